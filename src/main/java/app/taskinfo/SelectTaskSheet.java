package app.taskinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Calendar;
import java.util.Locale;

import app.callbacks.PermissionResultCallback;
import app.clicklisteners.SwitchClickListener;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.notification2.CheckChangeListener;
import app.reminder.injection.ActiveAlarm;
import app.reminder.injection.AlarmScheduler;
import binding.SelectTaskBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Settings of one task: favourite (CheckChangeListener kind 2) and a reminder for today
 * (NotificationToggleListener: premium and permission first). setTask must run before show.
 */
public final class SelectTaskSheet extends CategorySheetBase {
    public static final int DEFAULT_VALUE = 0;
    public SelectTaskBinding binding;
    public TaskDatabase dataBaseHandler;
    public TaskData task;
    public ActivityResultLauncher<String> permissionLauncher;

    public final void setTask(TaskData task) {
        this.task = task;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered during creation, as the result API requires.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(2));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The task is a plain field, lost on recreation: close instead of showing nothing.
        if (savedInstanceState != null || task == null) {
            dismiss();
        }
        binding = SelectTaskBinding.inflate(inflater, container, false);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.sheetClose.setOnClickListener(new SwitchClickListener(17, this));
        if (task == null) {
            return;
        }
        binding.taskTitle.setText(task.title);
        // States are set before the listeners, so restoring them reports nothing.
        binding.favoriteSwitch.setChecked(getDataBaseHandler().isFavoriteTask(task.createdId));
        binding.favoriteSwitch.setOnCheckedChangeListener(new CheckChangeListener(2, this, task));
        binding.reminderSwitch.setChecked(getDataBaseHandler().getActiveAlarmForDate(task.resolveId(), today()) != null);
        binding.reminderSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * The reminder switch changed (and, when on, passed the premium check): keep or drop today's
     * reminder of the task, one hour from now, and re-arm the alarms.
     */
    public final void onReminderChanged() {
        if (binding == null || task == null) {
            return;
        }
        long today = today();
        if (binding.reminderSwitch.isChecked()) {
            Calendar time = Calendar.getInstance(Locale.US);
            time.add(Calendar.HOUR_OF_DAY, 1);
            time.set(Calendar.SECOND, 0);
            time.set(Calendar.MILLISECOND, 0);
            getDataBaseHandler().insertOrUpdateActiveAlarm(new ActiveAlarm(task.resolveId(), 0, time.getTimeInMillis(), today, 0L));
        } else {
            getDataBaseHandler().deleteActiveAlarmForDate(task.resolveId(), today);
        }
        AlarmScheduler.scheduleAlarms(getDataBaseHandler(), requireContext());
    }

    public final TaskDatabase getDataBaseHandler() {
        TaskDatabase taskDatabase = this.dataBaseHandler;
        if (taskDatabase != null) {
            return taskDatabase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataBaseHandler");
        throw null;
    }

    private static long today() {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
