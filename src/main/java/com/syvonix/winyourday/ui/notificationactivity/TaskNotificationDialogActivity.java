package com.syvonix.winyourday.ui.notificationactivity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.syvonix.winyourday.R;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import app.binding.AlarmSettingsBinding;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.notification2.CheckChangeListener;
import app.notification2.DismissSaveListener;
import app.notification2.HiltTaskNotificationDialogActivity;
import app.reminder.injection.ActiveAlarm;

/**
 * Opened from a task or challenge reminder notification (NotificationHelper.getTaskPendingIntent:
 * extras INTENT_EXTRA_ALARM_ID, INTENT_EXTRA_TASK_DATE and INTENT_EXTRA_REMINDER_TYPE, 1025 for a
 * challenge). Shows the task in a dialog: mark it done, and optionally be reminded again at a
 * chosen time. Dismissing the dialog saves (DismissSaveListener) and finishes the activity.
 */
public final class TaskNotificationDialogActivity extends HiltTaskNotificationDialogActivity {

    public static final int TYPE_CHALLENGE = 1025;

    @Inject
    public TaskDatabase dataBaseHandler;

    public TaskDatabase getDataBaseHandler() {
        return dataBaseHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long alarmId = getIntent().getLongExtra("INTENT_EXTRA_ALARM_ID", 0L);
        long taskDate = getIntent().getLongExtra("INTENT_EXTRA_TASK_DATE", 0L);
        boolean isChallenge = getIntent().getIntExtra("INTENT_EXTRA_REMINDER_TYPE", 0) == TYPE_CHALLENGE;
        TaskData task = isChallenge
                ? dataBaseHandler.getChallengeTaskForDay(alarmId, taskDate)
                : dataBaseHandler.getTaskByCreatedOnDate(alarmId, taskDate);
        // The task may have been deleted since the reminder was set.
        if (task == null) {
            finish();
            return;
        }

        AlarmSettingsBinding binding = AlarmSettingsBinding.inflate(getLayoutInflater());
        binding.labelText.setText(task.title);
        binding.vibrateSwitch.setChecked(task.isDone);

        // The picker starts at the reminder's own time when one is stored for the day, otherwise
        // an hour from now.
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        ActiveAlarm alarm = dataBaseHandler.getActiveAlarmForDate(alarmId, task.taskDate);
        if (alarm != null && alarm.alarmTime > 0) {
            calendar.setTimeInMillis(alarm.alarmTime);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            binding.timePicker.setMinute(calendar.get(Calendar.MINUTE));
        } else {
            binding.timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            binding.timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }
        binding.enableSwitch.setChecked(false);
        updateDialogViews(binding);
        binding.enableSwitch.setOnCheckedChangeListener(new CheckChangeListener(0, this, binding));

        new MaterialAlertDialogBuilder(this)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.label_save_remind, null)
                .setOnDismissListener(new DismissSaveListener(this, task, binding, isChallenge))
                .show();
    }

    /**
     * The time picker is shown only while "remind me again" is on.
     */
    public static void updateDialogViews(AlarmSettingsBinding binding) {
        binding.timePicker.setVisibility(binding.enableSwitch.isChecked() ? View.VISIBLE : View.GONE);
    }
}
