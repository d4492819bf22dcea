/*
 * RecyclerView adapter that shows one row per day: its formatted date, plus its reward and note
 * lines when those are non-empty. The adapter owns its comments list. updateComments replaces that
 * list after working out a DiffUtil diff against the new items and then sends row-level changes to
 * the RecyclerView. Rows count as the same day when their date timestamps are equal. They count as
 * unchanged when the two DateTasksAndNote objects are equal.
 */
package app.mood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.R;

import app.data.DateTasksAndNote;

import app.util.DateFormatter;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MoodCommentAdapter extends RecyclerView.Adapter<MoodCommentAdapter.CommentViewHolder> {

    /**
     * Backing list for all rows. Only updateComments replaces its contents, and the diff callback
     * reads this same instance as the old list.
     */
    public final ArrayList<DateTasksAndNote> comments = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();
        DateTasksAndNote item = comments.get(position);
        viewHolder.dateText.setText(DateFormatter.formatDate(item.date));

        // Visibility is set in both branches because recycled holders may still show a line from
        // an earlier row.
        if (item.reward.length() > 0) {
            viewHolder.rewardText.setVisibility(View.VISIBLE);
            viewHolder.rewardText.setText(context.getString(R.string.label_reward_with, item.reward));
        } else {
            viewHolder.rewardText.setVisibility(View.GONE);
        }

        if (item.note.length() > 0) {
            viewHolder.commentText.setVisibility(View.VISIBLE);
            viewHolder.commentText.setText(context.getString(R.string.label_note_with, item.note));
        } else {
            viewHolder.commentText.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself. The parent is still
        // passed so layout params resolve.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.moon_comment_list_item, viewGroup, false);
        return new CommentViewHolder(v);
    }

    public final void updateComments(@NonNull List<DateTasksAndNote> items) {
        // Kotlin's toMutableList copies the items, so the diff's new list does not change when
        // comments is cleared and refilled below.
        List<DateTasksAndNote> originalItems = CollectionsKt.toMutableList(items);
        // The diff must be calculated before the clear. oldList is the comments list itself, so
        // clearing first would make the old side empty and every row would look inserted.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new CommentDiffCallback(comments, originalItems));
        comments.clear();
        comments.addAll(items);
        // Dispatching after the contents are swapped means the animated inserts, removes and
        // changes bind against the new data.
        diff.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public static final class CommentViewHolder extends RecyclerView.ViewHolder {

        public final TextView dateText;
        public final TextView commentText;
        public final TextView rewardText;

        public CommentViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.date);
            commentText = view.findViewById(R.id.comment);
            rewardText = view.findViewById(R.id.reward);
        }
    }

    public static final class CommentDiffCallback extends DiffUtil.Callback {

        @NonNull
        public final List<DateTasksAndNote> oldList;

        @NonNull
        public final List<DateTasksAndNote> newList;

        public CommentDiffCallback(@NonNull ArrayList<DateTasksAndNote> oldList,
                            @NonNull List<DateTasksAndNote> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // A day's identity is its date timestamp, so two entries with the same date are
            // treated as one row that moved or changed.
            return oldList.get(oldItemPosition).date == newList.get(newItemPosition).date;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Uses equals on DateTasksAndNote, so whether a row is rebound depends on how that
            // class defines equality.
            return Intrinsics.areEqual(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }
    }
}
