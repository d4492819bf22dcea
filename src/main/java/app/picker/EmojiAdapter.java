/*
 * RecyclerView adapter showing one emoji per list entry; each stored string is passed through
 * DateFormatter.parseEmoji for display. Tapping a row hands the raw stored string, not the parsed
 * text, to the callback, then dismisses the owning sheet.
 */
package app.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.R;

import java.util.ArrayList;

import app.util.DateFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {
    public final EmojiSheetFragment sheet;
    public final ArrayList<String> emojis;
    public final Function2<String, String, Unit> onEmojiSelected;

    @SuppressWarnings("unchecked")
    public EmojiAdapter(EmojiSheetFragment sheet, ArrayList<String> emojis,
                        Function2<? super String, ? super String, Unit> onEmojiSelected) {
        this.sheet = sheet;
        this.emojis = emojis;
        // The cast is sound because a function accepting supertypes of String accepts String for
        // both parameters.
        this.onEmojiSelected = (Function2<String, String, Unit>) onEmojiSelected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View color = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_picker_item, parent, false);
        return new ViewHolder(color);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.emojiText.setText(DateFormatter.parseEmoji(emojis.get(position)));
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView emojiText;

        public ViewHolder(View itemView) {
            super(itemView);
            emojiText = itemView.findViewById(R.id.emojiSelected);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onEmojiSelected != null) {
                // The second callback argument is always null from this adapter, and the callback
                // runs before the sheet is dismissed.
                onEmojiSelected.invoke(emojis.get(getAdapterPosition()), null);
            }
            if (sheet != null) {
                sheet.dismiss();
            }
        }
    }
}
