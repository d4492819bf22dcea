/*
 * Checks emotion search from its two entry points. From my task list, a found emotion opens its
 * history in EmotionActivity. From the journal's emotion list, it starts a new journal entry.
 * SearchEmotionsActivity is started for a result, and the caller reacts only to result code 1205
 * with the emotion's created id in an extra. Robolectric starts nothing itself, so the tests build
 * the search activity from the recorded intent and hand results back with receiveResult.
 */
package com.syvonix.winyourday.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionTest;
import com.syvonix.winyourday.ui.emotions.EmotionActivity;

import app.data.TaskData;
import app.data.TaskDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Search the emotions from my task list and open the one found. */
@RunWith(RobolectricTestRunner.class)
public class SearchEmotionsTest {

    @Test
    public void searchFromMyTasksFindsByNameAndOpensTheHistory() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        TaskData task = db.getDefaultTasks().get(0);
        AddOrEditEmotionTest.openMyTasks(activity);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_search));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchEmotionsActivity.class.getName(), started.intent.getComponent().getClassName());

        SearchEmotionsActivity search = Robolectric.buildActivity(SearchEmotionsActivity.class, started.intent).setup().get();
        RecyclerView results = search.findViewById(R.id.searchList);
        int all = db.getDefaultTasks().size();
        // The list fills asynchronously; before any query it holds every default task.
        TestApp.waitFor(() -> results.getAdapter().getItemCount() == all);
        // A part of the name, in other case, finds the task; text found nowhere empties the list.
        String part = task.title.substring(1, Math.min(task.title.length(), 5)).toUpperCase();
        search.binding.searchInput.setText("zzqq-none");
        // The no-match query is asserted without waiting, so the list must empty right away.
        assertEquals(0, results.getAdapter().getItemCount());
        search.binding.searchInput.setText(part);
        TestApp.waitFor(() -> results.getChildCount() > 0);
        android.view.View hit = null;
        // Several emotions may share the part, so the row is picked by its exact name; if none
        // matches, hit stays null and the click throws.
        for (int i = 0; i < results.getChildCount() && hit == null; i++) {
            TextView name = results.getChildAt(i).findViewById(R.id.emotionName);
            if (task.title.contentEquals(name.getText())) {
                hit = results.getChildAt(i);
            }
        }
        hit.performClick();
        assertTrue(search.isFinishing());
        // Choosing a row finishes the search with code 1205 and the task's created id.
        assertEquals(1205, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals(task.createdId, result.getLongExtra("SEARCH_EMOTION_RESULT_EXTRA_EMOTION_ID", 0));

        // Back in my task list, the chosen task's history opens.
        shadowOf(activity).receiveResult(started.intent, 1205, result);
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmotionActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(task.createdId, history.getLongExtra("EMOTION_ID_EXTRA", 0));
    }

    @Test
    public void searchFromTheJournalEmotionListStartsAnEntryForTheFoundEmotion() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        TaskData task = db.getDefaultTasks().get(1);
        com.google.android.material.bottomnavigation.BottomNavigationView bottom = activity.findViewById(R.id.bottom_navigation_view);
        bottom.setSelectedItemId(R.id.nav_journey);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The emotion list is reached through a navigation action from the journey tab.
        TestApp.nav(activity).navigate(R.id.actionSelectEmotion);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_search));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchEmotionsActivity.class.getName(), started.intent.getComponent().getClassName());
        // A result other than 1205 (the search closed by Up) stays on the list.
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_CANCELED, new Intent());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_select_emotion, TestApp.nav(activity).getCurrentDestination().getId());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_search));
        started = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = new Intent().putExtra("SEARCH_EMOTION_RESULT_EXTRA_EMOTION_ID", task.createdId);
        shadowOf(activity).receiveResult(started.intent, 1205, result);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_add_journey_entry, TestApp.nav(activity).getCurrentDestination().getId());
        com.syvonix.winyourday.ui.journey.AddJourneyEntryViewModel entry = new androidx.lifecycle.ViewModelProvider(activity)
                .get(com.syvonix.winyourday.ui.journey.AddJourneyEntryViewModel.class);
        // The entry's view model is activity-scoped, so the emotion chosen by search can be read
        // here.
        assertEquals(task.createdId, entry.selectedEmotion.createdId);
    }
}
