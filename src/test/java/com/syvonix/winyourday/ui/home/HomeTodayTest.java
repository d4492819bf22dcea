/*
 * Robolectric tests for today's list on the home screen. Tasks are added with
 * AddDayTasksTest.chooseTasks, and done buttons are found by laying out the list and scanning its
 * rows. Each tap idles the main looper before the day summary is read from the database. Without
 * the preference set, two of three tasks done wins the day; with PREFERENCES_HALF_DONE set false
 * all three are needed, and undoing one loses the day.
 */
package com.syvonix.winyourday.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.tasks.AddDayTasksTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.data.TaskData;
import app.data.TaskDatabase;
import app.prefs.AppPreferences;

/** Today's tasks on the home list; marking them done wins the day (all, or half as set). */
@RunWith(RobolectricTestRunner.class)
public class HomeTodayTest {

    /** The views with this id in the home list's rows, top to bottom. */
    public static List<View> homeViews(MainActivity activity, int id) {
        List<View> views = new ArrayList<>();
        for (View row : homeRows(activity, id)) {
            views.add(row.findViewById(id));
        }
        return views;
    }

    /** The home list's rows that hold a view with this id, top to bottom. */
    public static List<View> homeRows(MainActivity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.todaysList);
        // Measured and laid out at exactly 1080 by 20000 pixels, so every row of these short lists
        // is bound as a child in list order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows lacking the id are skipped, so the returned indices count only matching rows.
            if (list.getChildAt(i).findViewById(id) != null) {
                views.add(list.getChildAt(i));
            }
        }
        return views;
    }

    static boolean won(TaskDatabase db) {
        // The won flag of the summary for the current day.
        return db.getDaySummary(System.currentTimeMillis()).isWonDay;
    }

    static void tapDone(MainActivity activity, int row) {
        // The row index counts only rows that have a done button; idling lets the click's database
        // write and rebinding finish.
        homeViews(activity, R.id.setDoneButton).get(row).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void markingHalfTheTasksDoneWinsTheDay() {
        MainActivity activity = TestApp.launch();
        AddDayTasksTest.chooseTasks(activity, 3);
        TaskDatabase db = TestApp.db(activity);
        TestApp.waitFor(() -> homeViews(activity, R.id.setDoneButton).size() == 3);

        tapDone(activity, 0);
        List<TaskData> tasks = db.getTaskListForDate(System.currentTimeMillis());
        assertTrue(db.isTaskDone(System.currentTimeMillis(), tasks.get(0)));
        // After the tap the same button shows the not-done label, which offers the undo.
        assertEquals(activity.getString(R.string.label_not_done), ((TextView) homeViews(activity, R.id.setDoneButton).get(0)).getText().toString());
        assertFalse(won(db));
        // Two of three done meets the half rule by default, where one of three did not.
        tapDone(activity, 1);
        assertTrue(won(db));
    }

    @Test
    public void withAllRequiredTheDayIsWonOnlyWhenEveryTaskIsDoneAndLostOnUndo() {
        MainActivity activity = TestApp.launch();
        AppPreferences.putBoolean(activity, "PREFERENCES_HALF_DONE", false);
        AddDayTasksTest.chooseTasks(activity, 3);
        TaskDatabase db = TestApp.db(activity);
        TestApp.waitFor(() -> homeViews(activity, R.id.setDoneButton).size() == 3);

        tapDone(activity, 0);
        tapDone(activity, 1);
        // With all tasks required, two of three done is not enough.
        assertFalse(won(db));
        tapDone(activity, 2);
        assertTrue(won(db));
        // Tapping a done task again undoes it, and the day is no longer won.
        tapDone(activity, 2);
        assertFalse(db.isTaskDone(System.currentTimeMillis(), db.getTaskListForDate(System.currentTimeMillis()).get(2)));
        assertFalse(won(db));
    }
}
