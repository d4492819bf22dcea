/*
 * Handles three buttons of the add-or-edit challenge screen: save, open the start date picker and
 * open the end date picker. Saving first requires at least one selected calendar day. On Android
 * 13 and later it then needs notification permission, asking through a dialog when the permission
 * is missing. On older versions it may show a battery dialog before saving.
 */
package app.clicks;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.binding.FragmentAddOrEditChallengeBinding;
import app.notification.NotificationHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.challenges.AddOrEditChallengeFragment;
import com.syvonix.winyourday.ui.challenges.ChallengeRefreshAction;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class ChallengeClickListener implements View.OnClickListener {
    // Selects which button of the fragment was clicked.
    public final int kind;

    public final AddOrEditChallengeFragment fragment;

    public ChallengeClickListener(AddOrEditChallengeFragment addOrEditChallengeFragment, int kind) {
        this.kind = kind;
        this.fragment = addOrEditChallengeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int challengeNoId = AddOrEditChallengeFragment.NO_ID;
                AddOrEditChallengeFragment addOrEditChallengeFragment = this.fragment;
                Intrinsics.checkNotNullParameter(addOrEditChallengeFragment, "this$0");
                FragmentAddOrEditChallengeBinding fragmentAddOrEditChallengeBinding = addOrEditChallengeFragment.binding;
                Intrinsics.checkNotNull(fragmentAddOrEditChallengeBinding);
                // An empty selection only shows a long toast (duration 1 is LENGTH_LONG) and saves
                // nothing.
                if (fragmentAddOrEditChallengeBinding.calendarView.getSelectedDates().size() == 0) {
                    Toast.makeText(addOrEditChallengeFragment.requireContext(), addOrEditChallengeFragment.getString(R.string.you_havent_selected_any_days), 1).show();
                } else if (Build.VERSION.SDK_INT >= 33) {
                    // A result other than 0 (PERMISSION_GRANTED) means the permission is missing,
                    // so nothing is saved here. The dialog's positive button uses
                    // DialogClickListener kind 0, which launches the permission request.
                    if (ContextCompat.checkSelfPermission(addOrEditChallengeFragment.requireContext(), "android.permission.POST_NOTIFICATIONS") != 0) {
                        Context requireContext = addOrEditChallengeFragment.requireContext();
                        int dialogTheme = R.style.Theme_DailyPositive_Dialog_Alert;
                        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(requireContext, dialogTheme);
                        FragmentActivity requireActivity = addOrEditChallengeFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        MaterialAlertDialogBuilder message = materialAlertDialogBuilder.setMessage(NotificationHelper.getPermissionDialogText(requireActivity));
                        FragmentActivity requireActivity2 = addOrEditChallengeFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                        message.setPositiveButton(NotificationHelper.getPermissionButtonLabel(requireActivity2), new DialogClickListener(0, addOrEditChallengeFragment)).show();
                    } else {
                        addOrEditChallengeFragment.saveChallenge();
                    }
                } else if (NotificationHelper.shouldShowBatteryQuery(addOrEditChallengeFragment)) {
                    NotificationHelper.showBatteryDialog(addOrEditChallengeFragment, new ChallengeRefreshAction(addOrEditChallengeFragment));
                } else {
                    addOrEditChallengeFragment.saveChallenge();
                }
                break;
            case 1:
                int challengeNoId2 = AddOrEditChallengeFragment.NO_ID;
                AddOrEditChallengeFragment addOrEditChallengeFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(addOrEditChallengeFragment2, "this$0");
                addOrEditChallengeFragment2.showStartDatePicker(true);
                break;
            // Every kind other than 0 or 1 lands here, so each click opens one of the two pickers
            // or runs the save path.
            default:
                int challengeNoId3 = AddOrEditChallengeFragment.NO_ID;
                AddOrEditChallengeFragment addOrEditChallengeFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(addOrEditChallengeFragment3, "this$0");
                addOrEditChallengeFragment3.showEndDatePicker(true);
                break;
        }
    }
}
