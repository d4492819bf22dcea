package app.taskinfo;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.syvonix.winyourday.R;

import binding.SelectTaskBinding;
import app.clicks.PermissionRequestClickListener;
import app.notification.NotificationHelper;
import app.premium.PremiumDialogFragment;
import app.prefs.AppPreferences;
import androidx.core.content.ContextCompat;

/**
 * Reacts to the reminder switch on SelectTaskSheet: it checks premium, then notification
 * permission or battery settings, then reports the change.
 */
public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SelectTaskSheet sheet;

    public NotificationToggleListener(SelectTaskSheet selectTaskSheet) {
        this.sheet = selectTaskSheet;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean z) {
        SelectTaskSheet selectTaskSheet = this.sheet;
        int i = SelectTaskSheet.DEFAULT_VALUE;
        if (z) {
            Context requireContext = selectTaskSheet.requireContext();
            // Without premium the premium dialog is shown and the switch is turned back off.
            if (!AppPreferences.isPremium(requireContext)) {
                // The arguments are set before show, so the dialog has them when it is created.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putBoolean("isOffer", false);
                PremiumDialogFragment premiumDialogFragment = new PremiumDialogFragment();
                premiumDialogFragment.setArguments(bundle);
                premiumDialogFragment.show(selectTaskSheet.getChildFragmentManager(), "TYPE_ADD_MORE_TASKS_PER_DAY");
                SelectTaskBinding selectTaskBinding = selectTaskSheet.binding;
                selectTaskBinding.reminderSwitch.setChecked(false);
                // Returning here skips onReminderChanged, so a refused enable is not reported.
                return;
            }
        }
        if (z) {
            // From API 33 notifications need the POST_NOTIFICATIONS runtime permission. Older
            // versions may ask about battery settings instead.
            if (Build.VERSION.SDK_INT >= 33) {
                // A non-zero result opens a dialog whose button passes action 2 and this sheet to
                // PermissionRequestClickListener.
                if (ContextCompat.checkSelfPermission(selectTaskSheet.requireContext(), "android.permission.POST_NOTIFICATIONS") != 0) {
                    MaterialAlertDialogBuilder positiveButton = new MaterialAlertDialogBuilder(selectTaskSheet.requireContext(), R.style.Theme_DailyPositive_Dialog_Alert).setMessage(NotificationHelper.getPermissionDialogText(selectTaskSheet.requireActivity())).setPositiveButton(NotificationHelper.getPermissionButtonLabel(selectTaskSheet.requireActivity()), new PermissionRequestClickListener(2, selectTaskSheet));
                    positiveButton.show();
                }
            } else if (NotificationHelper.shouldShowBatteryQuery(selectTaskSheet)) {
                NotificationHelper.showBatteryDialog(selectTaskSheet, SelectTaskSheet.UnitProvider.INSTANCE);
            }
        }
        // This is reached for every change except a refused enable without premium, including
        // turning reminders off.
        selectTaskSheet.onReminderChanged();
    }
}
