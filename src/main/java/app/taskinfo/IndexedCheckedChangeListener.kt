package app.taskinfo

import android.os.Build
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import app.clicks.DialogClickListener
import app.notification.NotificationHelper
import app.prefs.AppPreferences
import app.premium.PremiumDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syvonix.winyourday.R

/**
 * Checked-change listener; [action] selects what a change does on [target].
 */
class IndexedCheckedChangeListener(
    @JvmField val action: Int,
    @JvmField val target: Any
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (action) {
            else -> {
                target as TodaysTaskInfoBottomSheet
                // Reminder switch of a day's task: premium, as on the task sheet; then, from API
                // 33, the notification permission is offered. The picker follows the switch.
                if (isChecked) {
                    if (!AppPreferences.isPremium(target.requireContext())) {
                        PremiumDialogFragment.PremiumDialogFactory.newInstance(1, false)
                            .show(target.childFragmentManager, "TYPE_ADD_MORE_TASKS_PER_DAY")
                        button.isChecked = false
                        return
                    }
                    if (Build.VERSION.SDK_INT >= 33 &&
                        ContextCompat.checkSelfPermission(target.requireContext(), "android.permission.POST_NOTIFICATIONS") != 0
                    ) {
                        val activity = target.requireActivity()
                        // DialogClickListener's last branch asks for the permission for this sheet.
                        MaterialAlertDialogBuilder(activity, R.style.Theme_DailyPositive_Dialog_Alert)
                            .setMessage(NotificationHelper.getPermissionDialogText(activity))
                            .setPositiveButton(NotificationHelper.getPermissionButtonLabel(activity), DialogClickListener(5, target))
                            .show()
                    }
                }
                target.updateReminderVisibility()
            }
        }
    }
}
