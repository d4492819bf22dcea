/*
 * Shows one row per GraphTasksData and looks each emotion up in the task database by its id. The
 * found task supplies the row's emoji, color and a bar split between the row's count and what is
 * left of its maximum. submitList replaces the rows and lets DiffUtil dispatch the changes,
 * matching rows by emotionId and comparing contents by equality. Tapping a row whose task is found
 * and whose id is nonzero opens that emotion's screen.
 */
package app.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.data.TaskData;
import app.data.TaskDatabase;
import app.view.ColorUtils;

import com.syvonix.winyourday.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ReactionCountAdapter extends RecyclerView.Adapter {

    public final TaskDatabase source;
    /**
     * Backing list for the rows. submitList is the only method here that changes it, and
     * ReactionDiffCallback reads it as the old list.
     */
    public final ArrayList<GraphTasksData> items;

    public ReactionCountAdapter(TaskDatabase source) {
        this.source = source;
        this.items = new ArrayList<>();
    }

    public static final class ReactionViewHolder extends RecyclerView.ViewHolder {

        public final TextView countText;
        public final ConstraintLayout averageMoodLayout;
        public final View emojiLayout;
        public final View backgroundColorView;

        /**
         * All four lookups must find their views, or the Kotlin checks throw. infoViewLayout is
         * checked but not kept, since the bind code addresses it by id through ConstraintSet.
         */
        public ReactionViewHolder(View view) {
            super(view);
            View countTextView = view.findViewById(R.id.countText);
            Intrinsics.checkNotNullExpressionValue(countTextView, "view.findViewById(R.id.countText)");
            countText = (TextView) countTextView;
            View emojiLayout = view.findViewById(R.id.emotion_emoji_or_image_layout);
            Intrinsics.checkNotNullExpressionValue(emojiLayout, "view.findViewById(R.id.e…on_emoji_or_image_layout)");
            this.emojiLayout = emojiLayout;
            View infoViewLayout = view.findViewById(R.id.infoViewLayout);
            Intrinsics.checkNotNullExpressionValue(infoViewLayout, "view.findViewById(R.id.infoViewLayout)");
            View averageMoodLayout = view.findViewById(R.id.average_mood_layout);
            Intrinsics.checkNotNullExpressionValue(averageMoodLayout, "view.findViewById(R.id.average_mood_layout)");
            this.averageMoodLayout = (ConstraintLayout) averageMoodLayout;
            View backgroundView = view.findViewById(R.id.backgroundColor);
            Intrinsics.checkNotNullExpressionValue(backgroundView, "view.findViewById(R.id.backgroundColor)");
            backgroundColorView = backgroundView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.reaction_count_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ReactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ReactionViewHolder viewHolder = (ReactionViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Context context = viewHolder.itemView.getContext();
        long emotionId = items.get(i).emotionId;
        // Returns null when no task has that created id; the row then gets only the count text
        // below.
        TaskData task =
                TaskDatabase.findTaskByCreated(source, emotionId);

        // Holders are reused, so the previous row's listener is cleared first. Rows without a task
        // or with emotionId 0 end up with no click action.
        viewHolder.itemView.setOnClickListener(null);
        if (task != null) {
            ColorUtils.bindEmojiOrImageWithListener(viewHolder.emojiLayout, task.emotionIcon, task.iconPath, task.color, task.createdId);
            if (emotionId != 0L) {
                viewHolder.itemView.setOnClickListener(new ActionClickListener(0, emotionId, context));
            }
            // The info part grows with the count, the progress part with what is left up to the maximum.
            int remainingCount = items.get(i).maxCount - items.get(i).count;
            // filledCount always equals count. With maxCount 10 and count 3, remainingCount is 7
            // and filledCount is 3, giving weights 3 and 7 for a 30/70 split.
            int filledCount = items.get(i).maxCount - remainingCount;

            ConstraintSet constraintSet = new ConstraintSet();
            // Starts from the row's layout, so the views keep their heights from the XML.
            constraintSet.clone(viewHolder.averageMoodLayout);
            // Side codes are ConstraintSet constants: 3 TOP, 4 BOTTOM, 6 START, 7 END.
            // infoViewLayout sits between the emoji wrapper and progressView, centered vertically
            // in the row.
            constraintSet.connect(R.id.infoViewLayout, 7, R.id.progressView, 6);
            constraintSet.connect(R.id.infoViewLayout, 3, R.id.average_mood_layout, 3);
            constraintSet.connect(R.id.infoViewLayout, 4, R.id.average_mood_layout, 4);
            constraintSet.connect(R.id.infoViewLayout, 7, R.id.progressView, 6);
            constraintSet.connect(R.id.infoViewLayout, 6, R.id.image_emoji_wrapper, 7);

            // Linking the two views to each other end to start forms a horizontal chain, which is
            // what lets the weights below divide the width.
            constraintSet.connect(R.id.progressView, 7, R.id.endView, 6);
            constraintSet.connect(R.id.progressView, 6, R.id.infoViewLayout, 7);
            constraintSet.setHorizontalWeight(R.id.infoViewLayout, filledCount);
            constraintSet.setHorizontalWeight(R.id.progressView, remainingCount);
            // applyTo sets the row's constraints from this set, so each bind recomputes them from
            // the cloned layout.
            constraintSet.applyTo(viewHolder.averageMoodLayout);

            viewHolder.backgroundColorView.setBackgroundColor(task.color);
        }
        // Set for every row, whether or not a task was found.
        viewHolder.countText.setText(String.valueOf(items.get(i).count));
    }

    public void submitList(List<GraphTasksData> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // The diff must be computed before items is cleared, because the callback's old list is
        // items itself. The new side is a copy made by toList, so later changes to the caller's
        // list do not affect it.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ReactionDiffCallback(items, CollectionsKt.toList(list)));
        items.clear();
        items.addAll(list);
        // Sends insert, remove, move and change notifications instead of a full refresh.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ReactionDiffCallback extends DiffUtil.Callback {
        public final List<GraphTasksData> oldList;
        public final List<GraphTasksData> newList;

        public ReactionDiffCallback(ArrayList oldList, List newList) {
            super();
            Intrinsics.checkNotNullParameter(oldList, "oldList");
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Uses GraphTasksData equality, so a new count or maximum for the same emotion counts
            // as changed contents and rebinds that row.
            return Intrinsics.areEqual(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows are the same item when their emotion ids match, whatever their counts.
            final long _old = oldList.get(oldItemPosition).emotionId;
            final long _new = newList.get(newItemPosition).emotionId;
            return _old == _new;
        }
    }
}
