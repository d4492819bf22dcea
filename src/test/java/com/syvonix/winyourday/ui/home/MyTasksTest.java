/*
 * Checks the My Tasks tab of a Robolectric MainActivity. The test marks one default task as a
 * favourite in the database, switches the bottom bar to My Tasks, and reads the list through
 * rows(). It expects the favourites section first and the full task list after it. It then checks
 * that a task row starts EmotionActivity and that the first header's add button starts
 * AddOrEditEmotionActivity.
 */
package com.syvonix.winyourday.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import com.syvonix.winyourday.ui.emotions.EmotionActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.data.TaskData;
import app.data.TaskDatabase;

/** My task list from the bottom bar: favourites first, then all tasks. */
@RunWith(RobolectricTestRunner.class)
public class MyTasksTest {

    /** Each row's header or task name, top to bottom. */
    static List<String> rows(RecyclerView list) {
        // The list is measured against an exact 40000-pixel height because the test has no window.
        // A frame that tall lets RecyclerView create a view for every item, so getChildCount
        // matches the item count instead of stopping at what a short frame would fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.selectionHeader);
            // Header rows get a "# " prefix so they can't be mistaken for task titles. Every other
            // row must hold an emotionName view.
            rows.add(text != null ? "# " + text.getText() : ((TextView) row.findViewById(R.id.emotionName)).getText().toString());
        }
        return rows;
    }

    @Test
    public void favouritesComeFirstThenAllTasksAndARowOpensItsHistory() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        List<TaskData> all = db.getDefaultTasks();
        // The second default task is used, so it can reach the top of the list only through the
        // favourites section, not through the list's own order.
        TaskData favourite = all.get(1);
        db.insertOrUpdateFavorite(favourite.createdId);

        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.nav_my_tasks);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_my_tasks, TestApp.nav(activity).getCurrentDestination().getId());
        RecyclerView list = activity.findViewById(R.id.emotionList);
        // Expected row count is every default task, plus one favourite, plus two headers. For
        // example, 10 tasks give 13 rows. The list fills asynchronously, so the count is polled
        // until it matches.
        TestApp.waitFor(() -> rows(list).size() == all.size() + 3);
        List<String> rows = rows(list);
        assertEquals("# " + activity.getString(R.string.label_favorites), rows.get(0));
        assertEquals(favourite.title, rows.get(1));
        assertEquals("# " + activity.getString(R.string.label_todos), rows.get(2));
        // The favourite also stays in the full list under the second header, so its title appears
        // twice.
        assertTrue(rows.subList(3, rows.size()).contains(favourite.title));

        // Child 1 is the favourite row. The shadow records the intent that the tap starts instead
        // of launching the activity.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmotionActivity.class.getName(), started.getComponent().getClassName());

        // The first header's add button creates a new task.
        View add = list.getChildAt(0).findViewById(R.id.addTaskButton);
        // Only the add button in the first header is checked. It must be visible before the click
        // can start the task editor.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOrEditEmotionActivity.class.getName(), started.getComponent().getClassName());
    }
}
