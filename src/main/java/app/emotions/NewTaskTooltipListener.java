/*
 * One-shot layout listener that shows a tap-target prompt on the edit screen's tooltipAnchor after
 * the view it watches is laid out. It detaches itself, builds the prompt with the new_task_info_1
 * text, rectangle background and focal, and a background color resource, then shows it for 5000
 * ms. A TooltipDismissListener attached to the prompt goes on to showFirstTimeInfo on certain
 * state changes. Every exception while building or showing is caught and dropped, so a failure
 * just leaves no prompt.
 */
package app.emotions;

import android.view.View;

import com.syvonix.winyourday.databinding.ActivityAddOrEditEmotionBinding;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

public final class NewTaskTooltipListener implements View.OnLayoutChangeListener {
    public final AddOrEditEmotionActivity activity;

    public NewTaskTooltipListener(AddOrEditEmotionActivity addOrEditEmotionActivity) {
        this.activity = addOrEditEmotionActivity;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        AddOrEditEmotionActivity addOrEditEmotionActivity = this.activity;
        Intrinsics.checkNotNullParameter(view, "view");
        // Detaching first means later layout passes don't build a second prompt.
        view.removeOnLayoutChangeListener(this);
        try {
            PromptOptions builder = new MaterialTapTargetPrompt.Builder(addOrEditEmotionActivity);
            ActivityAddOrEditEmotionBinding binding = addOrEditEmotionActivity.binding;
            if (binding != null) {
                builder.setTarget(binding.tooltipAnchor);
                builder.setPrimaryText(R.string.new_task_info_1);
                builder.setBackgroundColour(ContextCompat.getColor(addOrEditEmotionActivity, R.color.purple_200_first_time_info_bubble));
                // -1 is opaque white as an ARGB int, used for the focal and both text colors.
                builder.setFocalColour(-1);
                builder.setPrimaryTextColour(-1);
                builder.setSecondaryTextColour(-1);
                builder.setAutoDismiss(true);
                builder.setAutoFinish(true);
                // 48 is Gravity.TOP, applied to both texts.
                builder.setSecondaryTextGravity(48);
                builder.setPrimaryTextGravity(48);
                builder.setPromptBackground(new RectanglePromptBackground());
                builder.setPromptFocal(new RectanglePromptFocal());
                builder.setCaptureTouchEventOnFocal(true);
                builder.setPromptStateChangeListener(new TooltipDismissListener(addOrEditEmotionActivity));
                builder.showFor(5000L);
                return;
            }
            // The exception thrown here for a null binding is caught below, so a missing binding
            // ends silently with no prompt.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } catch (Exception unused) {
        }
    }
}
