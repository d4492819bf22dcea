package com.syvonix.winyourday.ui.reminder

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.data.TaskDatabase
import app.util.Logger
import app.notification.NotificationHelper
import app.prefs.AppPreferences
import app.reminder.injection.AlarmScheduler
import app.reminder.injection.HiltAlarmReceiver
import javax.inject.Inject

class AlarmReceiver : HiltAlarmReceiver() {

    @Inject
    lateinit var dataBaseHandler: TaskDatabase

    override fun onReceive(context: Context, intent: Intent) {

        // Kept first. dataBaseHandler is an @Inject lateinit read below, and reading it unset
        // throws.
        super.onReceive(context, intent)

        val alarmId = intent.getLongExtra("INTENT_EXTRA_ALARM_ID", 0)
        Logger.log("AlarmReceiver:onReceive alarmId $alarmId")

        // 0 is the default for a missing extra, so an intent without an alarm id is ignored.
        if (alarmId != 0L) {

            val taskDate = intent.getLongExtra("INTENT_EXTRA_TASK_DATE", 0)
            Logger.log("AlarmReceiver:onReceive taskDate $taskDate")

            // With a task date the alarm is one-off and is never rescheduled. Without one, the
            // reminder path below reschedules it.
            if (taskDate != 0L) {

                // show reminder notification
                val alarm = dataBaseHandler.getActiveAlarmForDate(alarmId, taskDate)
                Logger.log("AlarmReceiver:onReceive alarm $alarm")

                // The active entry is deleted afterwards whether or not a notification was shown,
                // including when reminders are off.
                if (alarm != null) {
                    // Check reminders enabled again
                    val isRemindersEnabled = AppPreferences.isRemindersEnabled(context)
                    if (isRemindersEnabled) {
                        val destId = alarm.type
                        NotificationHelper.showTaskNotification(destId,
                            alarmId, taskDate, context, dataBaseHandler)
                    }
                }

                // remove the active alarm entry
                dataBaseHandler.deleteActiveAlarmForDate(alarmId, taskDate)

            } else {
                // display the reminder notification
                val showNotification = getShowNotificationForAlarmId(alarmId, context)
                // When reminders are off or the item is gone, nothing is rescheduled, so the alarm
                // chain stops here.
                if (showNotification) {
                    val isSecondAlarm = intent.getBooleanExtra("INTENT_EXTRA_SECOND_ALARM", false)
                    val notification: Notification = NotificationHelper.buildReminderNotification(
                        context,
                        alarmId.toInt(),
                        isSecondAlarm
                    )
                    try {
                        val notificationManager =
                            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // The alarm id is also the notification id, so a later notification for
                        // the same alarm replaces this one.
                        notificationManager.notify(alarmId.toInt(), notification)
                    } catch (e: Exception) {
                        // Only a SecurityException gets a second attempt. Other failures are
                        // dropped, and rescheduling below still runs.
                        if (e is SecurityException) {
                            try {
                                NotificationHelper.showNotificationSilently(
                                    context,
                                    alarmId.toInt(),
                                    isSecondAlarm
                                )
                            } catch (e1: Exception) {
                                // ignored
                            }
                        }
                    }

                    // Schedule a new alarm
                    AlarmScheduler.rescheduleAlarm(dataBaseHandler,
                        context, alarmId.toInt())
                }
            }
        }
    }

    /**
     * Check the reminders for the given alarm id exists or not. Also check the reminders are
     * enabled for displaying the notification.
     *
     * @param alarmId given alarm id
     * @param context given
     * @return true if it required to display notification for the given alarm id otherwise false.
     */
    private fun getShowNotificationForAlarmId(alarmId: Long, context: Context): Boolean {
        // True only when reminders are enabled and an item with this id exists.
        val showNotification: Boolean

        // Check reminders enabled again
        val isRemindersEnabled: Boolean = AppPreferences.isRemindersEnabled(context)

        if (!isRemindersEnabled) {
            // Reminders are disabled. So don't show the notification.
            showNotification = false
            Logger.log("getShowNotificationForAlarmId reminders disabled")

        } else {
            // Check reminders exists with given alarm id
            val reminders = dataBaseHandler.getAlarmItemById(alarmId.toInt())
            if (reminders != null) {
                showNotification = true
            } else {
                showNotification = false
            }
        }
        return showNotification
    }

}
