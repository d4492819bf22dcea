/*
 * Binds the TaskData entries in items to rows. EmotionDragCallback calls moveItem on each step of
 * a drag, so items follows the order on screen and can be read back as the sorted list.
 */
package m7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.R;

import java.util.ArrayList;
import java.util.List;

import app.data.TaskData;
import app.data.TaskDatabase;
import app.view.ColorUtils;

/**
 * The emotions of the sort screen in the order shown. A long press on a row starts its drag
 * through the DragStarter.
 */
public final class EmotionSortAdapter extends RecyclerView.Adapter<EmotionViewHolder> {
    public final TaskDatabase dataBaseHandler;
    public final DragStarter dragStarter;
    /**
     * Starts empty and can be replaced, since the field is public and not final. getItemCount
     * reads its size.
     */
    public List<TaskData> items = new ArrayList<>();

    public EmotionSortAdapter(TaskDatabase dataBaseHandler, DragStarter dragStarter) {
        this.dataBaseHandler = dataBaseHandler;
        this.dragStarter = dragStarter;
    }

    @Override
    public EmotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emotion_list_item, parent, false);
        return new EmotionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmotionViewHolder holder, int position) {
        TaskData emotion = items.get(position);
        holder.nameView.setText(emotion.title);
        ColorUtils.setEmotionTextColor(holder.nameView, emotion);
        String note = emotion.note;
        // The note is shown only when it adds something, meaning it is non-empty and differs from
        // the title. For example, title "Happy" with note "Happy" hides it.
        if (note != null && note.length() > 0 && !note.equals(emotion.title)) {
            holder.infoView.setVisibility(View.VISIBLE);
            holder.infoView.setText(note);
            ColorUtils.setEmotionTextColor(holder.infoView, emotion);
        } else {
            // Set on every bind because holders are recycled. Without this, a holder last used for
            // a row with a note would keep showing that note.
            holder.infoView.setVisibility(View.GONE);
        }
        // The reaction count is never shown on this screen.
        holder.reactionCountView.setVisibility(View.GONE);
        ColorUtils.setRippleBackgroundFromEmotion(holder.backgroundView, emotion);
        ColorUtils.bindEmojiOrImage(holder.emojiOrImageLayout, emotion.emotionIcon, emotion.iconPath, emotion.color, emotion.createdId, false);
        // The listener is replaced on each bind and captures this holder, not the position. The
        // drag callback reads the holder's current adapter position, so a stale position is never
        // used.
        holder.itemView.setOnLongClickListener(v -> {
            dragStarter.startDrag(holder);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Moves one row, as a drag does, and shows the move. */
    public final void moveItem(int from, int to) {
        // Out-of-range positions, such as NO_POSITION (-1) during a layout change, are ignored.
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return;
        }
        // Removing the item and then adding it at to gives the drag order. For example, moving 0
        // to 2 in [A,B,C] gives [B,C,A].
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
    }
}
