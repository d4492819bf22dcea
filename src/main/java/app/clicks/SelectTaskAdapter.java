/*
 * Feeds the task-picker list as one flat sequence of headers and task rows. updateItems rebuilds
 * items from a snapshot of favourite and all tasks, picks which header buttons to show from the
 * premium flag, and then asks for a full refresh. getItemViewType, onCreateViewHolder and
 * onBindViewHolder read that list by position, with view type 1 for task rows and 2 for headers.
 * Header buttons and row clicks get listener objects that are given this adapter, which holds the
 * three callbacks passed to the constructor.
 */
package app.clicks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.tasks.TaskSelectionAdapter;

import app.data.TaskData;
import app.clicklisteners.SwitchClickListener;
import app.prefs.AppPreferences;
import app.view.ColorUtils;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * RecyclerView Adapter handling the list data for the SelectTaskForChallengeFragment.
 */
public final class SelectTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only updateItems changes this list. It is cleared and refilled in place, so every position
     * read by the bind methods refers to the latest snapshot once notifyDataSetChanged has run.
     */
    public final ArrayList<ListItem> items = new ArrayList<>();

    /**
     * No method in this adapter calls these callbacks directly; the click listener objects built
     * in onBindViewHolder receive this adapter instead.
     */
    public final Function0<Unit> onAddTaskClick;
    public final Function0<Unit> onGoPremiumClick;
    public final Function1<TaskData, Unit> onTaskSelected;

    /**
     * Entry of {@link #items}: a section header when {@code task} is null, otherwise a task row.
     * {@code showAddTaskButton} and {@code showPremiumButton} only apply to headers.
     */
    public static final class ListItem {
        public final TaskData task;
        public final String headerText;
        public final boolean showAddTaskButton;
        public final boolean showPremiumButton;

        // default constructor
        public ListItem() {
            this(null, null, false);
        }

        // leaves the premium button hidden
        public ListItem(TaskData task,
                        String headerText,
                        boolean showAddTaskButton) {
            this(task, headerText, showAddTaskButton, false);
        }

        public ListItem(TaskData task,
                        String headerText,
                        boolean showAddTaskButton,
                        boolean showPremiumButton) {
            this.task = task;
            this.headerText = headerText;
            this.showAddTaskButton = showAddTaskButton;
            this.showPremiumButton = showPremiumButton;
        }

        @Override
        public String toString() {
            return "HeaderOrTask(taskData=" + task +
                    ", headerTxt=" + headerText +
                    ", showAddTaskButton=" + showAddTaskButton +
                    ", showPremiumButton=" + showPremiumButton +
                    ')';
        }

        @Override
        public int hashCode() {
            // Uses the usual multiply-by-31 combination over all four fields, so it agrees with
            // equals. For example, a header with no task, text h, add button true and premium
            // false gives 961 * h.hashCode() + 31.
            int result = task == null ? 0 : task.hashCode();
            result *= 31;
            result += headerText == null ? 0 : headerText.hashCode();
            result *= 31;
            result += showAddTaskButton ? 1 : 0;
            result *= 31;
            result += showPremiumButton ? 1 : 0;
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ListItem)) {
                return false;
            } else {
                // Tasks and header texts are compared with null-aware equality, so two headers
                // whose tasks are both null are equal when their texts and flags match.
                if (!Intrinsics.areEqual(this.task, ((ListItem) other).task)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.headerText, ((ListItem) other).headerText)) {
                    return false;
                } else if (this.showAddTaskButton != ((ListItem) other).showAddTaskButton) {
                    return false;
                } else {
                    return this.showPremiumButton == ((ListItem) other).showPremiumButton;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null task makes the item a header (type 2), and an item with a task is a row (type 1).
        // onCreateViewHolder relies on exactly these two numbers.
        ListItem item = items.get(position);
        return item.task == null ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The holder's class was chosen in onCreateViewHolder from getItemViewType, so a header
        // item always reaches this branch through a HeaderViewHolder.
        if (viewHolder instanceof HeaderViewHolder) {
            // Visibility is set in both branches because holders are recycled. Without the reset,
            // a header that last showed the button would keep showing it.
            if (items.get(i).showAddTaskButton) {
                ((HeaderViewHolder) viewHolder).addTaskButton.setVisibility(View.VISIBLE);
            } else {
                ((HeaderViewHolder) viewHolder).addTaskButton.setVisibility(View.GONE);
            }
            ((HeaderViewHolder) viewHolder).addTaskButton.setOnClickListener(new BatteryExtraInfoClickListener(1, this));

            // The premium block follows the same reset rule, and its button gets a listener
            // whether or not the block is visible.
            if (items.get(i).showPremiumButton) {
                ((HeaderViewHolder) viewHolder).premiumLayout.setVisibility(View.VISIBLE);
            } else {
                ((HeaderViewHolder) viewHolder).premiumLayout.setVisibility(View.GONE);
            }
            ((HeaderViewHolder) viewHolder).goPremiumButton.setOnClickListener(new SwitchClickListener(1, this));

            ((HeaderViewHolder) viewHolder).headerTextView.setText(items.get(i).headerText);
        } else if (viewHolder instanceof TaskViewHolder) {
            // Rows are only created for items that have a task, so items built by updateItems
            // never take this early return.
            TaskData task = items.get(i).task;
            if (task == null) return;

            // A new listener is created on every bind and carries the bound task, so a recycled
            // row reports the task it currently shows.
            viewHolder.itemView.setOnClickListener(new IndexedClickListener(2,
                    this,
                    task));

            // name
            ((TaskViewHolder) viewHolder).nameView.setText(task.title);
            ColorUtils.setEmotionTextColor(((TaskViewHolder) viewHolder).nameView, task);

            // info
            ColorUtils.setEmotionTextColor(((TaskViewHolder) viewHolder).infoView, task);
            // The note line appears only when the note has text and is not a copy of the title;
            // for example, title and note both "Read" give no info line. The note must be non-null
            // here.
            if (task.note.length() > 0 && !Intrinsics.areEqual(task.note, task.title)) {
                ((TaskViewHolder) viewHolder).infoView.setVisibility(View.VISIBLE);
                ((TaskViewHolder) viewHolder).infoView.setText(task.note);
            } else {
                ((TaskViewHolder) viewHolder).infoView.setVisibility(View.GONE);
            }

            // color + emotion
            ColorUtils.setRippleBackgroundFromEmotion(((TaskViewHolder) viewHolder).backgroundView, task);
            // The icon, image path, colour and creation id are passed as separate values, not as
            // the task object.
            ColorUtils.bindEmojiOrImageWithListener(((TaskViewHolder) viewHolder).emojiLayout,
                    task.emotionIcon,
                    task.iconPath,
                    task.color,
                    task.createdId);

            // hide reaction count if it is 0
            if (task.reactionsCount > 0) {
                ((TaskViewHolder) viewHolder).reactionCountView.setVisibility(View.VISIBLE);
                ((TaskViewHolder) viewHolder).reactionCountView.setText(String.valueOf(task.reactionsCount));
            } else {
                ((TaskViewHolder) viewHolder).reactionCountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the three callbacks only. The items list starts empty, so nothing is shown until
     * updateItems runs.
     */
    public SelectTaskAdapter(Function0<Unit> onAddTaskClick,
                             Function0<Unit> onGoPremiumClick,
                             Function1<TaskData, Unit> onTaskSelected) {
        this.onAddTaskClick = onAddTaskClick;
        this.onGoPremiumClick = onGoPremiumClick;
        this.onTaskSelected = onTaskSelected;
    }

    /**
     * Updates data of the adapter (clear and repopulate)
     *
     * @param context context used for the header texts and the premium check
     * @param newData the new data
     */
    public void updateItems(Context context, TaskSelectionAdapter.TaskSnapshot newData) {
        // The list is cleared first so that repeated calls replace the contents instead of
        // appending. The premium flag is read once so that both sections see the same value.
        Intrinsics.checkNotNullParameter(newData, "newData");
        items.clear();
        boolean premium = AppPreferences.isPremium(context);
        List<TaskData> favorites = newData.favorites;

        // add "Favorites" data (only visible to premium!)
        if (!favorites.isEmpty() && premium) {
            // Favorites section: a header with the add-task button, then the favorites passed
            // through CollectionsKt.sortedWith with TaskNameComparator. Free users never get this section.
            items.add(new ListItem(null,
                    context.getString(R.string.label_favorites), // header
                    true));

            // sortedWith returns a new list sorted by title, and the snapshot's favourites list
            // keeps its own order.
            List<TaskData> filtered = (List<TaskData>) CollectionsKt.sortedWith(favorites, new TaskNameComparator<>());
            for (TaskData fav : (filtered)) {
                items.add(new ListItem(fav, null, false));
            }
        }

        // add the "todos" section
        List<TaskData> all = newData.allTasks;
        if (!all.isEmpty()) {
            items.add(new ListItem(null,
                    context.getString(R.string.label_todos), // header
                    favorites.isEmpty() && premium,
                    !premium /* show premium button for all free users */));

            // allTasks keeps the snapshot's order, and nothing here removes tasks already listed
            // under favourites.
            for (TaskData task : all) {
                items.add(new ListItem(task, null, false));
            }
        }
        // Uses a full refresh because the list is rebuilt wholesale and no per-item difference is
        // computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        RecyclerView.ViewHolder holder;
        View view;
        // Type 1 inflates the task row layout; any other value, which here means 2, inflates the
        // header layout.
        if (viewType == 1) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emotion_list_item,
                    viewGroup,
                    false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            holder = new TaskViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_task_for_challenge_header,
                    viewGroup,
                    false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            holder = new HeaderViewHolder(view);
        }
        return holder;
    }

    /**
     * ViewHolder for task items
     */
    public static final class TaskViewHolder extends RecyclerView.ViewHolder {
        // this layout's views
        public final TextView nameView;
        public final TextView infoView;
        public final TextView reactionCountView;
        public final View backgroundView;
        public final View emojiLayout;


        /**
         * Each child is looked up once so that binding does no view searches. A missing id fails
         * here through the null checks instead of later during binding.
         */
        public TaskViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.emotionName);
            Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.emotionName)");
            nameView = (TextView) view;

            view = itemView.findViewById(R.id.infoText);
            Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.infoText)");
            infoView = (TextView) view;

            view = itemView.findViewById(R.id.reactionCount);
            Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.reactionCount)");
            reactionCountView = (TextView) view;

            view = itemView.findViewById(R.id.imageBackground);
            Intrinsics.checkNotNullExpressionValue(view,
                    "view.findViewById(R.id.imageBackground)");
            backgroundView = view;

            view = itemView.findViewById(R.id.emotion_emoji_or_image_layout);
            Intrinsics.checkNotNullExpressionValue(view,
                    "view.findViewById(R.id.e\u2026on_emoji_or_image_layout)");
            emojiLayout = view;

            view = itemView.findViewById(R.id.animationLayout);
            Intrinsics.checkNotNullExpressionValue(view,
                    "view.findViewById(R.id.animationLayout)");
        }
    }

    /**
     * ViewHolder for header items
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        // this layout's views
        public final TextView headerTextView;
        public final MaterialButton addTaskButton;
        public final MaterialButton goPremiumButton;
        public final View premiumLayout;

        /**
         * Uses the same one-time lookup for the header layout. The premium block and its button
         * are separate views, so visibility and click handling are set on each independently.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);

            View view = itemView.findViewById(R.id.selectionHeader);
            Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.selectionHeader)");
            headerTextView = (TextView) view;

            view = itemView.findViewById(R.id.addTaskButton);
            Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.addTaskButton)");
            addTaskButton = (MaterialButton) view;

            view = itemView.findViewById(R.id.goPremiumButton);
            Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.goPremiumButton)");
            goPremiumButton = (MaterialButton) view;

            view = itemView.findViewById(R.id.premiumLayout);
            Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.premiumLayout)");
            premiumLayout = view;
        }
    }
}
