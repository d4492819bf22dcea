/*
 * Lists journey days from a cursor, one card per row. For each row, bindView reads the date, two
 * flags, a note and a reward, then loads that date's tasks from TaskDatabase. It fills the card
 * with the formatted date, the note, the reward, the done count and a nested list of tasks with
 * finished ones first. Both the whole card and its open button get click listeners that carry the
 * row's date. Days with no note, no reward and no stored tasks stay bound but are set to GONE, so
 * the cursor's row count and the visible rows can differ.
 */
package app.journey.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.syvonix.winyourday.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.view.ColorUtils;
import app.data.MoodSettings;
import app.data.TaskDatabase;
import app.data.TaskData;
import app.util.DateFormatter;
import app.graph.ActionClickListener;
import app.util.Logger;
import kotlin.comparisons.ComparisonsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class JourneyListAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {

    public final TaskDatabase dataBaseHandler;
    public final MoodSettings resultLabels;
    public final Function1<Long, Unit> onJourneyClick;

    @SuppressWarnings("unchecked")
    public JourneyListAdapter(TaskDatabase dataBaseHandler, MoodSettings resultLabels, Function1<? super Long, Unit> onJourneyClick) {
        super();
        this.dataBaseHandler = dataBaseHandler;
        this.resultLabels = resultLabels;
        // The cast from a function taking any supertype of Long is unchecked, but calling it with
        // a Long always matches what it accepts.
        this.onJourneyClick = (Function1<Long, Unit>) onJourneyClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.journey_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new JourneyViewHolder(view);
    }

    /**
     * getColumnIndex returns -1 for a missing column, so the cursor must include the date,
     * hasTasks, isWon, comment and reward columns.
     */
    @SuppressLint("Range")
    @Override
    public void bindView(@NonNull RecyclerView.ViewHolder holder, Cursor cursor) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // With a null cursor the holder keeps whatever it showed from its last bind.
        if (cursor == null) {
            return;
        }
        final long date = cursor.getLong(cursor.getColumnIndex("date"));
        // The flags are stored as integers, and only the exact value 1 counts as true.
        final boolean hasTasks = cursor.getInt(cursor.getColumnIndex("hasTasks")) == 1;
        final boolean isWon = cursor.getInt(cursor.getColumnIndex("isWon")) == 1;
        @Nullable final String comment = cursor.getString(cursor.getColumnIndex("comment"));
        @Nullable final String reward = cursor.getString(cursor.getColumnIndex("reward"));
        // This runs one database query for every bind, on the thread doing the binding.
        List<TaskData> list = dataBaseHandler.getTaskListForDate(date);
        final int listSize = list.size();
        ArrayList<TaskData> doneTasks = new ArrayList<>();

        for (TaskData task : list) {
            if (task.isDone) {
                doneTasks.add(task);
            }
        }

        // Example: 5 tasks with 3 done gives finished 3 and a logged undone count of 2. The label
        // below is then built from the arguments 3 and 5.
        final int finished = doneTasks.size();
        Logger.log("onBindViewHolder hasTasks:" + hasTasks + ", isWon:" + isWon + ", reward:" + reward + ", note:" + comment + ", doneCount:" + finished + ", undoneCount:" + (listSize - finished));
        // Any other holder type is left untouched apart from the log line.
        if (holder instanceof JourneyViewHolder) {
            // Days without note, reward or tasks are hidden
            if ((comment == null || comment.length() == 0) && (reward == null || reward.length() == 0) && listSize == 0) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                // VISIBLE is set explicitly because a recycled holder may have been hidden for an
                // earlier, empty day.
                holder.itemView.setVisibility(View.VISIBLE);
            }

            // Listeners are recreated on every bind so that a recycled card always carries its
            // current date.
            holder.itemView.setOnClickListener(new ItemClickListener(this, date));
            JourneyListAdapter.JourneyViewHolder viewHolder = (JourneyListAdapter.JourneyViewHolder) holder;
            viewHolder.openButton.setOnClickListener(new ActionClickListener(1, date, this));
            Context context = holder.itemView.getContext();
            TextView dateView = viewHolder.dateView;
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(DateFormatter.formatDate(date));

            // A missing or empty note hides both the text and its caption together, so no caption
            // is left alone on the card.
            if (comment == null || comment.length() == 0) {
                viewHolder.commentView.setVisibility(View.GONE);
                viewHolder.commentInfoView.setVisibility(View.GONE);
            } else {
                viewHolder.commentView.setVisibility(View.VISIBLE);
                viewHolder.commentInfoView.setVisibility(View.VISIBLE);
                viewHolder.commentView.setText(comment);
            }

            if (reward == null || reward.length() == 0) {
                viewHolder.rewardView.setVisibility(View.GONE);
                viewHolder.rewardInfoView.setVisibility(View.GONE);
            } else {
                viewHolder.rewardView.setVisibility(View.VISIBLE);
                viewHolder.rewardInfoView.setVisibility(View.VISIBLE);
                viewHolder.rewardView.setText(reward);
            }

            ColorUtils.setRippleBackgroundColor(ContextCompat.getColor(context, R.color.purple_200_alpha), viewHolder.backgroundView);
            View iconWrapper = viewHolder.iconWrapper;
            TextView taskPercentageTextView = viewHolder.taskPercentageTextView;
            RecyclerView taskList = viewHolder.taskList;
            ProgressBar progressBar = viewHolder.progressBar;
            // The task section is decided by the stored hasTasks flag, not by listSize. With the
            // flag set and no tasks loaded, the label receives 0 and 0.
            if (hasTasks) {
                taskPercentageTextView.setVisibility(View.VISIBLE);
                taskPercentageTextView.setText(context.getString(R.string.label_tasks_done, new Object[]{finished, listSize}));
                MoodSettings labels = this.resultLabels;
                CharSequence resultText;
                // isWon picks between the great-day and bad-day labels from MoodSettings for the
                // emoji text.
                if (isWon) {
                    resultText = labels.getGreatDay();
                } else {
                    resultText = labels.getBadDay();
                }

                viewHolder.emojiView.setText(resultText);
                progressBar.setVisibility(View.GONE);
                iconWrapper.setVisibility(View.VISIBLE);
                taskList.setVisibility(View.VISIBLE);
                // A new nested adapter is created on every bind, built from the database's mood
                // settings and not from the resultLabels field.
                AssociatedEmotionsAdapter tasksAdapter = new AssociatedEmotionsAdapter(this.dataBaseHandler.getMoodSettings(), true);
                taskList.setAdapter(tasksAdapter);
                // sortedWith returns a new sorted list and leaves the queried list unchanged.
                // Because the sort is stable, tasks keep their query order within the done group
                // and within the undone group.
                tasksAdapter.setItems(CollectionsKt.sortedWith(list, new DoneFirstComparator()));
            } else {
                progressBar.setVisibility(View.GONE);
                taskList.setVisibility(View.GONE);
                // INVISIBLE, not GONE, so the percentage text still takes up its space in the
                // layout.
                taskPercentageTextView.setVisibility(View.INVISIBLE);
                iconWrapper.setVisibility(View.GONE);
            }
        }

    }

    /** Orders finished tasks before unfinished ones. */
    public static final class DoneFirstComparator implements Comparator<TaskData> {
        @Override
        public int compare(TaskData t1, TaskData t2) {
            // compareValues orders false before true, and negating isDone puts done tasks first.
            // For example, a done t1 and an undone t2 compare as false against true, giving -1, so
            // t1 comes first.
            return ComparisonsKt.compareValues(!t1.isDone, !t2.isDone);
        }
    }

    public static final class JourneyViewHolder extends RecyclerView.ViewHolder {

        public final View backgroundView;
        public final View iconWrapper;
        public final TextView dateView;
        public final TextView taskPercentageTextView;
        public final TextView commentView;
        public final TextView commentInfoView;
        public final TextView rewardView;
        public final TextView rewardInfoView;
        public final ProgressBar progressBar;
        public final TextView emojiView;
        public final RecyclerView taskList;
        public final MaterialButton openButton;

        public JourneyViewHolder(@NonNull View view) {
            super(view);
            // This id is looked up in the Material library's R and not the app's, so the layout's
            // percentage text must use that id.
            View titleView = view.findViewById(com.google.android.material.R.id.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.title)");
            this.taskPercentageTextView = (TextView) titleView;
            View progressView = view.findViewById(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressView, "view.findViewById(R.id.progressBar)");
            this.progressBar = (ProgressBar) progressView;
            View emojiTextView = view.findViewById(R.id.emojiText);
            Intrinsics.checkNotNullExpressionValue(emojiTextView, "view.findViewById(R.id.emojiText)");
            this.emojiView = (TextView) emojiTextView;
            View commentTextView = view.findViewById(R.id.comment);
            Intrinsics.checkNotNullExpressionValue(commentTextView, "view.findViewById(R.id.comment)");
            this.commentView = (TextView) commentTextView;
            View commentInfoTextView = view.findViewById(R.id.commentInfo);
            Intrinsics.checkNotNullExpressionValue(commentInfoTextView, "view.findViewById(R.id.commentInfo)");
            this.commentInfoView = (TextView) commentInfoTextView;
            View rewardTextView = view.findViewById(R.id.reward);
            Intrinsics.checkNotNullExpressionValue(rewardTextView, "view.findViewById(R.id.reward)");
            this.rewardView = (TextView) rewardTextView;
            View rewardInfoTextView = view.findViewById(R.id.rewardInfo);
            Intrinsics.checkNotNullExpressionValue(rewardInfoTextView, "view.findViewById(R.id.rewardInfo)");
            this.rewardInfoView = (TextView) rewardInfoTextView;
            View itemBackground = view.findViewById(R.id.itemBackground);
            Intrinsics.checkNotNullExpressionValue(itemBackground, "view.findViewById(R.id.itemBackground)");
            this.backgroundView = itemBackground;
            View dateHeader = view.findViewById(R.id.dateHeader);
            Intrinsics.checkNotNullExpressionValue(dateHeader, "view.findViewById(R.id.dateHeader)");
            this.dateView = (TextView) dateHeader;
            View taskListView = view.findViewById(R.id.taskList);
            Intrinsics.checkNotNullExpressionValue(taskListView, "view.findViewById(R.id.taskList)");
            this.taskList = (RecyclerView) taskListView;
            View openButtonView = view.findViewById(R.id.openButton);
            Intrinsics.checkNotNullExpressionValue(openButtonView, "view.findViewById(R.id.openButton)");
            this.openButton = (MaterialButton) openButtonView;
            View iconImageWrapper = view.findViewById(R.id.iconImageWrapper);
            Intrinsics.checkNotNullExpressionValue(iconImageWrapper, "view.findViewById(R.id.iconImageWrapper)");
            this.iconWrapper = iconImageWrapper;
        }
    }
}
