/*
 * Click handler for one task row of TodaysAdapter. It flips the task's done state for the
 * adapter's selected date in the repository, then updates the row by showing or hiding the done
 * marker and switching the button label. The stored view holder must be a
 * TodaysAdapter.TaskViewHolder, or the cast fails.
 */
package app.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.R;

import app.data.TaskData;
import app.data.TaskDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class TaskDoneClickListener implements View.OnClickListener {
    public final TodaysAdapter owner;
    public final TaskData taskData;
    public final RecyclerView.ViewHolder viewHolder;

    public TaskDoneClickListener(TodaysAdapter owner, TaskData taskData, RecyclerView.ViewHolder viewHolder) {
        this.owner = owner;
        this.taskData = taskData;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(this.taskData, "$taskData");
        Intrinsics.checkNotNullParameter(this.viewHolder, "$viewHolder");
        TaskDatabase repository = this.owner.repository;
        long selectedDate = this.owner.selectedDate;
        TodaysAdapter.TaskViewHolder taskViewHolder;
        int textId;
        // Toggle the done state and update the button label
        if (repository.isTaskDone(selectedDate, this.taskData)) {
            repository.updateTaskEdited(selectedDate, this.taskData, false);
            taskViewHolder = (TodaysAdapter.TaskViewHolder) this.viewHolder;
            taskViewHolder.emojiDoneTextLayout.setVisibility(View.INVISIBLE);
            textId = R.string.label_done;
        } else {
            repository.updateTaskEdited(selectedDate, this.taskData, true);
            taskViewHolder = (TodaysAdapter.TaskViewHolder) this.viewHolder;
            taskViewHolder.emojiDoneTextLayout.setVisibility(View.VISIBLE);
            // Labels name the next action, so a task that was just marked done shows
            // label_not_done.
            textId = R.string.label_not_done;
        }
        String string = this.owner.context.getString(textId);
        taskViewHolder.setDoneButton.setText(string);
    }
}
