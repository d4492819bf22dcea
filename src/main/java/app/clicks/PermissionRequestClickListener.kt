/*
 * Dispatches on action: 2 hands a SelectTaskSheet and its launcher to
 * NotificationHelper.requestNotificationPermission, and any other value launches the notification
 * permission request directly on target.
 */
package app.clicks

import android.content.DialogInterface
import androidx.activity.result.ActivityResultLauncher
import app.notification.NotificationHelper
import app.taskinfo.SelectTaskSheet

/**
 * Positive button of the notification permission dialogs; [action] selects what it does on [target].
 */
class PermissionRequestClickListener(
    @JvmField val action: Int,
    @JvmField val target: Any?
) : DialogInterface.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {

            2 -> {
                target as SelectTaskSheet
                NotificationHelper.requestNotificationPermission(
                    target, target.permissionLauncher as ActivityResultLauncher<String?>?
                )
            }

            else -> {
                // Erasure means this cast checks only the raw launcher type, and a null target
                // fails it because the type is non-null.
                target as ActivityResultLauncher<String>
                target.launch("android.permission.POST_NOTIFICATIONS")
            }
        }
    }
}
