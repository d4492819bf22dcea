/*
 * Binds cursor rows of emotion items to list cells. Each row becomes a TaskData that sets an
 * EmotionViewHolder's name, optional note, colors, emoji or image and reaction count. A tap on the
 * cell goes through an ActionClickListener that is given the adapter and that TaskData. The cursor
 * must hold every column read in bindView.
 */
package app.emotions;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.R;

import app.journey.listeners.CursorRecyclerAdapter;
import app.data.TaskData;
import app.clicklisteners.ActionClickListener;
import app.view.ColorUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EmotionListAdapter extends CursorRecyclerAdapter {
    /**
     * Function taking the TaskData of a tapped row; it is public, so code outside the adapter can
     * reach it.
     */
    public final Function1<TaskData, Unit> onItemClick;

    public EmotionListAdapter(Function1<TaskData, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public final void bindView(RecyclerView.ViewHolder holder, Cursor cursor) {
        EmotionViewHolder viewHolder = (EmotionViewHolder) holder;
        // A null cursor leaves the holder showing whatever it was last bound to.
        if (cursor != null) {
            long created = cursor.getLong(cursor.getColumnIndex("created"));
            long challengeId = cursor.getLong(cursor.getColumnIndex("challengeId"));
            String note = cursor.getString(cursor.getColumnIndex("note"));
            String title = cursor.getString(cursor.getColumnIndex("name"));
            String iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
            String emotionIcon = cursor.getString(cursor.getColumnIndex("task_icon"));
            int color = cursor.getInt(cursor.getColumnIndex("color"));
            int isEdited = cursor.getInt(cursor.getColumnIndex("is_edited"));
            String category = cursor.getString(cursor.getColumnIndex("category"));
            int id = cursor.getInt(cursor.getColumnIndex("task_id"));
            int reactionCount = cursor.getInt(cursor.getColumnIndex("reaction_count"));
            boolean isDone = isEdited == 1;
            // task_date is not read for list rows, so 0 is passed as the date.
            TaskData taskData = new TaskData(created, title, note, id, category, color, emotionIcon, iconPath, challengeId, 0L, reactionCount, isDone, 512);
            viewHolder.itemView.getContext();
            // A new listener on each bind ties the click to this row's data and replaces the
            // listener from the holder's previous row.
            viewHolder.itemView.setOnClickListener(new ActionClickListener(1, this, taskData));
            TextView nameView = viewHolder.nameView;
            String taskTitle = taskData.title;
            nameView.setText(taskTitle);
            ColorUtils.setEmotionTextColor(nameView, taskData);
            TextView infoView = viewHolder.infoView;
            ColorUtils.setEmotionTextColor(infoView, taskData);
            String taskNote = taskData.note;
            // The note shows only when it is non-empty and differs from the title, so a title-only
            // item shows a single line.
            if (taskNote.length() > 0 && !taskNote.equals(taskTitle)) {
                infoView.setVisibility(0);
                infoView.setText(taskNote);
            } else {
                infoView.setVisibility(8);
            }
            // Background and the emoji or image both take their colors from the same TaskData as
            // the text.
            ColorUtils.setRippleBackgroundFromEmotion(viewHolder.backgroundView, taskData);
            ColorUtils.bindEmojiOrImageWithListener(viewHolder.emojiOrImageLayout, taskData.emotionIcon, taskData.iconPath, taskData.color, taskData.createdId);
            TextView reactionCounter = viewHolder.reactionCountView;
            int reactions = taskData.reactionsCount;
            // The counter is hidden (8, GONE) at zero or below and shown (0, VISIBLE) otherwise,
            // since recycled holders keep their last visibility.
            if (reactions > 0) {
                reactionCounter.setVisibility(0);
                reactionCounter.setText(String.valueOf(reactions));
            } else {
                reactionCounter.setVisibility(8);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emotion_list_item, viewGroup, false);
        return new EmotionViewHolder(view);
    }

    /**
     * Looks up the row's views once, so that bindView does not search for them on each bind.
     */
    public static final class EmotionViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView infoView;
        public final TextView reactionCountView;
        public final View backgroundView;
        public final View emojiOrImageLayout;

        public EmotionViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.emotionName);
            infoView = (TextView) view.findViewById(R.id.infoText);
            reactionCountView = (TextView) view.findViewById(R.id.reactionCount);
            backgroundView = view.findViewById(R.id.imageBackground);
            emojiOrImageLayout = view.findViewById(R.id.emotion_emoji_or_image_layout);
            view.findViewById(R.id.animationLayout);
        }
    }
}
