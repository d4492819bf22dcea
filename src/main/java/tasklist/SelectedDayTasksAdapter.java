/*
 * Turns each cursor row of one day's tasks into a TaskData and a list row. bindView reads the
 * row's columns by name, fills the holder's emoji, name and done mark, and sets a click listener
 * that passes the TaskData it just built to onTaskInfo. The day comes from dayMillis given to the
 * constructor, not from the cursor. Each holder looks up its three views once, so binding does no
 * view lookups.
 */
package tasklist;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.data.TaskData;
import app.data.TaskDatabase;
import app.journey.listeners.CursorRecyclerAdapter;
import kotlin.jvm.functions.Function1;

/**
 * Rows of the tasks of one day in SelectedDayTaskBottomSheet: emoji, name and a check mark when
 * done. A tap hands the row's task to onTaskInfo.
 */
public final class SelectedDayTasksAdapter extends CursorRecyclerAdapter<SelectedDayTasksAdapter.TaskViewHolder> {

    public final TaskDatabase dataBaseHandler;
    /**
     * bindView reads no day column, so this value is stored as the day of every TaskData the
     * adapter builds.
     */
    public final long dayMillis;
    public final Function1<TaskData, ?> onTaskInfo;

    public SelectedDayTasksAdapter(TaskDatabase dataBaseHandler, long dayMillis, Function1 onTaskInfo) {
        this.dataBaseHandler = dataBaseHandler;
        this.dayMillis = dayMillis;
        this.onTaskInfo = onTaskInfo;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_day_task_list_item, parent, false);
        return new TaskViewHolder(view);
    }

    /**
     * getColumnIndex returns -1 for an unknown column, and the annotation only silences lint's
     * warning about passing that to the getters, so each column name here must match the query's
     * columns.
     */
    @SuppressLint("Range")
    @Override
    public void bindView(TaskViewHolder holder, Cursor cursor) {
        long created = cursor.getLong(cursor.getColumnIndex("created"));
        long challengeId = cursor.getLong(cursor.getColumnIndex("challengeId"));
        String note = cursor.getString(cursor.getColumnIndex("note"));
        String title = cursor.getString(cursor.getColumnIndex("name"));
        String iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
        String emotionIcon = cursor.getString(cursor.getColumnIndex("task_icon"));
        int color = cursor.getInt(cursor.getColumnIndex("color"));
        // Only the value 1 counts as done; 0, any other number or a null column shows the row as
        // not done.
        boolean isDone = cursor.getInt(cursor.getColumnIndex("is_edited")) == 1;
        String category = cursor.getString(cursor.getColumnIndex("category"));
        int id = cursor.getInt(cursor.getColumnIndex("task_id"));
        int reactionCount = cursor.getInt(cursor.getColumnIndex("reaction_count"));
        // Null columns become "", since TaskData rejects null texts.
        TaskData taskData = new TaskData(created, title == null ? "" : title, note == null ? "" : note, id,
                category == null ? "" : category, color, emotionIcon == null ? "" : emotionIcon,
                iconPath == null ? "" : iconPath, challengeId, dayMillis, reactionCount, isDone);

        holder.emojiText.setText(emotionIcon);
        holder.nameText.setText(title);
        // INVISIBLE rather than GONE keeps the icon's space in the layout for rows that are not
        // done.
        holder.doneIcon.setVisibility(isDone ? View.VISIBLE : View.INVISIBLE);
        // Set on every bind because holders are recycled: the listener captures this row's
        // TaskData, and a reused holder must not keep the previous row's.
        holder.itemView.setOnClickListener(v -> onTaskInfo.invoke(taskData));
    }

    public static final class TaskViewHolder extends RecyclerView.ViewHolder {
        public final MaterialTextView emojiText;
        public final MaterialTextView nameText;
        public final ImageView doneIcon;

        public TaskViewHolder(View view) {
            super(view);
            emojiText = view.findViewById(R.id.taskEmoji);
            nameText = view.findViewById(R.id.taskName);
            doneIcon = view.findViewById(R.id.taskDoneIcon);
        }
    }
}
