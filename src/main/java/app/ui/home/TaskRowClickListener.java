/*
 * Row click handler shared by TodaysAdapter and TaskSelectionAdapter; the constructor used decides
 * the mode. Mode 0 flips a task's done state for the selected date and updates the row. Mode 1
 * adds a task to or removes it from the selection view model, and refuses a new pick past the free
 * limit. onClick casts the owner and the view holder to the types of the adapter that built it.
 */
package app.ui.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.tasks.TaskSelectionAdapter;
import com.syvonix.winyourday.ui.tasks.GetDaysTasksViewModel;

import app.data.TaskData;
import app.data.TaskDatabase;
import app.prefs.AppPreferences;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 toggles the done state of a task, mode 1 toggles the selection of a task.
 */
public final class TaskRowClickListener implements View.OnClickListener {
    /**
     * Set only by the constructor: 0 for a TodaysAdapter owner, 1 for a TaskSelectionAdapter; the
     * casts in onClick rely on this pairing.
     */
    public final int mode;
    public final RecyclerView.Adapter owner;
    public final TaskData taskData;
    public final Context context;
    public final RecyclerView.ViewHolder viewHolder;

    public TaskRowClickListener(TaskSelectionAdapter owner, TaskData taskData, Context context, RecyclerView.ViewHolder viewHolder) {
        this.mode = 1;
        this.owner = owner;
        this.taskData = taskData;
        this.context = context;
        this.viewHolder = viewHolder;
    }

    public TaskRowClickListener(TodaysAdapter owner, TaskData taskData, RecyclerView.ViewHolder viewHolder, Context context) {
        this.mode = 0;
        this.owner = owner;
        this.taskData = taskData;
        this.viewHolder = viewHolder;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                TodaysAdapter todaysAdapter = (TodaysAdapter) this.owner;

                Intrinsics.checkNotNullParameter(todaysAdapter, "this$0");
                Intrinsics.checkNotNullParameter(this.taskData, "$taskData");
                Intrinsics.checkNotNullParameter(this.viewHolder, "$viewHolder");

                TaskDatabase db = todaysAdapter.repository;
                long selectedDate = todaysAdapter.selectedDate;

                TodaysAdapter.TaskViewHolder taskViewHolder;
                // The database is written first, then the row. A task that was done becomes not
                // done, with its marker hidden and the button set to label_done; otherwise the
                // reverse happens with label_not_done.
                if (db.isTaskDone(selectedDate, this.taskData)) {
                    db.updateTaskEdited(selectedDate, this.taskData, false);
                    taskViewHolder = (TodaysAdapter.TaskViewHolder) this.viewHolder;
                    taskViewHolder.emojiDoneTextLayout.setVisibility(View.INVISIBLE);
                    taskViewHolder.setDoneButton.setText(this.context.getString(R.string.label_done));
                } else {
                    db.updateTaskEdited(selectedDate, this.taskData, true);
                    taskViewHolder = (TodaysAdapter.TaskViewHolder) this.viewHolder;
                    taskViewHolder.emojiDoneTextLayout.setVisibility(View.VISIBLE);
                    taskViewHolder.setDoneButton.setText(this.context.getString(R.string.label_not_done));
                }
                return;
            }

            default: {
                TaskSelectionAdapter tasksAdapter = (TaskSelectionAdapter) this.owner;

                Intrinsics.checkNotNullParameter(tasksAdapter, "this$0");
                Intrinsics.checkNotNullParameter(this.taskData, "$taskData");
                Intrinsics.checkNotNullParameter(this.viewHolder, "$viewHolder");

                GetDaysTasksViewModel viewModel = tasksAdapter.viewModel;
                // This is cleared on every tap, even when the limit below rejects the pick.
                viewModel.isPending = false;

                // Without premium no more than three tasks can be selected
                if (!viewModel.containsTask(this.taskData)) {
                    Intrinsics.checkNotNullExpressionValue(this.context, "context");
                    // Example: a free user with three tasks already chosen (size 3, above 2) who
                    // taps a fourth gets onEmotionClick, and the checkbox is reset to unchecked so
                    // the view matches the unchanged selection. Tapping a task that is already
                    // chosen skips this check.
                    if (!AppPreferences.isPremium(this.context) && viewModel.tasks.size() > 2) {
                        tasksAdapter.onEmotionClick.invoke();
                        ((TaskSelectionAdapter.TaskViewHolder) this.viewHolder).checkTask.setChecked(false);
                        return;
                    }
                }

                // Before data is loaded, a new pick goes to onTaskToggle instead of addTask; in
                // both states a task that is already chosen falls through to removeTask.
                if (viewModel.dataLoaded) {
                    if (!viewModel.containsTask(this.taskData)) {
                        viewModel.addTask(this.taskData);
                        return;
                    }
                } else if (!viewModel.containsTask(this.taskData)) {
                    tasksAdapter.onTaskToggle.invoke(this.taskData);
                    return;
                }
                // Reached only when the task is already in the view model.
                viewModel.removeTask(this.taskData);
                return;
            }
        }
    }
}
