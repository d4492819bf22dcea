/*
 * Dispatches a compound button's checked-state change to one of four actions, chosen by the kind
 * fixed at construction. The listener holds two untyped references, target and extra, whose real
 * types depend on kind and are cast inside onCheckedChanged: a dialog activity with its alarm
 * binding, a time-picker fragment with a context, or one of two task sheets with a task. Each
 * branch checks both references for null before acting. The new checked state is written to
 * preferences or to the task database in every branch except the first.
 */
package app.notification2;

import android.content.Context;
import android.widget.CompoundButton;

import com.syvonix.winyourday.ui.notificationactivity.TaskNotificationDialogActivity;
import com.syvonix.winyourday.ui.reminder.TimePickerFragment;

import app.binding.AlarmSettingsBinding;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.notification.NotificationHelper;
import app.prefs.AppPreferences;
import app.taskinfo.SelectTaskSheet;
import app.taskinfo.TodaysTaskInfoBottomSheet;

import kotlin.jvm.internal.Intrinsics;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch: 0, 1 and 2 have their own cases, and every other value, negative or
     * above 2, runs the default branch.
     */
    public final int kind;
    /**
     * target and extra are cast to the types the chosen branch expects, so a listener built with a
     * mismatched kind fails with ClassCastException before its null checks run.
     */
    public final Object target;
    public final Object extra;

    public CheckChangeListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TaskNotificationDialogActivity tmp;
        AlarmSettingsBinding aVar;
        TimePickerFragment timePickerFragment;
        Context context;
        SelectTaskSheet selectTaskSheet;
        TaskData data;
        TodaysTaskInfoBottomSheet todaysTaskInfoBottomSheet;
        TaskData data2;
        int i = this.kind;
        Object obj2 = this.extra;
        Object obj = this.target;
        switch (i) {
            case 0:
                tmp = (TaskNotificationDialogActivity) obj;
                aVar = (AlarmSettingsBinding) obj2;
                Intrinsics.checkNotNullParameter(tmp, "this$0");
                Intrinsics.checkNotNullParameter(aVar, "$dialogBinding");
                // The dialog views are refreshed from the binding's current state; isChecked is
                // not passed on in this branch.
                TaskNotificationDialogActivity.updateDialogViews(aVar);
                return;
            case 1:
                timePickerFragment = (TimePickerFragment) obj;
                context = (Context) obj2;
                Intrinsics.checkNotNullParameter(timePickerFragment, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                NotificationHelper.resetNotificationChannel(timePickerFragment);
                AppPreferences.putBoolean(context, "PREFERENCES_REMINDER_SOUND_ENABLED", isChecked);
                return;
            case 2:
                selectTaskSheet = (SelectTaskSheet) obj;
                data = (TaskData) obj2;
                Intrinsics.checkNotNullParameter(selectTaskSheet, "this$0");
                Intrinsics.checkNotNullParameter(data, "$task");
                TaskDatabase db = selectTaskSheet.getDataBaseHandler();
                long id = data.createdId;
                // Favorites are keyed by the task's createdId: checking inserts or updates the
                // entry, and unchecking deletes it.
                if (isChecked) {
                    db.insertOrUpdateFavorite(id);
                    return;
                } else {
                    db.deleteFavoriteTask(id);
                    return;
                }
            default:
                todaysTaskInfoBottomSheet = (TodaysTaskInfoBottomSheet) obj;
                data2 = (TaskData) obj2;
                Intrinsics.checkNotNullParameter(todaysTaskInfoBottomSheet, "this$0");
                Intrinsics.checkNotNullParameter(data2, "$task");
                // Passes the task's own date together with the task and the new checked state.
                todaysTaskInfoBottomSheet.getDataBaseHandler().updateTaskEdited(data2.taskDate, data2, isChecked);
                return;
        }
    }
}
