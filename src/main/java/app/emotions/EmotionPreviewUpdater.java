/*
 * Two-argument callback that writes a name and a note into the edit screen's view model and
 * redraws both emoji-or-image previews from them. The first string is passed through
 * DateFormatter.parseEmoji into name; the second is stored as note and also given to both previews
 * as their path argument. Each preview is drawn from the trimmed name and selectedIndex, read back
 * after the writes, so it matches the values just stored.
 */
package app.emotions;

import android.widget.FrameLayout;

import com.syvonix.winyourday.databinding.ActivityAddOrEditEmotionBinding;
import app.data.TaskData;
import app.view.ColorUtils;
import app.util.DateFormatter;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmotionPreviewUpdater extends Lambda implements Function2 {
    public final AddOrEditEmotionActivity activity;

    public EmotionPreviewUpdater(AddOrEditEmotionActivity addOrEditEmotionActivity) {
        super(2);
        this.activity = addOrEditEmotionActivity;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        String timeText = (String) o;
        String emojiPath = (String) o1;
        this.activity.getViewModel().name = DateFormatter.parseEmoji(timeText);
        this.activity.getViewModel().note = emojiPath;
        ActivityAddOrEditEmotionBinding binding = this.activity.binding;
        if (binding != null) {
            FrameLayout frameLayout = (FrameLayout) binding.emotionEmojiOrImageLayout.root;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.emotionEmojiOrImageLayout.root");
            String name = this.activity.getViewModel().getTrimmedName().toString();
            int color = this.activity.getViewModel().selectedIndex;
            // If emotion holds no value, 0 is passed where createdId would go.
            TaskData taskData = (TaskData) this.activity.getViewModel().emotion.getValue();
            // The large preview gets the id and a false flag; the small one below uses
            // bindEmojiOrImageWithListener with a fixed id of 0.
            ColorUtils.bindEmojiOrImage(frameLayout, name, emojiPath, color, taskData != null ? taskData.createdId : 0L, false);
            ActivityAddOrEditEmotionBinding currentBinding = this.activity.binding;
            if (currentBinding != null) {
                FrameLayout frameLayout2 = currentBinding.smallEmotionEmojiOrImageLayout.root;
                Intrinsics.checkNotNullExpressionValue(frameLayout2, "binding.smallEmotionEmojiOrImageLayout.root");
                ColorUtils.bindEmojiOrImageWithListener(frameLayout2, this.activity.getViewModel().getTrimmedName().toString(), emojiPath, this.activity.getViewModel().selectedIndex, 0L);
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        // A null binding throws only after name and note are already stored in the view model.
        throw null;
    }
}
