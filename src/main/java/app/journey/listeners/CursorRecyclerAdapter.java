/*
 * Base adapter that serves RecyclerView rows from a database Cursor. Subclasses supply bindView,
 * and this class moves the cursor to each row's position before calling it. swapCursor installs or
 * clears the cursor and closes the one it replaces. dataValid gates the item count, item ids and
 * binding.
 */
package app.journey.listeners;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;


import kotlin.jvm.internal.Intrinsics;

public abstract class CursorRecyclerAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    public Cursor cursor;
    /**
     * True only while a non-null cursor is installed; when false the adapter reports zero items
     * and refuses to bind.
     */
    public boolean dataValid;
    public int rowIdColumn;

    public abstract void bindView(V v, Cursor cursor);

    @Override
    public int getItemCount() {
        Cursor cursor;
        if (!this.dataValid || (cursor = this.cursor) == null) {
            return 0;
        }
        return cursor.getCount();
    }

    @Override
    public long getItemId(int position) {
        if (!this.dataValid) {
            throw new IllegalStateException("Cannot get item".toString());
        }
        Cursor cursor = this.cursor;
        // A position beyond the cursor's rows fails moveToPosition, and the method throws instead
        // of returning a stale id.
        if (!(cursor != null ? cursor.moveToPosition(position) : false)) {
            throw new IllegalStateException(("Could not move cursor " + position + " and annot get item").toString());
        }
        Cursor cursor2 = this.cursor;
        if (cursor2 != null) {
            return cursor2.getLong(this.rowIdColumn);
        }
        return 0L;
    }

    @Override
    public void onBindViewHolder(V v, int position) {
        boolean moveToPosition;
        Intrinsics.checkNotNullParameter(v, "holder");
        if (!this.dataValid) {
            throw new IllegalStateException("Cannot bind view holder".toString());
        }
        Cursor cursor = this.cursor;
        if (cursor != null) {
            moveToPosition = true;
            if (!cursor.moveToPosition(position)) {
                moveToPosition = false;
            }
        } else {
            moveToPosition = false;
        }
        if (!moveToPosition) {
            throw new IllegalStateException("Could not move cursor " + position);
        }
        // The cursor is already on the requested row, so bindView reads that row's columns.
        bindView(v, this.cursor);
    }

    public final void swapCursor(Cursor cursor) {
        // Swapping in the same cursor does nothing, so the cursor in use is not closed.
        if (cursor == this.cursor) {
            return;
        }
        if (cursor != null) {
            Cursor cursor2 = this.cursor;
            if (cursor2 != null) {
                // The adapter owns installed cursors and closes the old one, so callers must not
                // use it after a swap.
                cursor2.close();
            }
            this.cursor = cursor;
            this.dataValid = true;
            notifyDataSetChanged();
            return;
        }
        Cursor cursor3 = this.cursor;
        if (cursor3 != null) {
            cursor3.close();
        }
        this.cursor = null;
        this.rowIdColumn = -1;
        this.dataValid = false;
        notifyDataSetChanged();
    }
}
