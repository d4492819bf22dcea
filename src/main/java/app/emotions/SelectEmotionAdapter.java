/*
 * Recycler adapter for choosing an emotion. An in-memory dataSet item with no emotion is drawn as
 * a header; an item with one, and every cursor row, is drawn as an emotion row. Cursor rows are
 * read into TaskData in bindView and drawn the same way as list emotions. Each emotion row gets a
 * click listener that receives the emotion and this adapter. Item count, ids and binding for
 * cursor positions all depend on the dataValid flag and on the cursor from CursorRecyclerAdapter.
 */
package app.emotions;

import app.clicks.IndexedClickListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.R;

import app.clicklisteners.ActionClickListener;
import app.data.TaskData;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.journey.listeners.CursorRecyclerAdapter;
import app.view.ColorUtils;
import kotlin.Unit;

import java.util.ArrayList;

// The items of dataSet come first, the cursor rows follow them.
public final class SelectEmotionAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder>
{
    public final Context context;
    public final Function1<TaskData, Unit> onEmotionSelected;
    /**
     * Its size counts toward getItemCount only while dataValid is true, and it decides where
     * cursor positions begin.
     */
    public final ArrayList<SelectEmotionItem> dataSet;

    public SelectEmotionAdapter(final Context context, Function1<TaskData, Unit> onEmotionSelected)
    {
        this.context = context;
        this.onEmotionSelected = onEmotionSelected;
        dataSet = new ArrayList<>();
    }

    /**
     * Reads the row at the cursor's current position into a TaskData and draws it, so the caller
     * must move the cursor first, as onBindViewHolder does. A null cursor binds nothing. Range
     * lint is suppressed because getColumnIndex can return -1 for a missing column.
     */
    @Override
    @SuppressLint("Range")
    public final void bindView(RecyclerView.ViewHolder holder, Cursor cursor)
    {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (cursor != null)
        {
            long created = cursor.getLong(cursor.getColumnIndex("created"));
            long challengeId = cursor.getLong(cursor.getColumnIndex("challengeId"));
            String note = cursor.getString(cursor.getColumnIndex("note"));
            String title = cursor.getString(cursor.getColumnIndex("name"));
            String iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
            String emotionIcon = cursor.getString(cursor.getColumnIndex("task_icon"));
            int color = cursor.getInt(cursor.getColumnIndex("color"));
            int isEdited = cursor.getInt(cursor.getColumnIndex("is_edited"));
            String category = cursor.getString(cursor.getColumnIndex("category"));
            int taskId = cursor.getInt(cursor.getColumnIndex("task_id"));
            int reactionCount = cursor.getInt(cursor.getColumnIndex("reaction_count"));
            // is_edited is stored as an integer, and only the value 1 counts as edited.
            boolean edited = isEdited == 1;
            // These five columns must hold text. A NULL in any of them throws a null-pointer
            // exception here, before a TaskData is built.
            Intrinsics.checkNotNullExpressionValue(title, "title");
            Intrinsics.checkNotNullExpressionValue(note, "note");
            Intrinsics.checkNotNullExpressionValue(category, "category");
            Intrinsics.checkNotNullExpressionValue(emotionIcon, "emotionIcon");
            Intrinsics.checkNotNullExpressionValue(iconPath, "iconPath");
            TaskData emotion = new TaskData(created, title, note, taskId, category, color, emotionIcon, iconPath,
                    challengeId, 0L, reactionCount, edited, 512);
            // Cursor positions always get view type 1, so in practice the holder here is an
            // EmotionViewHolder.
            if (holder instanceof EmotionViewHolder)
            {
                // Cursor rows use an ActionClickListener with mode 2, while list emotions use an
                // IndexedClickListener with mode 3. Both receive this adapter and the emotion.
                holder.itemView.setOnClickListener(new ActionClickListener(2, this, emotion));
                EmotionViewHolder viewHolder = (EmotionViewHolder) holder;
                TextView titleView = viewHolder.titleView;
                String name = emotion.title;
                titleView.setText(name);
                ColorUtils.setEmotionTextColor(titleView, emotion);
                TextView infoView = viewHolder.infoView;
                ColorUtils.setEmotionTextColor(infoView, emotion);
                String emotionNote = emotion.note;
                int visibility;
                // The note is shown only when it is non-empty and differs from the title. For
                // example, title Happy with note Happy hides it, while note Great day shows it. 0
                // is View.VISIBLE and 8 is View.GONE.
                if (emotionNote.length() > 0 && !Intrinsics.areEqual(emotionNote, name))
                {
                    infoView.setText(emotionNote);
                    visibility = 0;
                }
                else
                {
                    visibility = 8;
                }
                // Set on every bind so a recycled row does not keep the note visibility of the row
                // it showed before.
                infoView.setVisibility(visibility);
                ColorUtils.setRippleBackgroundFromEmotion(viewHolder.iconBackground, emotion);
                ColorUtils.bindEmojiOrImageWithListener(viewHolder.emojiContainer, emotion.emotionIcon, emotion.iconPath,
                        emotion.color, emotion.createdId);
            }
        }
    }

