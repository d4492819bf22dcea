/*
 * Handles clicks on the add-emotion-reaction screen by opening a bottom sheet chosen by an action
 * code fixed at construction, so one class serves several buttons. Both info branches build an
 * InfoBottomSheet and differ only in its content type. Both emotions branches open an
 * EmotionsBottomSheet and differ only in the hasChanged value they first write to the activity's
 * journey view model.
 */
package app.journey.listeners;

import android.view.View;

import app.dialog.InfoBottomSheet;
import app.dialog.InfoContentType;

import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AddEmotionReactionClickListener implements View.OnClickListener {
    /**
     * Its fragment manager shows the sheets, and its journey view model receives the hasChanged
     * flag.
     */
    public final AddEmotionReactionActivity activity;
    /**
     * Selects the branch in onClick; any value other than 0, 1 or 2, for example 5, takes the
     * default branch.
     */
    public final int action;

    public AddEmotionReactionClickListener(AddEmotionReactionActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // 0 and 1 open info sheets; 2 and anything else open the associated-emotions sheet.
        switch (action) {
            case 0:
                int i = AddEmotionReactionActivity.NO_ID;
                // Throws if the activity is null, before any sheet is created.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                InfoBottomSheet infoBottomSheet = new InfoBottomSheet();
                // Set before show, so the sheet already has its content type when the fragment
                // manager adds it.
                infoBottomSheet.info = InfoContentType.INFO_ADD_OR_EDIT_EMOTION_REACTION_CATEGORY;
                androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                // The tag lets the fragment manager find this sheet later by name; both info
                // branches use the same tag.
                infoBottomSheet.show(fragmentManager, "InfoBottomSheet");
                break;
            case 1:
                int j = AddEmotionReactionActivity.NO_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                InfoBottomSheet infoBottomSheet2 = new InfoBottomSheet();
                infoBottomSheet2.info = InfoContentType.INFO_ADD_OR_EDIT_EMOTION_REACTION_COMMENT;
                androidx.fragment.app.FragmentManager fragmentManager2 = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager2, "supportFragmentManager");
                infoBottomSheet2.show(fragmentManager2, "InfoBottomSheet");
                break;
            case 2:
                int k = AddEmotionReactionActivity.NO_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Code 2 clears hasChanged before the sheet opens and the default branch sets it,
                // so the view model records which of the two paths opened the sheet.
                activity.getJourneyViewModel().hasChanged = false;
                androidx.fragment.app.DialogFragment emotionsBottomSheet = new EmotionsBottomSheet();
                androidx.fragment.app.FragmentManager fragmentManager3 = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager3, "supportFragmentManager");
                emotionsBottomSheet.show(fragmentManager3, "AddAssociatedEmotionsBottomSheet");
                break;
            default:
                int l = AddEmotionReactionActivity.NO_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getJourneyViewModel().hasChanged = true;
                androidx.fragment.app.DialogFragment emotionsBottomSheet2 = new EmotionsBottomSheet();
                androidx.fragment.app.FragmentManager fragmentManager4 = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager4, "supportFragmentManager");
                emotionsBottomSheet2.show(fragmentManager4, "AddAssociatedEmotionsBottomSheet");
                break;
        }
    }
}
