/*
 * Tests recording a mood and reviewing a day, starting from the statistics calendar in
 * MainActivity. openDay goes through the drawer to the graph, searches the calendar's view tree
 * for the day's cell, taps it, and returns the day's review sheet. moodSheet opens the mood sheet
 * from that review sheet. Moods and day data are keyed by local midnight (todayMidnight), and the
 * stored values are checked through the TaskDatabase. One test checks the date picker's UTC
 * result: a picked day must map to the same local day.
 */
package com.syvonix.winyourday.ui.mood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.navigation.NavigationView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.graph.GraphFragment;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.ui.tasks.AddDayTasksFragment;
import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet;
import com.syvonix.winyourday.ui.tasks.TaskSelectionAdapter;

import app.clicks.DateSelectionListener;
import app.data.DateTasksAndNote;
import app.mood.DatePickedListener;
import app.data.MoodData;
import app.util.DateFormatter;
import app.data.TaskDatabase;

/** Record a day's mood and review a past day, from the statistics calendar. */
@RunWith(RobolectricTestRunner.class)
public class MoodDayTest {

    /** Drawer → statistics, then a tap on the given day of the calendar: the day's review sheet. */
    public static SelectedDayTaskBottomSheet openDay(MainActivity activity, CalendarDay day) throws Exception {
        // The drawer opens without animation, so nothing waits on an animator.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        // Acting on the menu item runs the navigation view's item handler, which moves to the
        // statistics graph.
        navView.getMenu().performIdentifierAction(R.id.nav_graph, 0);
        ShadowLooper.idleMainLooper();
        GraphFragment graph = (GraphFragment) TestApp.current(activity);
        // The calendar shows once the period's data has loaded in the background.
        View dayView = findDay(graph.binding.calendarView, day);
        // Polls for up to 15 s of real time, sleeping 20 ms and idling the looper on each pass.
        // The calendar's data loads on another thread, so idling alone may not be enough.
        for (long end = System.currentTimeMillis() + 15000; dayView == null && System.currentTimeMillis() < end; dayView = findDay(graph.binding.calendarView, day)) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("day shown in the calendar", dayView);
        dayView.performClick();
        ShadowLooper.idleMainLooper();
        // The review sheet is a child of the graph fragment and is looked up by its tag.
        SelectedDayTaskBottomSheet sheet = (SelectedDayTaskBottomSheet) graph.getChildFragmentManager()
                .findFragmentByTag("SelectedDayTaskBottomSheet");
        assertNotNull(sheet);
        return sheet;
    }

