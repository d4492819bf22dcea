/*
 * RecyclerView adapter that shows a grid of emotion entries held as TaskData in its own list.
 * setItems replaces the list and refreshes every row. onCreateViewHolder inflates one of two grid
 * layouts depending on the large flag, and onBindViewHolder fills in the colour, the emoji or
 * image, and a done badge for each entry.
 */
package app.journey.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.MoodSettings;
import app.data.TaskData;
import app.util.DateFormatter;
import app.view.ColorUtils;

import com.syvonix.winyourday.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AssociatedEmotionsAdapter extends RecyclerView.Adapter<AssociatedEmotionsAdapter.EmotionViewHolder> {
    public final boolean large;
    /**
     * The adapter owns this list of TaskData entries; setItems copies into it rather than keeping
     * the caller's list.
     */
    public final ArrayList items;

    public AssociatedEmotionsAdapter(MoodSettings moodSettings, boolean large) {
        this.large = large;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(EmotionViewHolder viewHolder, int position) {
        EmotionViewHolder holder = viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        TaskData data = (TaskData) items.get(position);
        holder.background.setBackgroundColor(data.color);
        // The helper receives the emoji, image path, colour and created id together and binds them
        // into the emoji-or-image layout.
        ColorUtils.bindEmojiOrImageWithListener(holder.emojiOrImageLayout, data.emotionIcon, data.iconPath, data.color, data.createdId);
        // 8 and 0 are View.GONE and View.VISIBLE: the done badge stays hidden unless the entry is
        // done, and a done entry gets a fixed emoji in its won text.
        int i = 8;
        if (data.isDone) {
            i = 0;
            CharSequence z = DateFormatter.parseEmoji("\u2705");
            holder.wonText.setText(z);
        }
        holder.doneTextLayout.setVisibility(i);
    }

    @Override
    public final EmotionViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so its layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(large ? R.layout.associated_emotion_grid_item_large : R.layout.associated_emotion_grid_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new EmotionViewHolder(view);
    }

    /**
     * Clears before adding, so the adapter shows exactly the new entries; an empty list empties
     * the grid.
     */
    public final void setItems(List items) {
        ArrayList items2 = this.items;
        items2.clear();
        items2.addAll(items);
        notifyDataSetChanged();
    }

    public final class EmotionViewHolder extends RecyclerView.ViewHolder {
        public final View emojiOrImageLayout;
        public final View background;
        public final TextView wonText;
        public final View doneTextLayout;

        public EmotionViewHolder(View view) {
            super(view);
            // Each lookup must find its view in both item layouts, or the null check throws while
            // the holder is being created.
            View findViewById = view.findViewById(R.id.emotion_emoji_or_image_layout);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.e\u2026on_emoji_or_image_layout)");
            this.emojiOrImageLayout = findViewById;
            View findViewById2 = view.findViewById(R.id.background);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.background)");
            this.background = findViewById2;
            View findViewById3 = view.findViewById(R.id.wonText);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.wonText)");
            this.wonText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.doneTextLayout);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.doneTextLayout)");
            this.doneTextLayout = findViewById4;
        }
    }
}
