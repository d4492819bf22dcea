/*
 * A Robolectric test for one task's history screen. It opens my task list with
 * AddOrEditEmotionTest's helpers, takes the first row that shows a task name, and checks that its
 * click starts the history activity with that task's createdId. Three planned days are then
 * written straight into the database before the history activity is built from that intent, so its
 * counts reflect them. The footer, adapter size, edit menu and period toggle are checked in that
 * order. The premium flag goes into preferences only after the unpaid month attempt.
 */
package com.syvonix.winyourday.ui.emotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;

import app.data.TaskData;
import app.data.TaskDatabase;
import app.prefs.AppPreferences;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One task's history calendar, opened from its row in my task list. */
@RunWith(RobolectricTestRunner.class)
public class EmotionHistoryTest {

    /**
     * Keeps the current time of day and moves back by whole calendar days; unlike GraphTest's
     * helper it does not clear the time to midnight.
     */
    static long daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.getTimeInMillis();
    }

    @Test
    public void rowOpensHistoryWithDoneDaysAndPeriodGate() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        RecyclerView list = AddOrEditEmotionTest.openMyTasks(activity);
        View row = null;
        TaskData task = null;
        // Stops at the first child with an emotionName view and looks its text up as a title. A
        // row whose text matches no default task leaves task null and fails the assert.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.emotionName);
            if (name != null) {
                row = list.getChildAt(i);
                task = AddOrEditEmotionTest.findByTitle(db, name.getText().toString());
            }
        }
        assertNotNull(task);
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmotionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(task.createdId, intent.getLongExtra("EMOTION_ID_EXTRA", 0));

        // Planned two days ago (done), three days ago (not done) and forty days ago (done).
        db.insertTaskDataForDate(daysAgo(2), task);
        // Passing true marks that day's entry done; the entry three days ago is left not done.
        db.updateTaskEdited(daysAgo(2), task, true);
        db.insertTaskDataForDate(daysAgo(3), task);
        db.insertTaskDataForDate(daysAgo(40), task);
        db.updateTaskEdited(daysAgo(40), task, true);

        EmotionActivity history = Robolectric.buildActivity(EmotionActivity.class, intent).setup().get();
        // In the week, the entries two and three days ago count and one of them is done, hence the
        // arguments 1 and 2; the forty-day entry falls outside.
        String week = history.getString(R.string.tasks_done_in_last, 1, 2);
        TestApp.waitFor(() -> week.contentEquals(history.binding.footerText.getText()));
        assertEquals(task.title, history.binding.headerText.getText().toString());
        // The adapter count follows the planned days in the period: 2 here, and 3 once the longer
        // period takes in the forty-day entry.
        assertEquals(2, history.adapter.getItemCount());
        // The menu's edit opens this task in the editor.
        assertTrue(shadowOf(history).clickMenuItem(R.id.action_edit));
        Intent edit = shadowOf(history).getNextStartedActivity();
        assertEquals(AddOrEditEmotionActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(task.createdId, edit.getLongExtra("EMOTION_ID_EXTRA", 0));

        // Longer periods are premium: unpaid, the premium dialog shows and the week stays.
        MaterialButtonToggleGroup toggle = history.binding.viewToggle;
        toggle.check(R.id.month);
        // The premium dialog is found by its tag; while unpaid, the toggle is put back on week and
        // timeRange stays 1.
        TestApp.waitFor(() -> history.getSupportFragmentManager().findFragmentByTag("TYPE_SEE_CALENDAR") != null);
        assertEquals(R.id.week, toggle.getCheckedButtonId());
        assertEquals(1, history.getViewModel().timeRange);

        AppPreferences.putBoolean(history, "PREFERENCES_IS_PREMIUM", true);
        toggle.check(R.id.three_month);
        // Over ninety days all three entries count and two are done, hence the arguments 2 and 3.
        String threeMonths = history.getString(R.string.tasks_done_in_last_90, 2, 3);
        TestApp.waitFor(() -> threeMonths.contentEquals(history.binding.footerText.getText()));
        assertEquals(3, history.adapter.getItemCount());
    }
}
