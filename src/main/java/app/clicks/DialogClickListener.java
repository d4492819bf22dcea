/*
 * Runs one of six dialog-button actions, chosen by kind, on a target whose type depends on that
 * kind. The actions are: request notification permission for the challenge editor or the task-info
 * sheet, save an emotion, open an image picker, close the reaction screen, or run a supplied
 * callback. A target of the wrong type for its kind throws ClassCastException at the cast.
 */
package app.clicks;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;

import com.syvonix.winyourday.ui.challenges.AddOrEditChallengeFragment;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity;

import app.util.Logger;
import app.taskinfo.TodaysTaskInfoBottomSheet;
import app.view.ColorUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog action this listener performs.
    public final int kind;

    /**
     * A fragment, an activity, a bottom sheet or a Function0, matching the cast made for the kind.
     */
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                AddOrEditChallengeFragment addOrEditChallengeFragment = (AddOrEditChallengeFragment) this.target;
                int challengeNoId = AddOrEditChallengeFragment.NO_ID;
                Intrinsics.checkNotNullParameter(addOrEditChallengeFragment, "this$0");
                // Any exception in this block is caught and ignored, including the one thrown for
                // a launcher that was never set. Below API 33 the click does nothing.
                try {
                    if (Build.VERSION.SDK_INT >= 33) {
                        ActivityResultLauncher<String> activityResultLauncher = addOrEditChallengeFragment.requestPermissionLauncher;
                        if (activityResultLauncher == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("requestPermissionLauncher");
                            throw null;
                        }
                        activityResultLauncher.launch("android.permission.POST_NOTIFICATIONS");
                        break;
                    }
                } catch (Exception ignored) {
                    break;
                }
                break;
            case 1:
                AddOrEditEmotionActivity addOrEditEmotionActivity = (AddOrEditEmotionActivity) this.target;
                long emotionNoId = AddOrEditEmotionActivity.NO_ID;
                Intrinsics.checkNotNullParameter(addOrEditEmotionActivity, "this$0");
                addOrEditEmotionActivity.saveEmotion();
                break;
            case 2:
                AddOrEditEmotionActivity imagePickerActivity = (AddOrEditEmotionActivity) this.target;
                long pickerNoId = AddOrEditEmotionActivity.NO_ID;
                Intrinsics.checkNotNullParameter(imagePickerActivity, "this$0");
                try {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");
                    // Locks rotation to the current orientation while the picker is open.
                    // Orientation 2 is landscape and maps to 6 (sensor landscape); anything else
                    // maps to 7 (sensor portrait).
                    imagePickerActivity.setRequestedOrientation(imagePickerActivity.getResources().getConfiguration().orientation == 2 ? 6 : 7);
                    imagePickerActivity.startActivityForResult(intent, 2);
                    break;
                } catch (Exception e) {
                    Logger.logError(e);
                    // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which releases the rotation lock when
                    // the picker could not start.
                    imagePickerActivity.setRequestedOrientation(-1);
                    break;
                }
            case 3:
                AddEmotionReactionActivity addEmotionReactionActivity = (AddEmotionReactionActivity) this.target;
                int reactionNoId = AddEmotionReactionActivity.NO_ID;
                Intrinsics.checkNotNullParameter(addEmotionReactionActivity, "this$0");
                // Closes the reaction screen without saving anything here, hiding the keyboard
                // first.
                ColorUtils.hideKeyboardFromActivity(addEmotionReactionActivity);
                addEmotionReactionActivity.finish();
                break;
            case 4:
                Function0 listener = (Function0) this.target;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                // Kind 4 adds nothing of its own; it just runs the supplied callback.
                listener.invoke();
                break;
            // Kind 5, and any value not listed above, targets the task-info bottom sheet.
            default:
                TodaysTaskInfoBottomSheet todaysTaskInfoBottomSheet = (TodaysTaskInfoBottomSheet) this.target;
                int taskInfoNoFlags = TodaysTaskInfoBottomSheet.noFlags;
                Intrinsics.checkNotNullParameter(todaysTaskInfoBottomSheet, "this$0");
                // Same pattern as kind 0: failures are swallowed, and before API 33 the click does
                // nothing.
                try {
                    if (Build.VERSION.SDK_INT >= 33) {
                        ActivityResultLauncher<String> activityResultLauncher2 = todaysTaskInfoBottomSheet.permissionLauncher;
                        if (activityResultLauncher2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("permissionLauncher");
                            throw null;
                        }
                        activityResultLauncher2.launch("android.permission.POST_NOTIFICATIONS");
                        break;
                    }
                } catch (Exception ignored) {
                    break;
                }
                break;
        }
    }
}
