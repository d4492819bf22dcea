/*
 * Click listener shared by two controls of the emotion editor, told apart by fraud: 0 opens the
 * emoji bottom sheet, and any other value saves the emotion.
 */
package app.emotions;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;

import kotlin.jvm.internal.Intrinsics;
import app.picker.EmojiSheetFragment;

public final class EmotionClickListener implements View.OnClickListener
{
    public final int fraud;
    public final AddOrEditEmotionActivity activity;

    public EmotionClickListener(final AddOrEditEmotionActivity activity, int fraud)
    {
        this.fraud = fraud;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        switch (fraud)
        {
            case 0:
                long id = AddOrEditEmotionActivity.NO_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The sheet is given two handlers before it is shown: an EmotionPreviewUpdater
                // bound to this activity as emojiSelectedCallback, and the activity itself as
                // ownImageHandler.
                EmojiSheetFragment sheetFragment = new EmojiSheetFragment();

                EmotionPreviewUpdater emotionPreviewUpdater = new EmotionPreviewUpdater(activity);
                sheetFragment.ownImageHandler = activity;
                sheetFragment.emojiSelectedCallback = emotionPreviewUpdater;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                // The tag EmojiBottomSheet is the name this sheet is registered under in the
                // activity's fragment manager.
                sheetFragment.show(fragmentManager, "EmojiBottomSheet");
                break;
            default:
                long id2 = AddOrEditEmotionActivity.NO_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // This listener only passes the click on; all saving logic lives in the activity.
                activity.saveEmotion();
                break;
        }
    }
}
