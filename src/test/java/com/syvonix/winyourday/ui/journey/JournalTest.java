/*
 * Drives journal entries end to end in MainActivity and checks the results by reading the
 * ownJourney table with raw SQL. The tests create an entry from the NAVIGATE_ADD_NEW_EMOTION_EXTRA
 * launch, confirm a recreate does not repeat that navigation, and save through
 * AddEmotionReactionActivity. They also browse the day list, delete an entry, and edit an entry
 * both with and without saving. openEntryForEditing links two separately built activities: it
 * takes the search intent MainActivity recorded, builds the search activity from it, and delivers
 * the search result back by hand. Most steps end with idleMainLooper so that posted navigation and
 * fragment transactions finish before the next assertion.
 */
package com.syvonix.winyourday.ui.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.search.SearchJourneyEntriesActivity;

import app.data.EmotionJourneyItem;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.util.DateFormatter;
import app.prefs.AppPreferences;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Add, edit, browse and delete journal entries. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {

    /**
     * The width is exact and the height is at most 4000, so the view takes its content height.
     * Laying it out to that height gives a RecyclerView real children for getChildAt; without this
     * it has none.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    static int destination(MainActivity activity) {
        return TestApp.nav(activity).getCurrentDestination().getId();
    }

    static Cursor entries(MainActivity activity) {
        // Returns every journal row, regardless of day or emotion. Callers must close the cursor.
        return TestApp.db(activity).getReadableDatabase().rawQuery("select * from ownJourney", null);
    }

    /** Opens a stored entry as a person can: journey tab, search, tap the entry, the sheet's edit button. */
    static void openEntryForEditing(MainActivity activity, String query) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.nav_journey);
        // Idling runs the tab switch's fragment transaction, so the journey screen and its menu
        // handler are in place before the menu action.
        ShadowLooper.idleMainLooper();
        // The journey tab hides action_search (JourneyFragment.onPrepareOptionsMenu); its handler still answers the item.
        activity.binding.appBarMain.toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        // MainActivity starts the search for a result. The shadow only records the request, so the
        // test builds the search activity itself from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        SearchJourneyEntriesActivity search = Robolectric.buildActivity(SearchJourneyEntriesActivity.class, started.intent).setup().get();
        ((EditText) search.findViewById(R.id.searchInput)).setText(query);
        RecyclerView list = search.findViewById(R.id.searchList);
        // The search list needs a layout pass before it has a first child to tap.
        layout(list);
        // The tap on the first match should set the search activity's result, which the next line
        // forwards.
        list.getChildAt(0).performClick();
        // The two activities were built separately and are not linked, so the result code and data
        // are given to MainActivity explicitly. The original request intent serves as the key.
        shadowOf(activity).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The entry opens in a bottom sheet found by this tag. Its edit button leads to
        // nav_add_journey_entry, which the callers assert.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("JourneyEntryBottomSheet");
        sheet.getView().findViewById(R.id.editButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addsAnEntryFromTheAddEmotionExtra() {
        // The preference is written before the activity is built, so it is already stored when
        // MainActivity starts.
        AppPreferences.putBoolean(RuntimeEnvironment.getApplication(), "PREFERENCES_FIRST_TIME_INFO", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("NAVIGATE_ADD_NEW_EMOTION_EXTRA", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Default tasks are written in the background. Waiting until they exist ensures the
        // emotion list below has items to show.
        TestApp.waitFor(() -> !TestApp.db(activity).getDefaultTasks().isEmpty());
        // The extra sends the start straight to the emotion choice instead of home.
        assertEquals(R.id.nav_select_emotion, destination(activity));

        RecyclerView emotions = TestApp.current(activity).getView().findViewById(R.id.list);
        TestApp.waitFor(() -> emotions.getAdapter().getItemCount() > 0);
        layout(emotions);
        // Tapping the first emotion opens the entry form for that emotion.
        emotions.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_add_journey_entry, destination(activity));

        View add = TestApp.current(activity).getView();
        ((NumberPicker) add.findViewById(R.id.hardPicker)).setValue(3);
        ((EditText) add.findViewById(R.id.emotionReactionEdit)).setText("rain");
        ((EditText) add.findViewById(R.id.free_comment_text_edit)).setText("a note");
        // This button leaves the form for the list of associated secondary emotions. The values
        // typed above must survive the round trip to be saved.
        add.findViewById(R.id.add_associated_secondary_emotions_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_associated_emotions, destination(activity));
        View associated = TestApp.current(activity).getView();
        RecyclerView list = associated.findViewById(R.id.emotionList);
        // More than two items are needed because rows 1 and 2 are checked below.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 2);
        // Laying out the whole fragment view also lays out the list inside it, so its rows exist
        // for getChildAt.
        layout(associated);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.checkEmotion)).performClick();
        ((CheckBox) list.getChildAt(2).findViewById(R.id.checkEmotion)).performClick();
        // One activity-level FAB serves both screens. The first press confirms the associated
        // emotions and returns to the form.
        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_add_journey_entry, destination(activity));
        // The second press, on the form, saves the entry and goes back to the journey tab.
        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_journey, destination(activity));

        Cursor row = entries(activity);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        long emotion = row.getLong(row.getColumnIndex("emotion"));
        assertEquals(3, row.getInt(row.getColumnIndex("emotion_strength")));
        assertEquals("rain", row.getString(row.getColumnIndex("reason")));
        assertEquals("a note", row.getString(row.getColumnIndex("free_text")));
        // The associated ids are stored in one string joined by ':'. Two checked rows therefore
        // split into two parts.
        assertEquals(2, row.getString(row.getColumnIndex("associationSecondary")).split(":").length);
        row.close();
        // The reaction count for the chosen emotion counts its journal rows, so one save gives 1.
        assertEquals(1, TestApp.db(activity).getReactionCount(emotion));
    }

    @Test
    public void theAddEmotionExtraOpensTheJourneyOnceAcrossARecreate() {
        AppPreferences.putBoolean(RuntimeEnvironment.getApplication(), "PREFERENCES_FIRST_TIME_INFO", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("NAVIGATE_ADD_NEW_EMOTION_EXTRA", true);
        // The controller is kept so the activity can be recreated later, as on a rotation.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        TestApp.waitFor(() -> !TestApp.db(controller.get()).getDefaultTasks().isEmpty());
        assertEquals(R.id.nav_select_emotion, destination(controller.get()));
        // A rotation keeps the restored screens and stacks no second journey on them.
        MainActivity activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_select_emotion, destination(activity));
        // The back stack must be emotion choice over journey over home, with exactly one journey.
        // A second journey would mean the extra was acted on again after the recreate.
        TestApp.nav(activity).popBackStack();
        assertEquals(R.id.nav_journey, destination(activity));
        TestApp.nav(activity).popBackStack();
        assertEquals(R.id.nav_home, destination(activity));
    }

    @Test
    public void theAddEmotionReactionActivityShowsItsEntryScreenAndSaves() {
        MainActivity main = TestApp.launch();
        TaskData emotion = TestApp.db(main).getDefaultTasks().get(0);
        // 2 × 86,400,000 ms is two days back from now. This checks that the saved date follows the
        // extra, not the time of saving.
        long day = System.currentTimeMillis() - 2 * 86_400_000L;
        Intent intent = new Intent(main, AddEmotionReactionActivity.class)
                .putExtra("EMOTION_ID_EXTRA", emotion.createdId).putExtra("EMOTION_DATE_EXTRA", day);
        // The activity reads the emotion from EMOTION_ID_EXTRA and the day from
        // EMOTION_DATE_EXTRA. Its emotion_name view must show that task's title.
        AddEmotionReactionActivity activity = Robolectric.buildActivity(AddEmotionReactionActivity.class, intent).setup().get();
        assertEquals(emotion.title, ((TextView) activity.findViewById(R.id.emotion_name)).getText().toString());
        ((NumberPicker) activity.findViewById(R.id.hardPicker)).setValue(6);
        ((EditText) activity.findViewById(R.id.emotionReactionEdit)).setText("wind");
        activity.findViewById(R.id.saveFab).performClick();
        ShadowLooper.idleMainLooper();
        // Saving finishes the activity.
        assertTrue(activity.isFinishing());
        // The row is read through main's database helper, so the activity's save must reach the
        // same stored data.
        Cursor row = entries(main);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals(emotion.createdId, row.getLong(row.getColumnIndex("emotion")));
        assertEquals(6, row.getInt(row.getColumnIndex("emotion_strength")));
        assertEquals("wind", row.getString(row.getColumnIndex("reason")));
        // dateString holds the formatted form of the passed day.
        assertEquals(DateFormatter.formatDate(day), row.getString(row.getColumnIndex("dateString")));
        row.close();
    }

    @Test
    public void browsesTheJournalByDayOpensAnEntryAndDeletesIt() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        TaskData emotion = db.getDefaultTasks().get(0);
        db.setDayText(System.currentTimeMillis() - 86_400_000L, "calm day", false);
        // Entry id 4242 and strength 4 are checked later. The reason "rain" is what the search in
        // openEntryForEditing matches.
        db.insertJournalEntry(new EmotionJourneyItem(emotion.createdId, 4242L, 4, true, "rain", System.currentTimeMillis(),
                "wet", 0L, 0, Collections.emptyList(), Collections.emptyList()));
        assertEquals(1, db.getReactionCount(emotion.createdId));

        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.nav_journey);
        ShadowLooper.idleMainLooper();
        // The journal's FAB has nothing to do here (ActionClickListener kind 0 leaves nav_journey alone).
        assertEquals(View.GONE, activity.findViewById(R.id.addFab).getVisibility());
        RecyclerView days = TestApp.current(activity).getView().findViewById(R.id.taskList);
        layout(days);
        // The day list holds one row, and that row's comment view is visible.
        assertEquals(1, days.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, days.getChildAt(0).findViewById(R.id.comment).getVisibility());
        // Tapping a day opens that day's task screen. Popping back returns to the journey tab for
        // the search that follows.
        days.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_day_tasks, destination(activity));
        TestApp.nav(activity).popBackStack();
        ShadowLooper.idleMainLooper();

        openEntryForEditing(activity, "rain");
        assertEquals(R.id.nav_add_journey_entry, destination(activity));
        // The form is filled from the stored entry, so the picker shows the saved strength 4.
        assertEquals(4, ((NumberPicker) TestApp.current(activity).getView().findViewById(R.id.hardPicker)).getValue());
        Toolbar toolbar = activity.binding.appBarMain.toolbar;
        assertTrue(toolbar.getMenu().findItem(R.id.action_delete).isVisible());
        // Delete shows a confirmation dialog. Only its positive button removes the entry and
        // returns to the journey tab.
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_journey, destination(activity));
        Cursor none = entries(activity);
        assertEquals(0, none.getCount());
        none.close();
        // Deleting the entry also brings the emotion's reaction count back to 0.
        assertEquals(0, db.getReactionCount(emotion.createdId));
    }

    @Test
    public void editingReplacesTheEntryAndLeavingWithoutSavingKeepsIt() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        TaskData emotion = db.getDefaultTasks().get(0);
        // The associated list holds only the emotion's own id, so associationSecondary can later
        // be compared with a single id and no ':'.
        db.insertJournalEntry(new EmotionJourneyItem(emotion.createdId, 4242L, 4, true, "it's rain", System.currentTimeMillis(),
                "wet", 0L, 0, Collections.emptyList(), Arrays.asList(emotion.createdId)));

        // Leave without saving: nothing changes.
        openEntryForEditing(activity, "rain");
        View edit = TestApp.current(activity).getView();
        assertEquals("it's rain", ((EditText) edit.findViewById(R.id.emotionReactionEdit)).getText().toString());
        ((NumberPicker) edit.findViewById(R.id.hardPicker)).setValue(9);
        // Back with an unsaved change asks for confirmation. The positive button leaves the form,
        // and the stored strength stays 4, as checked below.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_journey, destination(activity));
        Cursor row = entries(activity);
        row.moveToFirst();
        assertEquals(4, row.getInt(row.getColumnIndex("emotion_strength")));
        row.close();

        // Save an edit: the same entry id, the new values, one reaction still.
        openEntryForEditing(activity, "rain");
        edit = TestApp.current(activity).getView();
        ((NumberPicker) edit.findViewById(R.id.hardPicker)).setValue(7);
        // The FAB saves the edit. One row with entry_id 4242 shows the entry was replaced in
        // place, not added as a second row.
        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        row = entries(activity);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals(4242L, row.getLong(row.getColumnIndex("entry_id")));
        assertEquals(7, row.getInt(row.getColumnIndex("emotion_strength")));
        assertEquals(String.valueOf(emotion.createdId), row.getString(row.getColumnIndex("associationSecondary")));
        row.close();
        assertEquals(1, db.getReactionCount(emotion.createdId));
        // Saving an edit moves between destinations inside MainActivity and does not finish it.
        assertFalse(activity.isFinishing());
    }
}
