/*
 * Checks the emotion sort screen reached through settings: the toggle group that picks the order,
 * dragging rows, and saving with the main FAB. The chosen mode is stored as an int under
 * PREFERENCES_EMOTION_LIST_ORDER. The item order is checked against the order_id column, read
 * straight from tasksDb by savedOrder. Each test opens the screen through openSort, which waits
 * until the adapter holds more than two items before any row is used.
 */
package com.syvonix.winyourday.ui.sortemotionlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.navigation.NavigationView;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;

import app.data.TaskData;
import app.data.TaskDatabase;
import app.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Sort the emotion list from the settings. */
@RunWith(RobolectricTestRunner.class)
public class SortEmotionsTest {

    /**
     * Goes from the drawer to settings to the sort row, idling the main looper after each
     * navigation step. The wait at the end covers the list filling after the fragment is shown.
     */
    static SortEmotionsFragment openSort(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        navView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.sortEmotionLayout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_sort_list, TestApp.nav(activity).getCurrentDestination().getId());
        SortEmotionsFragment sort = (SortEmotionsFragment) TestApp.current(activity);
        TestApp.waitFor(() -> sort.getAdapter().getItemCount() > 2);
        return sort;
    }

    /**
     * Reads the created values of the rows the query selects (no task date, challengeId 0), in
     * order_id order, so a saved order can be compared with the adapter's createdId values. The
     * cursor is closed after the loop.
     */
    static List<Long> savedOrder(TaskDatabase db) {
        List<Long> ids = new ArrayList<>();
        Cursor c = db.getReadableDatabase().rawQuery(
                "select created from tasksDb WHERE ((task_date=0 OR task_date IS NULL) AND challengeId=0) ORDER BY order_id", null);
        while (c.moveToNext()) {
            ids.add(c.getLong(0));
        }
        c.close();
        return ids;
    }

    @Test
    public void customDragOrderIsSavedByTheFab() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        SortEmotionsFragment sort = openSort(activity);
        MaterialButtonToggleGroup toggle = (MaterialButtonToggleGroup) sort.binding.toggleButtonGroup;
        // No saved order yet: custom is checked.
        assertEquals(R.id.custom, toggle.getCheckedButtonId());

        toggle.check(R.id.alphabetic);
        assertEquals(R.id.alphabetic, toggle.getCheckedButtonId());
        RecyclerView list = (RecyclerView) sort.binding.emotionList;
        // Waits until rows are laid out, so getChildAt(0) below finds a row.
        TestApp.waitFor(() -> list.getChildCount() > 2);
        // A long press on a row starts its drag and switches to the custom order.
        list.getChildAt(0).performLongClick();
        assertEquals(R.id.custom, toggle.getCheckedButtonId());
        TaskData first = sort.getAdapter().items.get(0);
        // moveItem(0, 2) shifts the first item to index 2, so items A, B, C become B, C, A; the
        // assertion checks the moved item landed at index 2.
        sort.getAdapter().moveItem(0, 2);
        List<Long> shown = new ArrayList<>();
        for (TaskData task : sort.getAdapter().items) {
            shown.add(task.createdId);
        }
        assertEquals(first.createdId, (long) shown.get(2));

        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        // Saving in custom mode is expected to store the value 3 and to write the shown order as
        // order_id.
        assertEquals(3, AppPreferences.getPreferences(activity).getInt("PREFERENCES_EMOTION_LIST_ORDER", 0));
        assertEquals(shown, savedOrder(db));
        // Saving also leaves the sort screen.
        assertTrue(TestApp.nav(activity).getCurrentDestination().getId() != R.id.nav_sort_list);

        // Reopened, the screen shows the saved custom order, not the name order.
        List<Long> reopened = new ArrayList<>();
        // openSort is reused to navigate back in and wait for the list before its items are read.
        for (TaskData task : openSort(activity).getAdapter().items) {
            reopened.add(task.createdId);
        }
        assertEquals(shown, reopened);
    }

    @Test
    public void savedOrderIsRestoredAndAlphabeticIsSavedAsOne() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        // The value 2 is stored beforehand, and the screen is expected to check the last-used
        // button for it.
        AppPreferences.putInt(activity, 2, "PREFERENCES_EMOTION_LIST_ORDER");
        SortEmotionsFragment sort = openSort(activity);
        MaterialButtonToggleGroup toggle = (MaterialButtonToggleGroup) sort.binding.toggleButtonGroup;
        assertEquals(R.id.last_used, toggle.getCheckedButtonId());
        toggle.check(R.id.alphabetic);
        List<Long> byName = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (TaskData task : sort.getAdapter().items) {
            byName.add(task.createdId);
            names.add(task.title);
        }
        List<String> sorted = new ArrayList<>(names);
        // Sorts the titles in natural, case-sensitive String order, so equality shows that
        // alphabetic mode listed the names in that order.
        java.util.Collections.sort(sorted);
        assertEquals(sorted, names);
        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        // Alphabetic is stored as 1, and its name order is written to order_id.
        assertEquals(1, AppPreferences.getPreferences(activity).getInt("PREFERENCES_EMOTION_LIST_ORDER", 0));
        assertEquals(byName, savedOrder(db));
    }
}
