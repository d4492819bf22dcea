/*
 * Inflates one row layout per item and fills it from the current cursor row, while the emotion's
 * title and icon come from a second lookup in TaskDatabase keyed by the row's emotion value.
 */
package app.journey.listeners;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.R;

import app.data.TaskData;
import app.data.TaskDatabase;
import app.util.DateFormatter;
import app.view.ColorUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binds one journal entry (an ownJourney row) per cursor row: its emotion, date and trigger. A tap
 * passes the row's entry_id, which the search hands back to the journey screen.
 */
public final class JourneyEntryListAdapter extends CursorRecyclerAdapter<JourneyEntryListAdapter.EntryViewHolder> {

    public final TaskDatabase dataBaseHandler;
    public final Function1<Long, Unit> onEntryClick;

    @SuppressWarnings("unchecked")
    public JourneyEntryListAdapter(TaskDatabase dataBaseHandler, Function1<? super Long, Unit> onEntryClick) {
        super();
        this.dataBaseHandler = dataBaseHandler;
        // The unchecked cast narrows a callback that accepts any supertype of Long to
        // Function1<Long, Unit>, which holds because only Long ids are ever passed to it.
        this.onEntryClick = (Function1<Long, Unit>) onEntryClick;
    }

    @NonNull
    @Override
    public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.journey_entry_list_item, viewGroup, false);
        return new EntryViewHolder(view);
    }

    @SuppressLint("Range")
    @Override
    public void bindView(@NonNull EntryViewHolder holder, Cursor cursor) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Read into a final local so the click listener set below keeps this row's id after the
        // cursor has moved on to other rows.
        final long entryId = cursor.getLong(cursor.getColumnIndex("entry_id"));
        long date = cursor.getLong(cursor.getColumnIndex("date"));
        // Apostrophes are stored escaped as "HEITTO"
        String reason = cursor.getString(cursor.getColumnIndex("reason")).replace("HEITTO", "'");
        // The second argument is passed as 0; when no emotion matches, title and icon are not set
        // during this bind.
        TaskData emotion = dataBaseHandler.getTaskByCreated(cursor.getLong(cursor.getColumnIndex("emotion")), 0L);
        if (emotion != null) {
            holder.titleView.setText(emotion.title);
            ColorUtils.bindEmojiOrImageWithListener(holder.emojiLayout, emotion.emotionIcon, emotion.iconPath, emotion.color, emotion.createdId);
        }
        holder.dateView.setText(DateFormatter.formatDateTime(date));
        holder.reasonView.setText(reason);
        // An empty trigger uses GONE so the view takes no space, e.g. a reason of "" leaves only
        // title and date visible.
        holder.reasonView.setVisibility(reason.length() > 0 ? View.VISIBLE : View.GONE);
        // Each bind replaces the holder's previous listener, so a recycled holder reports the id
        // of the row it now shows.
        holder.itemView.setOnClickListener(view -> onEntryClick.invoke(entryId));
    }

    /**
     * Looks up the four child views once per inflated row, so binding only sets their content.
     */
    public static final class EntryViewHolder extends RecyclerView.ViewHolder {
        public final View emojiLayout;
        public final TextView titleView;
        public final TextView dateView;
        public final TextView reasonView;

        public EntryViewHolder(@NonNull View view) {
            super(view);
            this.emojiLayout = view.findViewById(R.id.emotion_emoji_or_image_layout);
            this.titleView = view.findViewById(R.id.journalEntryTitle);
            this.dateView = view.findViewById(R.id.dateString);
            this.reasonView = view.findViewById(R.id.trigger);
        }
    }
}
