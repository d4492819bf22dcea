/*
 * One click listener serves two screens, selected by type. For type 0 it stores the tapped emotion
 * and journey entry in the sheet's view model, runs the sheet's pending action if there is one,
 * and dismisses the sheet. For any other type it toggles a task in the day's task view model,
 * subject to a task limit for non-premium users and to whether that model's data has loaded.
 */
package app.journey.listeners;

import android.content.Context;
import android.view.View;

import app.data.EmotionJourneyItem;
import app.data.TaskData;
import app.prefs.AppPreferences;

import com.syvonix.winyourday.ui.tasks.GetDaysTasksViewModel;
import com.syvonix.winyourday.ui.tasks.TaskSelectionAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TaskSheetClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    /**
     * The tapped item; both branches act on it.
     */
    public final TaskData taskData;
    public final Object extra;

    // type 0: owner is a JourneyEntrySheet and extra its EmotionJourneyItem;
    // otherwise owner is a TaskSelectionAdapter and extra a Context.
    public TaskSheetClickListener(Object owner, TaskData taskData, Object extra, int type) {
        this.type = type;
        this.owner = owner;
        this.taskData = taskData;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        TaskData taskData = this.taskData;
        Object obj = this.extra;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                JourneyEntrySheet sheet = (JourneyEntrySheet) obj2;
                EmotionJourneyItem journeyItem = (EmotionJourneyItem) obj;
                int i2 = JourneyEntrySheet.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Intrinsics.checkNotNullParameter(journeyItem, "$journeyItem");
                // The selection is written to the view model before the callback runs, so
                // pendingAction can read both values.
                sheet.getAddJourneyViewModel().selectedEmotion = taskData;
                sheet.getAddJourneyViewModel().selectedEntry = journeyItem;
                // pendingAction may be null, in which case the selection is only stored before the
                // sheet is dismissed.
                Function0 function0 = sheet.pendingAction;
                if (function0 != null) {
                    function0.invoke();
                }
                // Dismissed last, so the callback runs while the sheet is still shown.
                sheet.dismiss();
                return;
            default:
                TaskSelectionAdapter adapter = (TaskSelectionAdapter) obj2;
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(taskData, "$taskData");
                GetDaysTasksViewModel viewModel = adapter.viewModel;
                // The limit applies only to adding a task. For example, a non-premium user with 3
                // tasks who taps a new task gets onEmotionClick and no change, while tapping a
                // task already in the list skips this check.
                if (!viewModel.containsTask(taskData)) {
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    if (!AppPreferences.isPremium(context) && viewModel.tasks.size() > 2) {
                        adapter.onEmotionClick.invoke();
                        return;
                    }
                }
                // With data loaded, the view model is toggled directly; otherwise the task is
                // passed to onTaskToggle instead.
                if (viewModel.dataLoaded) {
                    if (viewModel.containsTask(taskData)) {
                        viewModel.removeTask(taskData);
                        return;
                    } else {
                        viewModel.addTask(taskData);
                        return;
                    }
                }
                adapter.onTaskToggle.invoke(taskData);
                return;
        }
    }
}