    /**
     * List emotions use their createdId, headers use their text hash, and cursor rows read the
     * column at rowIdColumn. For example, with 3 list items, position 5 reads cursor row 2.
     * Out-of-range list entries are impossible because of the size check.
     */
    @Override
    public final long getItemId(int position)
    {
        int size = dataSet.size();
        long id = 0L;
        if (position < size)
        {
            TaskData emotion = dataSet.get(position).emotion;
            SelectEmotionItem item = dataSet.get(position);
            if (emotion != null)
            {
                TaskData itemEmotion = item.emotion;
                if (itemEmotion != null)
                {
                    id = itemEmotion.createdId;
                }
            }
            else
            {
                String header = item.headerText;
                // The header text's hashCode is widened to long, and a null header gives 0.
                id = header != null ? header.hashCode() : 0;
            }
        }
        else
        {
            // Cursor positions can be read only while the data is valid; otherwise this throws
            // instead of returning an id from stale data.
            if (!dataValid)
            {
                throw new IllegalStateException("Cannot get item");
            }
            // A failed move means the position lies past the cursor's last row.
            if (cursor == null || !cursor.moveToPosition(position - size))
            {
                throw new IllegalStateException("Could not move cursor " + position + " and annot get item");
            }
            if (cursor != null)
            {
                id = cursor.getLong(rowIdColumn);
            }
        }
        return id;
    }

    /**
     * 0 is the header type and is used only for list items with no emotion. List emotions and
     * every cursor row are type 1, which matches the two branches of onCreateViewHolder.
     */
    @Override
    public final int getItemViewType(int position)
    {
        return position < dataSet.size() && dataSet.get(position).emotion == null ? 0 : 1;
    }

    /**
     * List positions are drawn here directly. Cursor positions move the cursor to position minus
     * dataSet.size() and then hand off to bindView.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (position < dataSet.size())
        {
            if (holder instanceof HeaderViewHolder)
            {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                String header = dataSet.get(position).headerText;
                headerHolder.headerText.setText(header);
            }
            else if (holder instanceof EmotionViewHolder)
            {
                holder.itemView.getContext();
                SelectEmotionItem item = dataSet.get(position);
                Intrinsics.checkNotNullExpressionValue(item, "dataSet[position]");
                TaskData emotion = item.emotion;
                if (emotion != null)
                {
                    holder.itemView.setOnClickListener(new IndexedClickListener(3, this, emotion));
                    EmotionViewHolder viewHolder = (EmotionViewHolder) holder;
                    TextView titleView = viewHolder.titleView;
                    String name = emotion.title;
                    titleView.setText(name);
                    ColorUtils.setEmotionTextColor(titleView, emotion);
                    TextView infoView = viewHolder.infoView;
                    ColorUtils.setEmotionTextColor(infoView, emotion);
                    String emotionNote = emotion.note;
                    if (emotionNote.length() > 0 && !Intrinsics.areEqual(emotionNote, name))
                    {
                        infoView.setText(emotionNote);
                        infoView.setVisibility(0);
                    }
                    else
                    {
                        infoView.setVisibility(8);
                    }
                    ColorUtils.setRippleBackgroundFromEmotion(viewHolder.iconBackground, emotion);
                    ColorUtils.bindEmojiOrImageWithListener(viewHolder.emojiContainer, emotion.emotionIcon, emotion.iconPath,
                            emotion.color, emotion.createdId);
                }
            }
        }
        else
        {
            // Same validity and bounds checks as getItemId, so binding a cursor position fails the
            // same way when the data is invalid or the row is missing.
            if (!dataValid)
            {
                throw new IllegalStateException("Cannot bind view holder");
            }
            if (cursor == null || !cursor.moveToPosition(position - dataSet.size()))
            {
                throw new IllegalStateException("Could not move cursor " + position);
            }
            bindView(holder, cursor);
        }
    }

    /**
     * Type 1 inflates an emotion row, and any other type, which is 0 from getItemViewType,
     * inflates a header.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        RecyclerView.ViewHolder viewHolder;
        if (1 == viewType)
        {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.emotion_list_item, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            viewHolder = new EmotionViewHolder(view);
        }
        else
        {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.select_emotion_header, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            viewHolder = new HeaderViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Looks up the header TextView once per inflated view, so binding does not search the view
     * tree again. The lookup throws if selectionHeader is missing.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView headerText;

        public HeaderViewHolder(View view) {
            super(view);
            View headerView = view.findViewById(R.id.selectionHeader);
            Intrinsics.checkNotNullExpressionValue(headerView, "view.findViewById(R.id.selectionHeader)");
            headerText = (TextView) headerView;
        }
    }

    /**
     * Looks up the four child views of an emotion row once when the holder is made. Each lookup
     * throws if its id is missing from emotion_list_item.
     */
    public static final class EmotionViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView titleView;
        public final TextView infoView;
        public final View iconBackground;
        public final View emojiContainer;

