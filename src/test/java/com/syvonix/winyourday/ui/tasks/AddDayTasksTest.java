/*
 * Checks how today's tasks are picked from the home list's select button: the FAB label on each
 * screen, the limit of three without premium and its dialog, and removing a task by unticking it.
 * openChoice navigates to the add-tasks screen and waits for its list. checkBoxes forces a layout
 * so the rows' check boxes exist, and chooseTasks combines the two and saves with the FAB. Results
 * are read from the database for the current time.
 */
package com.syvonix.winyourday.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.prefs.AppPreferences;

/** Choose today's tasks from the home select button; at most three without premium. */
@RunWith(RobolectricTestRunner.class)
public class AddDayTasksTest {

    /** The home header's select button opens the task choice. */
    static RecyclerView openChoice(MainActivity activity) {
        // The select button lives in a row of the home list, so the test waits until that row is
        // bound before clicking it.
        RecyclerView home = activity.findViewById(R.id.todaysList);
        TestApp.waitFor(() -> home.findViewById(R.id.selectButton) != null);
        home.findViewById(R.id.selectButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_add_tasks, TestApp.nav(activity).getCurrentDestination().getId());
        RecyclerView list = activity.findViewById(R.id.emotionList);
        // Waits for more than three check boxes, so the fourth-box test has a row to click.
        TestApp.waitFor(() -> checkBoxes(list).size() > 3);
        return list;
    }

    static List<CheckBox> checkBoxes(RecyclerView list) {
        // The list is measured and laid out at 1080 by 20000 pixels, so the RecyclerView creates
        // rows for the whole list instead of only a screen's worth. Rows without a checkTask view
        // are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.checkTask);
            if (box != null) {
                boxes.add(box);
            }
        }
        return boxes;
    }

    /** Picks the first n tasks of the list and saves with the main FAB. */
    public static void chooseTasks(MainActivity activity, int n) {
        RecyclerView list = openChoice(activity);
        for (int i = 0; i < n; i++) {
            // The list is measured and read again on each pass, so each click targets the rows as
            // laid out after the previous click.
            checkBoxes(list).get(i).performClick();
            ShadowLooper.idleMainLooper();
        }
        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The FAB shows only a placeholder, so its word follows its icon (add on home, save here). */
    @Test
    public void theFabCarriesTheWordOfItsIcon() {
        MainActivity activity = TestApp.launch();
        View fab = activity.findViewById(R.id.addFab);
        assertEquals(activity.getString(R.string.fab_add), fab.getContentDescription().toString());
        openChoice(activity);
        // The same FAB view is kept across navigation, so its description and tooltip change in
        // place.
        assertEquals(activity.getString(R.string.fab_save), fab.getContentDescription().toString());
        assertEquals(activity.getString(R.string.fab_save), fab.getTooltipText().toString());
    }

    @Test
    public void chooseThreeTasksThenTheFourthShowsThePremiumDialog() {
        MainActivity activity = TestApp.launch();
        RecyclerView list = openChoice(activity);
        for (int i = 0; i < 4; i++) {
            checkBoxes(list).get(i).performClick();
            ShadowLooper.idleMainLooper();
        }
        Fragment choice = TestApp.current(activity);
        // The fourth tick shows the premium dialog under the tag TYPE_ADD_MORE_TASKS_PER_DAY in
        // the choice fragment's child manager. Saving still keeps only three tasks for today.
        assertNotNull(choice.getChildFragmentManager().findFragmentByTag("TYPE_ADD_MORE_TASKS_PER_DAY"));
        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_home, TestApp.nav(activity).getCurrentDestination().getId());
        assertEquals(3, TestApp.db(activity).getTaskListForDate(System.currentTimeMillis()).size());
    }

    @Test
    public void premiumChoosesMoreAndUntickingDropsATask() {
        MainActivity activity = TestApp.launch();
        // With the premium flag set, five tasks are stored and the day summary reports that the
        // day has tasks.
        AppPreferences.putBoolean(activity, "PREFERENCES_IS_PREMIUM", true);
        chooseTasks(activity, 5);
        assertEquals(5, TestApp.db(activity).getTaskListForDate(System.currentTimeMillis()).size());
        assertTrue(TestApp.db(activity).getDaySummary(System.currentTimeMillis()).hasTasks);

        // Unticking a chosen task removes it from the day when saved.
        RecyclerView list = openChoice(activity);
        // On reopening, the saved tasks show as ticked once bound, so the test waits for the first
        // box to be checked before unticking it.
        TestApp.waitFor(() -> checkBoxes(list).get(0).isChecked());
        checkBoxes(list).get(0).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        // Unticking one of the five and saving leaves four.
        assertEquals(4, TestApp.db(activity).getTaskListForDate(System.currentTimeMillis()).size());
    }
}