    private static View findDay(View view, CalendarDay day) throws Exception {
        // A calendar cell is recognised as a CheckedTextView whose class is named DayView. Its
        // date is read by reflection through getDate.
        if (view instanceof CheckedTextView && view.getClass().getSimpleName().equals("DayView")) {
            Method getDate = view.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            // Only a cell that is currently shown is returned, so copies of the same date in views
            // that are not shown are skipped.
            return day.equals(getDate.invoke(view)) && view.isShown() ? view : null;
        }
        // Searches depth first and returns the first matching cell.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findDay(group.getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns today's midnight in the default time zone. This is the key the mood and task lookups
     * below use for "today".
     */
    public static long todayMidnight() {
        // Locale.US changes only calendar rules such as the first day of the week. The time zone
        // stays the default one.
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static AddTodayMoodBottomSheet moodSheet(SelectedDayTaskBottomSheet day) {
        // The edit button opens the mood sheet as a child of the day sheet, found by its tag.
        day.binding.editButton.performClick();
        ShadowLooper.idleMainLooper();
        AddTodayMoodBottomSheet mood = (AddTodayMoodBottomSheet) day.getChildFragmentManager()
                .findFragmentByTag("AddTodayMoodBottomSheet");
        assertNotNull(mood);
        return mood;
    }

    @Test
    public void recordTodaysMoodWithCommentThenDeleteIt() throws Exception {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        SelectedDayTaskBottomSheet day = openDay(activity, CalendarDay.today());

        AddTodayMoodBottomSheet mood = moodSheet(day);
        // With no stored mood the slider starts at 80 and the delete button is hidden.
        assertEquals(80f, mood.binding.moodValueSlider.getValue(), 0f);
        assertEquals(View.GONE, mood.binding.deleteButton.getVisibility());
        mood.binding.moodValueSlider.setValue(65f);
        mood.binding.commentInput.setText("Calm day");
        mood.binding.saveFab.performClick();
        ShadowLooper.idleMainLooper();
        MoodData stored = db.getTodayMood(todayMidnight());
        assertNotNull(stored);
        assertEquals(65, stored.mood);
        assertEquals("Calm day", stored.comment);

        // Reopening the sheet shows the stored value and comment, and the delete button now shows.
        mood = moodSheet(day);
        assertEquals(65f, mood.binding.moodValueSlider.getValue(), 0f);
        assertEquals("Calm day", String.valueOf(mood.binding.commentInput.getText()));
        assertEquals("65", String.valueOf(mood.binding.moodValueText.getText()));
        assertEquals(View.VISIBLE, mood.binding.deleteButton.getVisibility());
        mood.binding.deleteButton.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(db.getTodayMood(todayMidnight()));
        // After deleting, the sheet closes; depending on timing it is either still being removed
        // or already detached.
        assertTrue(mood.isRemoving() || !mood.isAdded());
    }

    @Test
    public void reviewYesterdayAddNoteRewardMoodAndTasks() throws Exception {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        Calendar yesterday = Calendar.getInstance(Locale.US);
        // Calendar.add subtracts a day across month and year boundaries, so on 1 January this
        // gives 31 December of the previous year.
        yesterday.setTimeInMillis(todayMidnight());
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        long dayMillis = yesterday.getTimeInMillis();
        SelectedDayTaskBottomSheet day = openDay(activity, CalendarDay.from(yesterday));
        assertEquals(DateFormatter.formatDate(dayMillis), String.valueOf(day.binding.moodTitle.getText()));
        // A day with no tasks shows the not-found title, and its button offers to add tasks.
        assertEquals(View.VISIBLE, day.binding.tasksNotFoundTitle.getVisibility());
        assertEquals(activity.getString(R.string.action_add_todays_tasks), String.valueOf(day.binding.addReactionButton.getText()));

        // The note and the reward go through the same note sheet, opened by different buttons.
        writeNote(day, day.binding.addNoteButton, "Walked");
        writeNote(day, day.binding.addRewardButton, "Cake");
        DateTasksAndNote summary = db.getDaySummary(dayMillis);
        assertEquals("Walked", summary.note);
        assertEquals("Cake", summary.reward);
        assertEquals("Walked", String.valueOf(day.binding.addFreeComment.getText()));
        assertEquals("Cake", String.valueOf(day.binding.addReward.getText()));
        assertEquals(View.VISIBLE, day.binding.editNoteButton.getVisibility());
        // Once a note exists its edit button shows, and once a reward exists its add button is
        // hidden.
        assertEquals(View.GONE, day.binding.addRewardButton.getVisibility());

        AddTodayMoodBottomSheet mood = moodSheet(day);
        // A mood sheet opened from a past day is set to that day, so the save below is stored
        // under yesterday.
        assertEquals(DateFormatter.formatDate(dayMillis), String.valueOf(mood.binding.dateButton.getText()));
        mood.binding.moodValueSlider.setValue(40f);
        mood.binding.saveFab.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(40, db.getTodayMood(dayMillis).mood);
        // Today's mood must stay empty after saving yesterday's.
        assertNull(db.getTodayMood(todayMidnight()));

        // The task list of that day (not today's) is edited in the task choice.
        day.binding.addReactionButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_add_tasks, TestApp.nav(activity).getCurrentDestination().getId());
        AddDayTasksFragment choice = (AddDayTasksFragment) TestApp.current(activity);
        RecyclerView list = choice.requireView().findViewById(R.id.emotionList);
        // A fixed 1080×4000 frame gives the list rows to search, as in clickRow.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        TaskSelectionAdapter.TaskViewHolder row = null;
        // Takes the first task row and skips any other kind of holder, such as headers.
        for (int i = 0; row == null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof TaskSelectionAdapter.TaskViewHolder) {
                row = (TaskSelectionAdapter.TaskViewHolder) holder;
            }
        }
        assertNotNull(row);
        // The row's checkbox selects the task, and the shared FAB saves the choice for the day the
        // review sheet came from.
        row.checkTask.performClick();
        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, db.getTaskListForDate(dayMillis).size());
        // The task goes only to yesterday's list; today's stays empty.
        assertTrue(db.getTaskListForDate(todayMidnight()).isEmpty());

