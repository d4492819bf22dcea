/*
 * Checks journal entry search: listing before any query, matching on entry text and on the
 * emotion's name, and opening the chosen entry. The helpers lay the list out by hand so that its
 * rows exist as children to read. A click finishes the search with code 1204 and the entry id, and
 * MainActivity then opens the entry in a bottom sheet.
 */
package com.syvonix.winyourday.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;

import app.data.EmotionJourneyItem;
import app.data.TaskData;
import app.data.TaskDatabase;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Search journal entries. */
@RunWith(RobolectricTestRunner.class)
public class SearchJourneyEntriesTest {

    /**
     * RecyclerView creates child views only during a layout pass. Each call measures 1080 px wide
     * and at most 4000 px tall, then lays out, so the children reflect the adapter's latest
     * contents.
     */
    static RecyclerView results(SearchJourneyEntriesActivity search) {
        RecyclerView list = search.findViewById(R.id.searchList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /**
     * The position is a child index, which equals the adapter position only while the list sits
     * unscrolled at the top.
     */
    static String title(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.journalEntryTitle)).getText().toString();
    }

    @Test
    public void searchesEntriesByTextAndEmotionAndOpensTheChosenOne() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        List<TaskData> emotions = db.getDefaultTasks();
        TaskData first = emotions.get(0);
        TaskData second = emotions.get(1);
        long now = System.currentTimeMillis();
        // The first entry has trigger "rain" and is one minute older; the second has trigger
        // "exam" and comment "long day". The second argument, 111 or 222, is the entry id the
        // result later carries.
        db.insertJournalEntry(new EmotionJourneyItem(first.createdId, 111L, 2, true, "rain", now - 60_000L,
                "", 0L, 0, Collections.emptyList(), Collections.emptyList()));
        db.insertJournalEntry(new EmotionJourneyItem(second.createdId, 222L, 5, true, "exam", now,
                "long day", 0L, 0, Collections.emptyList(), Collections.emptyList()));

        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.nav_journey);
        ShadowLooper.idleMainLooper();
        // The journey tab hides the search item; its handler still starts the search.
        assertFalse(activity.binding.appBarMain.toolbar.getMenu().findItem(R.id.action_search).isVisible());
        // performIdentifierAction runs the item's handler even though the item is hidden.
        activity.binding.appBarMain.toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchJourneyEntriesActivity.class.getName(), started.intent.getComponent().getClassName());
        SearchJourneyEntriesActivity search = Robolectric.buildActivity(SearchJourneyEntriesActivity.class, started.intent).setup().get();

        // Before typing: every entry, newest first.
        RecyclerView list = results(search);
        // Before any query, both entries are listed with the newer one, the second emotion's,
        // first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(second.title, title(list, 0));

        EditText input = search.findViewById(R.id.searchInput);
        input.setText("rai");
        // "rai" matches only the first entry's trigger, and "long da" matches only the second
        // entry's comment.
        assertEquals(1, results(search).getAdapter().getItemCount());
        assertEquals(first.title, title(results(search), 0));
        input.setText("long da");
        assertEquals(1, results(search).getAdapter().getItemCount());
        input.setText("nothing like this");
        assertEquals(0, results(search).getAdapter().getItemCount());
        // The emotion's name finds its entries.
        input.setText(second.title);
        list = results(search);
        // At least one entry must match the second emotion's name, and it must be listed first.
        assertTrue(list.getAdapter().getItemCount() >= 1);
        assertEquals(second.title, title(list, 0));

        list.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        assertEquals(1204, shadowOf(search).getResultCode());
        // Clicking the row finishes the search with code 1204 and carries entry id 222.
        assertEquals(222L, shadowOf(search).getResultIntent().getLongExtra("SEARCH_ENTRY_RESULT_EXTRA_ENTRY_ID", 0L));

        shadowOf(activity).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ShadowLooper.idleMainLooper();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("JourneyEntryBottomSheet");
        // The sheet shows the chosen entry's trigger, its comment and its emotion's title.
        assertEquals("exam", ((TextView) sheet.getView().findViewById(R.id.trigger)).getText().toString());
        assertEquals("long day", ((TextView) sheet.getView().findViewById(R.id.comments)).getText().toString());
        assertEquals(second.title, ((TextView) sheet.getView().findViewById(R.id.journalEntryTitle)).getText().toString());
    }
}