        public EmotionViewHolder(View view)
        {
            super(view);
            View nameView = view.findViewById(R.id.emotionName);
            Intrinsics.checkNotNullExpressionValue(nameView, "view.findViewById(R.id.emotionName)");
            titleView = (TextView) nameView;
            View infoText = view.findViewById(R.id.infoText);
            Intrinsics.checkNotNullExpressionValue(infoText, "view.findViewById(R.id.infoText)");
            infoView = (TextView) infoText;
            View background = view.findViewById(R.id.imageBackground);
            Intrinsics.checkNotNullExpressionValue(background, "view.findViewById(R.id.imageBackground)");
            iconBackground = background;
            View emojiLayout = view.findViewById(R.id.emotion_emoji_or_image_layout);
            Intrinsics.checkNotNullExpressionValue(emojiLayout, "view.findViewById(R.id.e…on_emoji_or_image_layout)");
            emojiContainer = emojiLayout;
        }
    }

    /**
     * One entry of dataSet: an emotion row when emotion is set, otherwise a header that shows
     * headerText. Two items are equal only when emotion, lastUsed and headerText all match.
     */
    public static final class SelectEmotionItem
    {
        public final TaskData emotion;
        public final boolean lastUsed;
        public final String headerText;

        /**
         * Each set bit of fraud replaces one argument with its default: bit 1 clears emotion, bit
         * 2 clears lastUsed, and bit 4 clears headerText. For example, fraud 5 keeps only
         * lastUsed, and fraud 0 keeps all three.
         */
        public SelectEmotionItem(int fraud, TaskData emotion, String headerText, boolean lastUsed)
        {
            if ((fraud & 1) != 0) {
                emotion = null;
            }
            if ((fraud & 2) != 0) {
                lastUsed = false;
            }
            if ((fraud & 4) != 0) {
                headerText = null;
            }
            this.emotion = emotion;
            this.lastUsed = lastUsed;
            this.headerText = headerText;
        }

        /**
         * 7 sets all three bits, giving an item with no emotion, no header text and lastUsed
         * false.
         */
        public SelectEmotionItem() {
            this(7, null, null, false);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SelectEmotionItem)) {
                return false;
            }
            SelectEmotionItem selectEmotionItem = (SelectEmotionItem) other;
            TaskData ownEmotion = this.emotion;
            TaskData otherEmotion = selectEmotionItem.emotion;
            if (!Intrinsics.areEqual(ownEmotion, otherEmotion)) {
                return false;
            }
            if (lastUsed != selectEmotionItem.lastUsed) {
                return false;
            }
            if (!Intrinsics.areEqual(headerText, selectEmotionItem.headerText)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            TaskData ownEmotion = this.emotion;
            // Combines the three fields with multiplier 31. For example, no emotion, lastUsed true
            // and no header give (0*31+1)*31+0 = 31.
            return ((((ownEmotion == null ? 0 : ownEmotion.hashCode()) * 31) + (lastUsed != false ? 1 : 0)) * 31)
                    + (headerText != null ? headerText.hashCode() : 0);
        }

        public final String toString() {
            return "SelectEmotionItem(emotion=" + emotion + ", lastUsed=" + lastUsed + ", headerText=" + headerText + ')';
        }
    }

    /**
     * Returns 0 while dataValid is false, even if dataSet has items. Otherwise it returns the
     * cursor's count, if there is a cursor, plus the list size. For example, 2 list items and a
     * 10-row cursor give 12.
     */
    @Override
    public final int getItemCount()
    {
        int count = 0;
        if (dataValid)
        {
            if (cursor != null)
            {
                count = cursor.getCount();
            }
            count += dataSet.size();
        }
        return count;
    }
}
