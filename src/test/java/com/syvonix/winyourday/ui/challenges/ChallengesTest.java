/*
 * Robolectric tests that drive the challenge screens (list, task selection, editor, info and
 * delete) from a launched MainActivity. The static helpers build state directly: day gives local
 * midnights, and storeChallenge writes a challenge with one task row per day, as the editor does.
 * laidOut forces a RecyclerView to a fixed size so that its rows exist as child views. The open
 * helpers navigate and then poll with TestApp.waitFor until the asynchronously loaded lists show
 * rows. Tests that save grant the notification permission first, because without it the editor
 * shows a dialog and stores nothing.
 */
package com.syvonix.winyourday.ui.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;

import app.data.ChallengeData;
import app.data.TaskData;
import app.data.TaskDatabase;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Challenges (list, create or edit, follow and delete), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ChallengesTest {

    /**
     * This permission is granted through the shadow application only in tests that must get past
     * the editor's permission dialog.
     */
    private static final String NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    /** Local midnight {@code n} days from today. */
    static long day(int n) {
        // The fields are zeroed before the days are added, in the JVM's default time zone, so
        // day(0) is today at 00:00:00.000 and day(6) is six days later, the last day of a week
        // that starts today.
        Calendar c = Calendar.getInstance(Locale.US);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, n);
        return c.getTimeInMillis();
    }

    /**
     * Without a window there is no layout pass, so the list is measured and laid out at 1080 by
     * 4000 px by hand. Callers use it inside waitFor conditions, so each poll lays out again after
     * the adapter has changed.
     */
    static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static ChallengesFragment openChallenges(MainActivity activity) {
        BottomNavigationView bottom = activity.findViewById(R.id.bottom_navigation_view);
        bottom.setSelectedItemId(R.id.nav_challenges);
        ShadowLooper.idleMainLooper();
        // The cast assumes that the bottom-bar item leads to ChallengesFragment; any other
        // fragment throws ClassCastException here.
        return (ChallengesFragment) TestApp.current(activity);
    }

    /** A challenge stored as the editor stores it: one task row per day, the first {@code done} days done. */
    static long storeChallenge(TaskDatabase db, int fromDay, int toDay, int done, String reward, boolean rewardAll) {
        // This relies on the default tasks seeded by TestApp.launch; with none, get(0) throws.
        TaskData t = db.getDefaultTasks().get(0);
        // nanoTime gives a distinct id for each call within one test, so two stored challenges do
        // not collide.
        long id = System.nanoTime();
        db.insertOrUpdateChallenge(new ChallengeData(id, t.createdId, day(fromDay), day(toDay), reward, rewardAll));
        // The range is inclusive: (-3, -1) writes three rows. A row counts as done while its
        // offset from the start is under done, so (-4, -1, 3) marks offsets 0, 1 and 2 done and
        // leaves the last day undone.
        for (int n = fromDay; n <= toDay; n++) {
            db.insertTaskDataForDate(day(n), new TaskData(t.createdId, t.title, t.note, t.emotionId, t.category, t.color,
                    t.emotionIcon, t.iconPath, id, day(n), 0, n - fromDay < done));
            // The day is flagged as having tasks, as the editor would flag it, so day-based
            // screens see these rows.
            db.updateDayHasTasks(true, day(n));
        }
        return id;
    }

    static int count(TaskDatabase db, String sql, String... args) {
        // Only the row count is used, and try-with-resources closes the cursor even when the query
        // throws.
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
            return c.getCount();
        }
    }

    /** Rows of the challenge list: the challenge row at {@code position} opens the info screen. */
    static ChallengeInfoFragment openInfo(MainActivity activity, int position) {
        ChallengesFragment list = (ChallengesFragment) TestApp.current(activity);
        // The test layouts show a section header at position 0, so challenges start at position 1.
        // The wait ensures that the requested row has been bound.
        TestApp.waitFor(() -> laidOut(list.requireView(), R.id.challengeList).getChildCount() > position);
        laidOut(list.requireView(), R.id.challengeList).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
        ChallengeInfoFragment info = (ChallengeInfoFragment) TestApp.current(activity);
        // The calendar gets its selected dates only after the challenge days have loaded, so an
        // empty selection means the screen is not ready yet.
        TestApp.waitFor(() -> !info.binding.calendarView.getSelectedDates().isEmpty());
        return info;
    }

    static AddOrEditChallengeFragment openEditorForFirstTask(MainActivity activity) {
        ChallengesFragment list = openChallenges(activity);
        // With no challenges, the list has exactly one child, and that child carries the add
        // button.
        TestApp.waitFor(() -> laidOut(list.requireView(), R.id.challengeList).getChildCount() == 1);
        laidOut(list.requireView(), R.id.challengeList).getChildAt(0).findViewById(R.id.addChallengeButton).performClick();
        ShadowLooper.idleMainLooper();
        SelectTaskForChallengeFragment select = (SelectTaskForChallengeFragment) TestApp.current(activity);
        TestApp.waitFor(() -> laidOut(select.requireView(), R.id.list).getChildCount() > 1);
        // Row 1 is picked; the first test checks that this row is the first default task.
        laidOut(select.requireView(), R.id.list).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        return (AddOrEditChallengeFragment) TestApp.current(activity);
    }

    @Test
    public void createAWeekChallengeWithARewardAndSeeItListedAsOngoing() {
        MainActivity activity = TestApp.launch();
        // The permission is granted before any save, so the editor stores the challenge instead of
        // asking for it.
        shadowOf(activity.getApplication()).grantPermissions(NOTIFICATIONS);
        TaskDatabase db = TestApp.db(activity);

        AddOrEditChallengeFragment editor = openEditorForFirstTask(activity);
        assertEquals(R.id.nav_add_challenge, TestApp.nav(activity).getCurrentDestination().getId());
        String task = editor.binding.taskName.getText().toString();
        assertEquals(db.getDefaultTasks().get(0).title, task);
        assertEquals(R.id.week, editor.binding.toggleGroup.getCheckedButtonId());
        // The week tab preselects seven days, today through day(6).
        assertEquals(7, editor.binding.calendarView.getSelectedDates().size());
        editor.binding.rewardEdit.setText("Cake");
        editor.binding.rewardAllDoneSwitch.setChecked(true);
        editor.binding.saveButton.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(R.id.nav_challenges, TestApp.nav(activity).getCurrentDestination().getId());
        // A week from today must be stored as day(0) to day(6), with the reward and the "all done"
        // flag.
        assertEquals(1, count(db, "select * from challengesDb where reward = ? and rewardAll = 1 and startDate = ? and endDate = ?",
                "Cake", String.valueOf(day(0)), String.valueOf(day(6))));
        // Saving writes one task row per selected day, marked by a non-zero challengeId, so there
        // are 7 rows.
        assertEquals(7, count(db, "select * from tasksDb where challengeId != 0"));
        ChallengesFragment list = (ChallengesFragment) TestApp.current(activity);
        // Two children are expected: the "ongoing" header and the new challenge's row.
        TestApp.waitFor(() -> laidOut(list.requireView(), R.id.challengeList).getChildCount() == 2);
        RecyclerView rows = laidOut(list.requireView(), R.id.challengeList);
        assertEquals(activity.getString(R.string.label_ongoing_challenges),
                ((TextView) rows.getChildAt(0).findViewById(R.id.selectionHeader)).getText().toString());
        assertEquals(task, ((TextView) rows.getChildAt(1).findViewById(R.id.emotionName)).getText().toString());
        // The challenge starts today, so the label reads day 1 of its 7.
        assertEquals("Day 1 of 7", ((TextView) rows.getChildAt(1).findViewById(R.id.challengeTextView)).getText().toString());
    }

    @Test
    public void followAFinishedChallengeOnItsCalendarThenDeleteIt() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        // Three days, all done and ending yesterday, so the challenge lists as completed and meets
        // its "all done" rule.
        long id = storeChallenge(db, -3, -1, 3, "Trip", true);
        openChallenges(activity);
        ChallengesFragment list = (ChallengesFragment) TestApp.current(activity);
        TestApp.waitFor(() -> laidOut(list.requireView(), R.id.challengeList).getChildCount() == 2);
        assertEquals(activity.getString(R.string.label_completed_challenges),
                ((TextView) laidOut(list.requireView(), R.id.challengeList).getChildAt(0).findViewById(R.id.selectionHeader)).getText().toString());

        ChallengeInfoFragment info = openInfo(activity, 1);
        assertEquals(R.id.nav_challenge_info, TestApp.nav(activity).getCurrentDestination().getId());
        // The info calendar selects exactly the challenge's three days.
        assertEquals(3, info.binding.calendarView.getSelectedDates().size());
        assertEquals(View.VISIBLE, info.binding.wonCard.getVisibility());
        assertEquals("Trip", info.binding.wonText.getText().toString());
        assertEquals(View.GONE, info.binding.progressView.getVisibility());

        // The menu is rebuilt so that the info fragment's delete item exists before it is clicked.
        activity.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(R.id.nav_challenges, TestApp.nav(activity).getCurrentDestination().getId());
        // Deleting removes both the challenge row and each of its day tasks.
        assertNull(db.getChallenge(id));
        assertTrue(db.getTasksForChallenge(id).isEmpty());
        ChallengesFragment after = (ChallengesFragment) TestApp.current(activity);
        TestApp.waitFor(() -> laidOut(after.requireView(), R.id.challengeList).getChildCount() == 1);
        // With nothing left, the single child is the "not found yet" view.
        assertNotNull(laidOut(after.requireView(), R.id.challengeList).getChildAt(0).findViewById(R.id.challengesNotFoundYet));
    }

    /** Won or lost: "reward when all done" needs every day; otherwise done days must be at least the undone ones. */
    @Test
    public void aFinishedChallengeIsWonOrLostByItsRewardRule() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        storeChallenge(db, -5, -2, 2, "Cinema", true);   // 2 of 4 done, all needed: lost
        storeChallenge(db, -4, -1, 2, "Book", false);    // 2 of 4 done, half enough: won
        openChallenges(activity);

        // The test relies on Cinema at row 1 and Book at row 2 beneath one completed header.
        ChallengeInfoFragment lost = openInfo(activity, 1);
        assertEquals(View.VISIBLE, lost.binding.progressView.getVisibility());
        assertEquals(View.GONE, lost.binding.wonCard.getVisibility());
        // Popping returns to the list, so openInfo can find it as the current fragment again.
        TestApp.nav(activity).popBackStack();
        ShadowLooper.idleMainLooper();

        ChallengeInfoFragment won = openInfo(activity, 2);
        assertEquals(View.VISIBLE, won.binding.wonCard.getVisibility());
        assertEquals("Book", won.binding.wonText.getText().toString());
        assertEquals(View.GONE, won.binding.progressView.getVisibility());
    }

    /** The won/lost bar has the slider's height, its width split won against lost days. */
    @Test
    public void theWonLostBarSplitsTheSliderByWonAndLostDays() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        storeChallenge(db, -4, -1, 3, "Trip", false);   // 3 won, 1 lost
        openChallenges(activity);
        ChallengeInfoFragment info = openInfo(activity, 1);

        View bar = info.requireView().findViewById(R.id.moodSlider);
        View won = info.requireView().findViewById(R.id.firstCalculator);
        View lost = info.requireView().findViewById(R.id.secondCalculator);
        // A non-zero height shows that the info layout was really measured, so the width checks
        // below mean something.
        assertTrue(bar.getHeight() > 0);
        assertEquals(bar.getHeight(), won.getHeight());
        assertEquals(bar.getHeight(), lost.getHeight());
        // The two parts must fill the bar, allowing 1 px for rounding.
        assertEquals(bar.getWidth(), won.getWidth() + lost.getWidth(), 1);
        // Three won days against one lost day give a 3:1 split: a 1000 px bar, for example, splits
        // into 750 and 250.
        assertEquals(3.0, won.getWidth() / (double) lost.getWidth(), 0.05);
    }

    @SuppressWarnings("unchecked")
    static void pick(MaterialDatePicker<?> picker, long localDay) throws Exception {
        Calendar local = Calendar.getInstance(Locale.US);
        local.setTimeInMillis(localDay);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        // clear() zeroes the hour through the millisecond, so only the date fields set next
        // remain.
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        // The picker's listeners are read by reflection and called directly, as if the positive
        // button were pressed, without showing the dialog.
        Field f = MaterialDatePicker.class.getDeclaredField("onPositiveButtonClickListeners");
        f.setAccessible(true);
        for (MaterialPickerOnPositiveButtonClickListener<Object> l : (Collection<MaterialPickerOnPositiveButtonClickListener<Object>>) f.get(picker)) {
            l.onPositiveButtonClick(utc.getTimeInMillis());
        }
    }

    @Test
    public void customPeriodRefusesAnEndBeforeTheStartAndSavingNeedsDaysAndThePermission() throws Exception {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        AddOrEditChallengeFragment editor = openEditorForFirstTask(activity);
        editor.binding.toggleGroup.findViewById(R.id.custom).performClick();
        ShadowLooper.idleMainLooper();
        // The custom tab sets selectedTab to 3, enables the end date button and keeps the seven
        // preselected days.
        assertEquals(3, editor.getViewModel().selectedTab);
        assertTrue(editor.binding.endDateButton.isEnabled());
        assertEquals(7, editor.binding.calendarView.getSelectedDates().size());

        editor.binding.endDateButton.performClick();
        ShadowLooper.idleMainLooper();
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) editor.getChildFragmentManager().findFragmentByTag("endDatePicker");
        pick(picker, day(-2));
        // An end date before the start is refused with a toast, and the selection stays at seven
        // days.
        assertEquals(activity.getString(R.string.end_date_before_start), ShadowToast.getTextOfLatestToast());
        assertEquals(7, editor.binding.calendarView.getSelectedDates().size());
        pick(picker, day(3));
        assertEquals(day(3), editor.getViewModel().endCalendar.getTimeInMillis());
        // An end at day(3) gives four selected days, today through day(3).
        assertEquals(4, editor.binding.calendarView.getSelectedDates().size());

        // Unpaid notifications permission: a dialog asks for it and nothing is saved.
        editor.binding.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // While the dialog asks for the permission, no challenge row is written.
        assertEquals(0, count(db, "select * from challengesDb"));

        shadowOf(activity.getApplication()).grantPermissions(NOTIFICATIONS);
        // The selection is cleared after granting, so this save reaches the empty-days check
        // instead of the permission dialog.
        editor.binding.calendarView.clearSelection();
        editor.binding.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.you_havent_selected_any_days), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(db, "select * from challengesDb"));
        // A refused save stays on the editor.
        assertEquals(R.id.nav_add_challenge, TestApp.nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void editingKeepsTheDoneDaysAndDropsTheDaysLeftOut() {
        MainActivity activity = TestApp.launch();
        shadowOf(activity.getApplication()).grantPermissions(NOTIFICATIONS);
        TaskDatabase db = TestApp.db(activity);
        // Three days from today, with only day(0) done.
        long id = storeChallenge(db, 0, 2, 1, "Walk", false);
        openChallenges(activity);
        openInfo(activity, 1);
        // The FAB edits on the info screen and saves in the editor.
        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();

        AddOrEditChallengeFragment editor = (AddOrEditChallengeFragment) TestApp.current(activity);
        // An existing challenge opens in the custom tab, with its reward and its three days
        // restored.
        assertEquals(R.id.custom, editor.binding.toggleGroup.getCheckedButtonId());
        assertEquals("Walk", editor.binding.rewardEdit.getText().toString());
        assertEquals(3, editor.binding.calendarView.getSelectedDates().size());
        // Deselecting day(2), the last day, shortens the challenge by one day.
        editor.binding.calendarView.setDateSelected(CalendarDay.from(new java.util.Date(day(2))), false);
        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(R.id.nav_challenge_info, TestApp.nav(activity).getCurrentDestination().getId());
        // The task row for the dropped day is deleted, and the challenge's end moves back to
        // day(1).
        assertEquals(2, db.getTasksForChallenge(id).size());
        assertEquals(day(1), db.getChallenge(id).endDate);
        TaskData first = db.getChallengeTaskForDay(id, day(0));
        // The kept days keep their done state: day(0) is still done and day(1) is still undone.
        assertTrue(db.isTaskDone(day(0), first));
        assertFalse(db.isTaskDone(day(1), db.getChallengeTaskForDay(id, day(1))));
    }
}
