package app.reminder.injection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.syvonix.winyourday.ui.reminder.AlarmReceiver;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.data.ReminderData;
import app.data.TaskDatabase;
import app.util.Logger;

/**
 * Arms and cancels the app's alarms in AlarmManager from the stored reminders. A daily reminder
 * (table items5) gets one alarm for its time and, when twice a day, a second one for its secondary
 * time; each fires AlarmReceiver, which shows the notification and calls rescheduleAlarm for the
 * next day. A task or challenge reminder (table activeAlarms) is a one-off alarm for its day.
 */
public final class AlarmScheduler {

    /** Repeat code of getDayCodes meaning every day; 2..8 are Monday..Sunday. */
    public static final int EVERY_DAY = 100;

    private AlarmScheduler() {
    }

    /**
     * Arms the reminder stored under alarmId (its id column) at its next time, and its second
     * time when it has one. Nothing happens when no such reminder is stored.
     */
    public static void schedule(TaskDatabase dataBaseHandler, Context context, int alarmId) {
        ReminderData reminder = dataBaseHandler.getAlarmItemById(alarmId);
        if (reminder == null) {
            Logger.log("AlarmScheduler:schedule no reminder %d", alarmId);
            return;
        }
        long now = System.currentTimeMillis();
        long first = nextTriggerTime(reminder.hour, reminder.minute, reminder.repeatIds, now);
        setAlarm(context, first, getReminderIntent(context, alarmId, false));
        // A secondary hour of 0 means once a day, the form TimePickerFragment stores.
        if (reminder.secondaryHour != 0) {
            long second = nextTriggerTime(reminder.secondaryHour, reminder.secondaryMinute, reminder.repeatIds, now);
            setAlarm(context, second, getReminderIntent(context, alarmId, true));
        } else {
            cancelIntent(context, getReminderIntent(context, alarmId, true));
        }
    }

    /** Cancels both alarms of the reminder alarmId. */
    public static void cancel(TaskDatabase dataBaseHandler, Context context, int alarmId) {
        cancelIntent(context, getReminderIntent(context, alarmId, false));
        cancelIntent(context, getReminderIntent(context, alarmId, true));
    }

    /** Arms the reminder again after one of its alarms fired, for its next time. */
    public static void rescheduleAlarm(TaskDatabase dataBaseHandler, Context context, int alarmId) {
        schedule(dataBaseHandler, context, alarmId);
    }

    /** Arms every stored reminder and every task alarm still to come (boot, update, app start). */
    public static void rescheduleAll(TaskDatabase dataBaseHandler, Context context) {
        scheduleReminders(dataBaseHandler, context);
        scheduleAlarms(dataBaseHandler, context);
    }

    /** Arms the daily reflection reminder, when one is stored. */
    public static void scheduleReminders(TaskDatabase dataBaseHandler, Context context) {
        ReminderData reminder = dataBaseHandler.getSpecialAlarmItem();
        if (reminder != null) {
            schedule(dataBaseHandler, context, reminder.reminderId);
        }
    }

    /** Arms the task and challenge alarms of activeAlarms whose time is still to come. */
    public static void scheduleAlarms(TaskDatabase dataBaseHandler, Context context) {
        long now = System.currentTimeMillis();
        for (ActiveAlarm alarm : dataBaseHandler.getAllActiveAlarms()) {
            if (alarm.alarmTime > now) {
                setAlarm(context, alarm.alarmTime, getTaskIntent(context, alarm.alarmId, alarm.lastTriggered));
            }
        }
    }

    /**
     * First time after now at hour:minute on one of the repeat days (codes 2..8 = Monday..Sunday,
     * 100 or an empty list = every day).
     */
    public static long nextTriggerTime(int hour, int minute, List<Integer> repeatIds, long now) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 8; i++) {
            if (calendar.getTimeInMillis() > now && isRepeatDay(repeatIds, calendar.get(Calendar.DAY_OF_WEEK))) {
                return calendar.getTimeInMillis();
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    private static boolean isRepeatDay(List<Integer> repeatIds, int dayOfWeek) {
        if (repeatIds == null || repeatIds.isEmpty() || repeatIds.contains(EVERY_DAY)) {
            return true;
        }
        // Calendar counts Sunday as 1 and Monday..Saturday as 2..7; the stored codes put Sunday
        // at 8.
        int code = dayOfWeek == Calendar.SUNDAY ? 8 : dayOfWeek;
        return repeatIds.contains(code);
    }

    /** The broadcast AlarmReceiver gets for a reminder alarm; one per alarm id and time slot. */
    public static PendingIntent getReminderIntent(Context context, int alarmId, boolean secondAlarm) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setData(Uri.parse("winyourday://reminder/" + alarmId + "/" + (secondAlarm ? 2 : 1)));
        intent.putExtra("INTENT_EXTRA_ALARM_ID", (long) alarmId);
        intent.putExtra("INTENT_EXTRA_SECOND_ALARM", secondAlarm);
        return PendingIntent.getBroadcast(context, 0, intent, flags());
    }

    /** The broadcast AlarmReceiver gets for a task or challenge alarm of one day. */
    public static PendingIntent getTaskIntent(Context context, long alarmId, long taskDate) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setData(Uri.parse("winyourday://task/" + alarmId + "/" + taskDate));
        intent.putExtra("INTENT_EXTRA_ALARM_ID", alarmId);
        intent.putExtra("INTENT_EXTRA_TASK_DATE", taskDate);
        return PendingIntent.getBroadcast(context, 0, intent, flags());
    }

    private static int flags() {
        return PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    private static void setAlarm(Context context, long triggerAt, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Logger.log("AlarmScheduler:setAlarm at %d", triggerAt);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                // Without the exact-alarm permission the alarm may be a little late.
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            }
        } catch (SecurityException e) {
            Logger.logError(e);
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }

    private static void cancelIntent(Context context, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        pendingIntent.cancel();
    }
}