        day = openDay(activity, CalendarDay.from(yesterday));
        // The review sheet is opened again so it shows the new list. The label is formatted with 0
        // tasks done out of 1.
        assertEquals(activity.getString(R.string.label_tasks_done_info, 0, 1), String.valueOf(day.binding.tasksTitleText.getText()));
        // With 0 of 1 tasks done, the win layout stays hidden.
        assertEquals(View.GONE, day.binding.winDayEmojiLayout.getVisibility());
        assertEquals(1, day.adapter.getItemCount());
    }

    @Test
    public void pickedDayShowsItsMoodAndDoneOnTheCommentSavesIt() throws Exception {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        Calendar yesterday = Calendar.getInstance(Locale.US);
        yesterday.setTimeInMillis(todayMidnight());
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        long dayMillis = yesterday.getTimeInMillis();
        // Stores a mood of 30 with the comment "Rainy" for yesterday, before the sheet is opened
        // from today.
        db.insertOrUpdateTodayMood(new MoodData(30, dayMillis, "Rainy"));

        AddTodayMoodBottomSheet mood = moodSheet(openDay(activity, CalendarDay.today()));
        mood.binding.dateButton.performClick();
        ShadowLooper.idleMainLooper();
        // Clicking the date button opens a MaterialDatePicker in the mood sheet, under its
        // canonical class name as tag.
        assertNotNull(mood.getChildFragmentManager().findFragmentByTag(MaterialDatePicker.class.getCanonicalName()));
        // The picker reports the picked day as UTC midnight.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes every field, so the value is exactly yesterday's date at 00:00 UTC.
        utc.clear();
        utc.set(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // The picker's positive callback is called directly with that UTC value, without going
        // through the dialog.
        new DateSelectionListener(1, new DatePickedListener(mood)).onPositiveButtonClick(utc.getTimeInMillis());
        // The UTC value is shown as the local yesterday, and the sheet loads that day's stored
        // mood and comment.
        assertEquals(DateFormatter.formatDate(dayMillis), String.valueOf(mood.binding.dateButton.getText()));
        assertEquals(30f, mood.binding.moodValueSlider.getValue(), 0f);
        assertEquals("Rainy", String.valueOf(mood.binding.commentInput.getText()));
        assertEquals(View.VISIBLE, mood.binding.deleteButton.getVisibility());

        mood.binding.commentInput.setText("Rainy, then sun");
        // IME_ACTION_NEXT does not save; the stored comment is still "Rainy".
        mood.binding.commentInput.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals("Rainy", db.getTodayMood(dayMillis).comment);
        // IME_ACTION_DONE saves the edited comment under the picked day and closes the sheet.
        mood.binding.commentInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertEquals("Rainy, then sun", db.getTodayMood(dayMillis).comment);
        assertEquals(30, db.getTodayMood(dayMillis).mood);
        assertNull(db.getTodayMood(todayMidnight()));
        assertFalse(mood.isAdded());
    }

    /** Lays a list out in a fixed frame (dialog windows are not laid out here) and taps one row. */
    public static void clickRow(RecyclerView list, int index) {
        // Dialog windows are not laid out here, so the list gets an explicit 1080×4000 frame to
        // create its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the note sheet through the given button, fills its text, and saves. The sheet is found
     * in the day sheet's child fragments by the "AddTodayNoteBottomSheet" tag.
     */
    private static void writeNote(SelectedDayTaskBottomSheet day, View button, String text) {
        button.performClick();
        ShadowLooper.idleMainLooper();
        AddNoteBottomSheet note = (AddNoteBottomSheet) day.getChildFragmentManager().findFragmentByTag("AddTodayNoteBottomSheet");
        note.binding.commentTextEdit.setText(text);
        note.binding.saveFab.performClick();
        ShadowLooper.idleMainLooper();
    }
}
