/*
 * Searches the journey entries stored in the ownJourney table and sends the chosen entry's id back
 * to the caller. createAdapter starts with every entry, newest first. onQueryChanged works in two
 * steps: it collects the created values of tasksDb rows whose name contains the query, then lists
 * entries whose emotion is one of those values or whose reason, free_text or dateString contains
 * the query. All database access goes through getDbHelper. Picking an entry sets result code 1204
 * with the entry id and finishes the activity.
 */
package com.syvonix.winyourday.ui.search;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import app.data.TaskDatabase;
import app.journey.listeners.JourneyEntryListAdapter;

import base.BaseSearchEntriesActivity;

import com.syvonix.winyourday.R;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchJourneyEntriesActivity extends BaseSearchEntriesActivity {
    public static final int INITIAL_VALUE = 0;

    public TaskDatabase dataBaseHandler;

    public JourneyEntryListAdapter adapter;

    @Override
    public int getHintResId() {
        return R.string.label_hint_entries;
    }

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        // The adapter gets the database helper as well as Consumer, its click callback.
        adapter = new JourneyEntryListAdapter(getDbHelper(), new Consumer());
        // The first list is unfiltered: every entry, ordered by date descending.
        adapter.swapCursor(getDbHelper().getReadableDatabase().rawQuery("select * from ownJourney ORDER BY date DESC", null));
        return adapter;
    }

    @Override
    public void onQueryChanged(String query) {
        SQLiteDatabase db = getDbHelper().getReadableDatabase();

        final List<Long> result = new ArrayList<>();

        String pattern = "%" + query + "%";
        // This first step matches task names only; each matching task's created value is later
        // compared with ownJourney.emotion.
        Cursor c = db.rawQuery("select * from tasksDb WHERE name LIKE ?", new String[]{pattern});
        if (c != null) {
            // With a count of 0 the loop is skipped, and otherwise moveToNext starts before the
            // first row and visits each row once.
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    int emIdCol = c.getColumnIndex("created");
                    long emId = c.getLong(emIdCol);
                    result.add(emId);
                }
            }
        }

        if (c != null) {
            // The cursor is closed once its values are copied into result, because only the list
            // of ids is used after this point.
            c.close();
        }

        String whereClause;
        // When no task name matches, only the three text columns of the entries are searched.
        if (result.isEmpty()) {
            whereClause = "select * from ownJourney WHERE reason LIKE ? OR free_text LIKE ? OR dateString LIKE ? ORDER BY date DESC";
        } else {
            // joinToString with separator ",", empty prefix and postfix and limit -1 keeps every
            // value, so ids 12 and 40 give "(12,40)". The values are longs, so they are written
            // into the SQL as digits, while the query text stays a bound parameter.
            String condition = '(' + CollectionsKt.joinToString(result, ",", "", "", -1, "...", null) + ')';
            whereClause = "select * from ownJourney WHERE emotion IN " + condition
                    + " OR reason LIKE ? OR free_text LIKE ? OR dateString LIKE ? ORDER BY date DESC";
        }
        // The pattern is bound three times for the three LIKE placeholders, since the IN list has
        // none, and the list animation is then replayed.
        adapter.swapCursor(getDbHelper().getReadableDatabase().rawQuery(whereClause, new String[]{pattern, pattern, pattern}));
        ((RecyclerView) binding.searchList).scheduleLayoutAnimation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search menu item is handled here, and every other id goes to the superclass.
        if (item.getItemId() != R.id.action_search) return super.onOptionsItemSelected(item);
        onSearchRequested();
        return true;
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException while dataBaseHandler is null, so the
     * null return after that call is never reached.
     */
    public TaskDatabase getDbHelper() {
        TaskDatabase taskDatabase = dataBaseHandler;
        if (taskDatabase != null) {
            return taskDatabase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataBaseHandler");
        return null;
    }


    /**
     * Click callback: the adapter passes a Number, which is read as the long id of the entry.
     */
    private class Consumer extends Lambda implements Function1 {
        Consumer() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            Number number = (Number) o;
            long longValue = number.longValue();

            final Intent result = new Intent();
            result.putExtra("SEARCH_ENTRY_RESULT_EXTRA_ENTRY_ID", longValue);
            // A caller must check for result code 1204 and then read the id from
            // SEARCH_ENTRY_RESULT_EXTRA_ENTRY_ID.
            setResult(1204, result);
            finish();
            return Unit.INSTANCE;
        }
    }
}
