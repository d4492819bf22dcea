/*
 * Looks up the row's five child views once, when the holder is created, so each bind reuses them
 * instead of searching the view tree again.
 */
package m7;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.R;

/**
 * Row of the emotion sort list (emotion_list_item): name, note, emoji or image.
 */
public final class EmotionViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView infoView;
    public final TextView reactionCountView;
    public final View backgroundView;
    public final View emojiOrImageLayout;

    public EmotionViewHolder(View view) {
        super(view);
        // findViewById returns null for an id that emotion_list_item lacks, and the first bind
        // then fails on that field.
        nameView = view.findViewById(R.id.emotionName);
        infoView = view.findViewById(R.id.infoText);
        reactionCountView = view.findViewById(R.id.reactionCount);
        backgroundView = view.findViewById(R.id.imageBackground);
        emojiOrImageLayout = view.findViewById(R.id.emotion_emoji_or_image_layout);
    }
}
