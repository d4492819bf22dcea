/*
 * RecyclerView adapter that shows a mixed list of section headers and tasks from items, a list
 * created empty and filled by callers. Callers must notify the adapter after they change that
 * list. getItemViewType maps each entry to 2 for a header or 1 for a task, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills the views and attaches click listeners that
 * receive this adapter, and for task rows the task as well. The two constructor callbacks are kept
 * in public fields, where listeners holding the adapter can reach them.
 */
package com.syvonix.winyourday.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.tasks.TaskSelectionAdapter;

import java.util.ArrayList;

import app.clicklisteners.ActionClickListener;
import app.clicks.ClickListenerTag;
import app.data.TaskData;
import app.view.ColorUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MyTasksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each entry also carries its header text and whether the add-task button is shown.
     */
    public final ArrayList<TaskSelectionAdapter.HeaderOrTask> items;
    public final Function0<Unit> onHeaderAction;
    public final Function1<TaskData, Unit> onItemClick;

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final MaterialButton addTaskButton;
        public final MaterialButton addRewardButton;
        public final TextView selectionHeader;

        /**
         * Each lookup fails fast, with a message naming the id, if the header layout lacks that
         * view, instead of failing later on first use.
         */
        public HeaderViewHolder(View view) {
            super(view);
            View headerView = view.findViewById(R.id.selectionHeader);
            Intrinsics.checkNotNullExpressionValue(headerView, "view.findViewById(R.id.selectionHeader)");
            this.selectionHeader = (TextView) headerView;
            View addTaskView = view.findViewById(R.id.addTaskButton);
            Intrinsics.checkNotNullExpressionValue(addTaskView, "view.findViewById(R.id.addTaskButton)");
            this.addTaskButton = (MaterialButton) addTaskView;
            View addRewardView = view.findViewById(R.id.addRewardButton);
            Intrinsics.checkNotNullExpressionValue(addRewardView, "view.findViewById(R.id.addRewardButton)");
            this.addRewardButton = (MaterialButton) addRewardView;
        }
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView emotionName;
        public final TextView infoText;
        public final TextView reactionCount;
        public final View emotionImageLayout;
        public final View imageBackground;

        /**
         * The row views are looked up once per holder, so binding does not search the view tree
         * again; a missing id fails here.
         */
        public ItemViewHolder(View view) {
            super(view);
            View nameView = view.findViewById(R.id.emotionName);
            Intrinsics.checkNotNullExpressionValue(nameView, "view.findViewById(R.id.emotionName)");
            this.emotionName = (TextView) nameView;
            View infoView = view.findViewById(R.id.infoText);
            Intrinsics.checkNotNullExpressionValue(infoView, "view.findViewById(R.id.infoText)");
            this.infoText = (TextView) infoView;
            View countView = view.findViewById(R.id.reactionCount);
            Intrinsics.checkNotNullExpressionValue(countView, "view.findViewById(R.id.reactionCount)");
            this.reactionCount = (TextView) countView;
            View backgroundView = view.findViewById(R.id.imageBackground);
            Intrinsics.checkNotNullExpressionValue(backgroundView, "view.findViewById(R.id.imageBackground)");
            this.imageBackground = backgroundView;
            View imageLayoutView = view.findViewById(R.id.emotion_emoji_or_image_layout);
            Intrinsics.checkNotNullExpressionValue(imageLayoutView, "view.findViewById(R.id.e…on_emoji_or_image_layout)");
            this.emotionImageLayout = imageLayoutView;
            Intrinsics.checkNotNullExpressionValue(view.findViewById(R.id.animationLayout), "view.findViewById(R.id.animationLayout)");
        }
    }

    public MyTasksAdapter(Function0<Unit> onHeaderAction, Function1<TaskData, Unit> onItemClick) {
        this.onHeaderAction = onHeaderAction;
        this.onItemClick = onItemClick;
        this.items = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Entries without task data are headers
        return this.items.get(position).taskData == null ? 2 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "viewGroup");
        // Only type 1 gets the task row layout; every other type, 2 included, gets the header
        // layout. attachToRoot is false because RecyclerView attaches the view itself and needs
        // the parent only for layout params.
        if (viewType == 1) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.emotion_list_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            return new ItemViewHolder(inflate);
        }
        View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_emotion_header, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "view");
        return new HeaderViewHolder(inflate2);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TaskData taskData;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        if (viewHolder instanceof HeaderViewHolder) {
            // Visibility is set in both branches because holders are recycled: a header that hid
            // the button would otherwise pass GONE on to the next header bound to that holder.
            if (this.items.get(position).showAddTaskButton) {
                ((HeaderViewHolder) viewHolder).addTaskButton.setVisibility(View.VISIBLE);
            } else {
                ((HeaderViewHolder) viewHolder).addTaskButton.setVisibility(View.GONE);
            }
            HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;
            // A new listener is attached on every bind and replaces the one from the holder's
            // previous position.
            headerHolder.addTaskButton.setOnClickListener(new ClickListenerTag(3, this));
            // The reward button is hidden on every header this adapter binds.
            headerHolder.addRewardButton.setVisibility(View.GONE);
            headerHolder.selectionHeader.setText(this.items.get(position).headerText);
            return;
        }
        // Skips the row when its entry has no task, even though the holder is an item holder.
        if (viewHolder instanceof ItemViewHolder && (taskData = this.items.get(position).taskData) != null) {
            viewHolder.itemView.setOnClickListener(new ActionClickListener(4, this, taskData));
            ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
            itemHolder.emotionName.setText(taskData.title);
            ColorUtils.setEmotionTextColor(itemHolder.emotionName, taskData);
            ColorUtils.setEmotionTextColor(itemHolder.infoText, taskData);
            String note = taskData.note;
            // The note is only shown when it adds something to the title
            if (!(note.length() == 0) && !Intrinsics.areEqual(note, taskData.title)) {
                itemHolder.infoText.setVisibility(View.VISIBLE);
                itemHolder.infoText.setText(note);
            } else {
                itemHolder.infoText.setVisibility(View.GONE);
            }
            ColorUtils.setRippleBackgroundFromEmotion(itemHolder.imageBackground, taskData);
            ColorUtils.bindEmojiOrImageWithListener(itemHolder.emotionImageLayout, taskData.emotionIcon, taskData.iconPath, taskData.color, taskData.createdId);
            int reactions = taskData.reactionsCount;
            // Example: 3 reactions shows "3", while 0 or any negative count hides the badge, so a
            // recycled row does not keep an old number.
            if (reactions > 0) {
                itemHolder.reactionCount.setVisibility(View.VISIBLE);
                itemHolder.reactionCount.setText(String.valueOf(reactions));
            } else {
                itemHolder.reactionCount.setVisibility(View.GONE);
            }
        }
    }
}
