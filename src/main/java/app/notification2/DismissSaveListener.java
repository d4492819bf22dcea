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

/**
 * Dismiss handler for the dialog bound by AlarmSettingsBinding. It saves the task's vibrate
 * setting, may store and schedule an alarm, and always finishes the activity.
 */
public final class DismissSaveListener implements DialogInterface.OnDismissListener {
    public final TaskNotificationDialogActivity activity;
    public final TaskData task;
    public final AlarmSettingsBinding dialogBinding;
    public final boolean isChallenge;

    public DismissSaveListener(TaskNotificationDialogActivity activity, TaskData task, AlarmSettingsBinding dialogBinding, boolean isChallenge) {
        this.activity = activity;
        this.task = task;
        this.dialogBinding = dialogBinding;
        this.isChallenge = isChallenge;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        TaskNotificationDialogActivity tmp = this.activity;
        Intrinsics.checkNotNullParameter(tmp, "this$0");
        TaskData data = this.task;
        Intrinsics.checkNotNullParameter(data, "$task");
        AlarmSettingsBinding binding = this.dialogBinding;
        Intrinsics.checkNotNullParameter(binding, "$dialogBinding");
        TaskDatabase handler = tmp.getDataBaseHandler();
        boolean checked = binding.vibrateSwitch.isChecked();
        // The task is saved before the enable check, so the vibrate switch state is kept even when
        // no alarm is created.
        handler.updateTaskEdited(data.taskDate, data, checked);
        if (binding.enableSwitch.isChecked()) {
            long j;
            // Challenges key the alarm by challengeId with type 1025; other tasks use createdId
            // with type 1023.
            if (isChallenge) {
                j = data.challengeId;
            } else {
                j = data.createdId;
            }
            int i2 = 1023;
            if (isChallenge) {
                i2 = 1025;
            }
            // Starts from the current moment, so the picker supplies only hour and minute; the date
            // stays as now and second and millisecond are cleared. For example, dismissing at
            // 10:15:42.500 with 07:30 picked gives today 07:30:00.000, which is earlier than now.
            Calendar cal = Calendar.getInstance(Locale.US);
            TimePicker tp = binding.timePicker;
            Intrinsics.checkNotNullExpressionValue(tp, "dialogBinding.timePicker");
            int hour = 0;
            // getHour and getMinute exist from API 23 on; older devices fall back to
            // getCurrentHour and getCurrentMinute.
            if (Build.VERSION.SDK_INT >= 23) {
                hour = tp.getHour();
            } else {
                Integer currentHour = tp.getCurrentHour();
                Intrinsics.checkNotNullExpressionValue(currentHour, "{\n            tp.currentHour\n        }");
                hour = currentHour.intValue();
            }
            // Field 11 is HOUR_OF_DAY (24-hour) and 12 is MINUTE.
            cal.set(11, hour);
            int min = 0;
            if (Build.VERSION.SDK_INT >= 23) {
                min = tp.getMinute();
            } else {
                Integer currentMinute = tp.getCurrentMinute();
                Intrinsics.checkNotNullExpressionValue(currentMinute, "{\n            tp.currentMinute\n        }");
                min = currentMinute.intValue();
            }
            cal.set(12, min);
            cal.set(13, 0);
            cal.set(14, 0);
            long initialTime = cal.getTimeInMillis();
            SQLiteDatabase db = tmp.getDataBaseHandler().getWritableDatabase();
            Logger.log("insertAlarmData ActiveAlarm id: %d, data.alarmTaskDate:" + DateFormatter.formatDate(data.taskDate) + ", type: %d, time: %d", Long.valueOf(j), Integer.valueOf(i2), Long.valueOf(initialTime));
            // alarmDate is the task's own date reduced to midnight in the default zone, whereas
            // alarmTime is built on today's date.
            Calendar taskCal = Calendar.getInstance(Locale.US);
            taskCal.setTimeInMillis(data.taskDate);
            taskCal.set(11, 0);
            taskCal.set(12, 0);
            taskCal.set(13, 0);
            taskCal.set(14, 0);
            long taskDate = taskCal.getTimeInMillis();
            ContentValues values = new ContentValues();
            values.put("alarmId", Long.valueOf(j));
            values.put("alarmType", Integer.valueOf(i2));
            values.put("alarmTime", Long.valueOf(initialTime));
            // This path always stores secondAlarmTime as 0.
            values.put("secondAlarmTime", Long.valueOf(0L));
            values.put("alarmDate", Long.valueOf(taskDate));
            // Any exception from the insert is ignored, so scheduling and finish still run.
            // SQLiteDatabase.insert also reports failure by returning -1 rather than throwing.
            try {
                db.insert("activeAlarms", null, values);
            } catch (Exception e) {
            }
            // Scheduling runs only when the enable switch is on, and only after the insert
            // attempt.
            AlarmScheduler.scheduleAlarms(tmp.getDataBaseHandler(), tmp);
        }
        // Reached whether or not an alarm was saved.
        tmp.finish();
    }
}
