/*
 * Saves the alarm dialog's choices when it is dismissed, then closes the activity that hosts it.
 * The vibrate switch is always written to the task through the database handler. Only when the
 * enable switch is on does it also build one activeAlarms row from the picked time and the task's
 * date, and then reschedule alarms. The isChallenge flag fixed at construction decides which task
 * id and which alarm type that row carries.
 */
package app.notification2;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.widget.TimePicker;

import com.syvonix.winyourday.ui.notificationactivity.TaskNotificationDialogActivity;

import java.util.Calendar;
import java.util.Locale;

import app.binding.AlarmSettingsBinding;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.reminder.injection.AlarmScheduler;
import app.util.DateFormatter;

import kotlin.jvm.internal.Intrinsics;
import app.util.Logger;

public final class DismissSaveListener implements DialogInterface.OnDismissListener {
    public final TaskNotificationDialogActivity activity;
    public final TaskData task;
    public final AlarmSettingsBinding dialogBinding;
    /**
     * When true, the row uses challengeId and type 1025; otherwise it uses createdId and type
     * 1023.
     */
    public final boolean isChallenge;

    public DismissSaveListener(TaskNotificationDialogActivity activity, TaskData task, AlarmSettingsBinding dialogBinding, boolean isChallenge) {
        this.activity = activity;
        this.task = task;
        this.dialogBinding = dialogBinding;
        this.isChallenge = isChallenge;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        TaskNotificationDialogActivity dialogActivity = this.activity;
        Intrinsics.checkNotNullParameter(dialogActivity, "this$0");
        TaskData data = this.task;
        Intrinsics.checkNotNullParameter(data, "$task");
        AlarmSettingsBinding binding = this.dialogBinding;
        Intrinsics.checkNotNullParameter(binding, "$dialogBinding");
        // Runs before the enable check, so the vibrate choice is kept even when no alarm is set.
        TaskDatabase handler = dialogActivity.getDataBaseHandler();
        boolean checked = binding.vibrateSwitch.isChecked();
        handler.updateTaskEdited(data.taskDate, data, checked);
        // With the enable switch off, no row is inserted and scheduling is skipped; the activity
        // still finishes.
        if (binding.enableSwitch.isChecked()) {
            long alarmId;
            if (isChallenge) {
                alarmId = data.challengeId;
            } else {
                alarmId = data.createdId;
            }
            int alarmType = 1023;
            if (isChallenge) {
                alarmType = 1025;
            }
            // Starts from the current moment, so the picker supplies only hour and minute; the date
            // stays as now and second and millisecond are cleared. For example, dismissing at
            // 10:15:42.500 with 07:30 picked gives today 07:30:00.000, which is earlier than now.
            Calendar cal = Calendar.getInstance(Locale.US);
            TimePicker tp = binding.timePicker;
            Intrinsics.checkNotNullExpressionValue(tp, "dialogBinding.timePicker");
            int hour = 0;
            // TimePicker.getHour and getMinute exist from API 23; older releases read the same
            // values through getCurrentHour and getCurrentMinute, which return Integer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hour = tp.getHour();
            } else {
                Integer currentHour = tp.getCurrentHour();
                Intrinsics.checkNotNullExpressionValue(currentHour, "{\n            tp.currentHour\n        }");
                hour = currentHour.intValue();
            }
            cal.set(Calendar.HOUR_OF_DAY, hour);
            int min = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                min = tp.getMinute();
            } else {
                Integer currentMinute = tp.getCurrentMinute();
                Intrinsics.checkNotNullExpressionValue(currentMinute, "{\n            tp.currentMinute\n        }");
                min = currentMinute.intValue();
            }
            cal.set(Calendar.MINUTE, min);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long initialTime = cal.getTimeInMillis();
            SQLiteDatabase db = dialogActivity.getDataBaseHandler().getWritableDatabase();
            Logger.log("insertAlarmData ActiveAlarm id: %d, data.alarmTaskDate:" + DateFormatter.formatDate(data.taskDate) + ", type: %d, time: %d", Long.valueOf(alarmId), Integer.valueOf(alarmType), Long.valueOf(initialTime));
            // alarmDate is the task's date cut back to local midnight. For example, a taskDate at
            // 14:20:05 on some day becomes 00:00:00.000 of that day, while alarmTime keeps today's
            // date with the picked time.
            Calendar taskCal = Calendar.getInstance(Locale.US);
            taskCal.setTimeInMillis(data.taskDate);
            taskCal.set(Calendar.HOUR_OF_DAY, 0);
            taskCal.set(Calendar.MINUTE, 0);
            taskCal.set(Calendar.SECOND, 0);
            taskCal.set(Calendar.MILLISECOND, 0);
            long taskDate = taskCal.getTimeInMillis();
            ContentValues values = new ContentValues();
            values.put("alarmId", Long.valueOf(alarmId));
            values.put("alarmType", Integer.valueOf(alarmType));
            values.put("alarmTime", Long.valueOf(initialTime));
            // secondAlarmTime starts at 0 for every row inserted here.
            values.put("secondAlarmTime", Long.valueOf(0L));
            values.put("alarmDate", Long.valueOf(taskDate));
            // Any exception from the insert is dropped and scheduling still runs;
            // SQLiteDatabase.insert itself reports a failed insert by returning -1 rather than
            // throwing.
            try {
                db.insert("activeAlarms", null, values);
            } catch (Exception e) {
            }
            // Called after the insert attempt, so a row that was written is already in the
            // database when scheduling runs.
            AlarmScheduler.scheduleAlarms(dialogActivity.getDataBaseHandler(), dialogActivity);
        }
        // Reached on every dismiss, whether or not an alarm was saved.
        dialogActivity.finish();
    }
}
