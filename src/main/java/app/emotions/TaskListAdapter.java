/*
 * Recycler adapter that shows TaskData entries as rows. Each row has the formatted task date, the
 * note coloured by the task, a background in the task's colour, and a check or cross emoji for
 * done or not done. Rows come straight from the public dataSet list, which this class never adds
 * to. There is a single view type, and the item count is the list size.
 */
package app.emotions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.R;

import app.data.TaskData;
import app.util.DateFormatter;
import kotlin.jvm.internal.Intrinsics;
import app.view.ColorUtils;

import java.util.ArrayList;

public final class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Changes to this list show on screen only after one of the adapter's notify methods is
     * called.
     */
    public final ArrayList<TaskData> dataSet = new ArrayList<>();
    /**
     * Both emojis are parsed once per adapter and shared by every row, instead of being parsed
     * again on each bind.
     */
    public final CharSequence checkText = DateFormatter.parseEmoji("\u2705");
    public final CharSequence crossText = DateFormatter.parseEmoji("\u274c");

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // The cast always holds because onCreateViewHolder only ever makes TaskViewHolder.
        TaskViewHolder viewHolder = (TaskViewHolder)holder;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        TaskData taskData = dataSet.get(position);
        Intrinsics.checkNotNullExpressionValue(taskData, "dataSet[position]");
        TaskData task = taskData;
        String formatDate = DateFormatter.formatDate(task.taskDate);
        viewHolder.dateView.setText(formatDate);
        TextView commentView = viewHolder.commentView;
        commentView.setText(task.note);
        ColorUtils.setEmotionTextColor(commentView, task);

        viewHolder.imageBackground.setBackgroundColor(task.color);
        // 0 is View.VISIBLE. It is set on every bind, so the icon shows whatever state a recycled
        // row was left in.
        viewHolder.iconWrapper.setVisibility(0);
        // isDone true picks the check emoji, and false picks the cross.
        CharSequence checkValue = task.isDone ? checkText : crossText;
        viewHolder.emojiView.setText(checkValue);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Intrinsics.checkNotNullParameter(parent, "viewGroup");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_activity_task_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new TaskViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return dataSet.size();
    }

    public static final class TaskViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView dateView;
        public final TextView commentView;
        public final TextView emojiView;
        public final View imageBackground;
        public final View iconWrapper;

        public TaskViewHolder(View view)
        {
            super(view);
            View date = view.findViewById(R.id.date);
            Intrinsics.checkNotNullExpressionValue(date, "view.findViewById(R.id.date)");
            dateView = (TextView) date;
            View comment = view.findViewById(R.id.comment);
            Intrinsics.checkNotNullExpressionValue(comment, "view.findViewById(R.id.comment)");
            commentView = (TextView) comment;
            View emoji = view.findViewById(R.id.emojiText);
            Intrinsics.checkNotNullExpressionValue(emoji, "view.findViewById(R.id.emojiText)");
            emojiView = (TextView) emoji;
            View background = view.findViewById(R.id.imageBackground);
            Intrinsics.checkNotNullExpressionValue(background, "view.findViewById(R.id.imageBackground)");
            imageBackground = background;
            View wrapper = view.findViewById(R.id.iconImageWrapper);
            Intrinsics.checkNotNullExpressionValue(wrapper, "view.findViewById(R.id.iconImageWrapper)");
            iconWrapper = (View) wrapper;
        }
    }
}
