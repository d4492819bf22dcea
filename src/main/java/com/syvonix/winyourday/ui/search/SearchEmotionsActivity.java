/*
 * Shows undated tasks that are not part of a challenge in a search list and returns the one the
 * user taps to the calling screen. createAdapter fills the list with every such row ordered by
 * order_id, and onQueryChanged replaces the adapter's cursor with the rows whose name or note
 * contains the typed text. Both methods read dataBaseHandler, so it must be set before the list is
 * built. Tapping a row runs Consumer, which puts that row's createdId in the result intent, sets
 * result code 1205 and finishes the activity.
 */
package com.syvonix.winyourday.ui.search;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.data.TaskDatabase;
import app.data.TaskData;
import app.emotions.EmotionListAdapter;

import base.BaseSearchActivity;

import com.syvonix.winyourday.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchEmotionsActivity extends BaseSearchActivity {
    public static final int INITIAL_VALUE = 0;

    public EmotionListAdapter resultAdapter;

    public TaskDatabase dataBaseHandler;

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        // Consumer is the adapter's click callback and receives the TaskData of the tapped row.
        resultAdapter = new EmotionListAdapter(new Consumer());
        SQLiteDatabase db = dataBaseHandler.getReadableDatabase();
        Cursor c;
        try {
            // Keeps only rows whose task_date is 0 or NULL and whose challengeId is 0; the catch
            // branch below uses the same filter.
            c = db.rawQuery("select * from tasksDb WHERE ((task_date=0 OR task_date IS NULL) AND challengeId=0) ORDER BY order_id", null);
        } catch (Exception e) {
            // Fall back to ordering by name if the order_id query fails
            c = db.rawQuery("select * from tasksDb WHERE ((task_date=0 OR task_date IS NULL) AND challengeId=0) ORDER BY name", null);
        }
        // The adapter shows the rows of this cursor, and each later search gives it a new one
        // through swapCursor.
        resultAdapter.swapCursor(c);
        return resultAdapter;
    }

    @Override
    public int getHintResId() {
        return R.string.label_hint_tasks;
    }

    @Override
    public void onQueryChanged(String query) {
        // resultAdapter is null before createAdapter runs and after onDestroy, so a query that
        // arrives at those times changes nothing.
        if (resultAdapter != null) {
            // Wrapping the text in % lets LIKE match it anywhere, so "run" becomes "%run%" and
            // matches a task named "morning run".
            String pattern = "%" + query + "%";
            // Uses the createAdapter filter plus a name or note match, orders by name rather than
            // order_id, and binds the pattern once for each of the two placeholders.
            resultAdapter.swapCursor(dataBaseHandler.getReadableDatabase().rawQuery("select * from tasksDb WHERE ((task_date=0 OR task_date IS NULL) AND challengeId=0) AND (name LIKE ? OR note LIKE ?) ORDER BY name", new String[]{pattern, pattern}));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing this after super.onDestroy turns any later onQueryChanged call into a no-op.
        resultAdapter = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search menu item is handled here, and every other id goes to the superclass.
        if (item.getItemId() != R.id.action_search) return super.onOptionsItemSelected(item);
        onSearchRequested();
        return true;
    }

    /** Same as SearchEmotionsActivityLauncher.createIntent. */
    public static Intent createIntent(FragmentActivity context) {
        return SearchEmotionsActivityLauncher.createIntent(context);
    }

    public static final class SearchEmotionsActivityLauncher {
        public static Intent createIntent(FragmentActivity context) {
            return new Intent(context, SearchEmotionsActivity.class);
        }
    }

    /**
     * A one-argument Kotlin function whose invoke expects a TaskData and casts its argument to
     * that type.
     */
    private class Consumer extends Lambda implements Function1 {
        Consumer() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            TaskData it = (TaskData) o;
            Intrinsics.checkNotNullParameter(it, "it");

            final Intent result = new Intent();
            // The caller reads the picked row's createdId from this extra.
            result.putExtra("SEARCH_EMOTION_RESULT_EXTRA_EMOTION_ID", it.createdId);
            // 1205 is not RESULT_OK, so a caller must check for this exact code to see a
            // selection.
            setResult(1205, result);
            finish();
            return Unit.INSTANCE;
        }
    }
}
