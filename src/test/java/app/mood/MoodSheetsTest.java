/*
 * Drives the mood comments sheet and the mood settings sheet through the launched app under
 * Robolectric, and checks what they list, show and store. dayFromToday gives day keys relative to
 * today's midnight, which are used both to seed day texts and to compare with adapter rows.
 * openComments and openSettings reach each sheet through the real screens and fetch it by tag from
 * its host's child fragment manager. yesterdayHalfDone seeds a day whose won state depends only on
 * the half-done preference. Every click that opens, switches or closes a sheet is followed by
 * idling the main looper, so fragment transactions commit before any lookup or assertion.
 */
package app.mood;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet;
import com.syvonix.winyourday.ui.mood.MoodDayTest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.data.MoodSettings;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.dialog.InfoBottomSheet;
import app.picker.ColorAdapter;
import app.picker.ColorPickerSheet;
import app.picker.EmojiAdapter;
import app.picker.EmojiSheetFragment;
import app.prefs.AppPreferences;

/** Read past and future comments and mood settings, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MoodSheetsTest {

    /**
     * Starts from MoodDayTest's midnight for today and moves by whole calendar days: -1 gives
     * yesterday at midnight and 1 gives tomorrow at midnight. The tests compare these values
     * exactly with the adapter's date field, so they must match the keys under which setDayText
     * stores each day.
     */
    private static long dayFromToday(int days) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(MoodDayTest.todayMidnight());
        // Calendar.add carries into the next month or year as needed, so Dec 31 plus 1 gives Jan 1
        // rather than an invalid day.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTimeInMillis();
    }

    /** Statistics → today → its mood → the comments button. */
    private static MoodCommentsBottomSheet openComments(MainActivity activity) throws Exception {
        // Opens today's day on the calendar and takes the mood sheet shown for it.
        AddTodayMoodBottomSheet mood = MoodDayTest.moodSheet(MoodDayTest.openDay(activity, CalendarDay.today()));
        mood.binding.showCommentsButton.performClick();
        // Without this idle the comments sheet's transaction has not committed yet, and the tag
        // lookup below would return null.
        ShadowLooper.idleMainLooper();
        // The comments sheet is shown as a child of the mood sheet, so it has to be looked up
        // there and not in the activity.
        MoodCommentsBottomSheet comments = (MoodCommentsBottomSheet) mood.getChildFragmentManager()
                .findFragmentByTag("MoodCommentsBottomSheet");
        assertNotNull(comments);
        return comments;
    }

    /** Drawer → settings → the mood settings row. */
    private static MoodSettingsBottomSheet openSettings(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so there is no animation to wait for
        // before tapping the menu item.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        // Fires the settings item as if it had been tapped, which routes through the activity's
        // navigation handler.
        navView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        ShadowLooper.idleMainLooper();
        Fragment settings = TestApp.current(activity);
        // The mood settings row lives in the settings fragment's own view, which only exists after
        // the idle above.
        settings.requireView().findViewById(R.id.moodSettingsLayout).performClick();
        ShadowLooper.idleMainLooper();
        // The settings sheet is a child of the settings fragment, which is why openSettings
        // returns from there.
        MoodSettingsBottomSheet sheet = (MoodSettingsBottomSheet) settings.getChildFragmentManager()
                .findFragmentByTag("MoodSettingsBottomSheet");
        assertNotNull(sheet);
        return sheet;
    }

    /** Yesterday with two tasks, the first of them done, in the given winning mode. */
    private static long yesterdayHalfDone(MainActivity activity, boolean halfDoneMode) {
        TaskDatabase db = TestApp.db(activity);
        // Writes the winning mode that the tests later read back through AppPreferences.isHalfDone
        // and through getDaySummary's won flag.
        AppPreferences.putBoolean(activity, "PREFERENCES_HALF_DONE", halfDoneMode);
        long day = dayFromToday(-1);
        // Needs at least two default tasks; get(1) throws if the list is shorter.
        ArrayList<TaskData> defaults = db.getDefaultTasks();
        db.insertTaskDataForDate(day, defaults.get(0));
        db.insertTaskDataForDate(day, defaults.get(1));
        db.updateDayHasTasks(true, day);
        // Sets the first task's flag to true and leaves the second one false. With one of two
        // tasks marked, the half mode wins the day and the all-tasks mode does not, as the tests
        // assert.
        db.updateTaskEdited(day, defaults.get(0), true);
        return day;
    }

    @Test
    public void readFutureAndPastCommentsFromTheMoodSheet() throws Exception {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        // The boolean picks the kind of text: false stores a note and true stores a reward, and
        // the tests read them back through .note and .reward.
        db.setDayText(dayFromToday(-1), "Past note", false);
        db.setDayText(dayFromToday(1), "Next reward", true);

        // The sheet opens on the future list, so only tomorrow's reward is counted and yesterday's
        // note is not.
        MoodCommentsBottomSheet comments = openComments(activity);
        assertEquals(1, comments.commentsAdapter.getItemCount());
        assertEquals(dayFromToday(1), comments.commentsAdapter.comments.get(0).date);
        assertEquals("Next reward", comments.commentsAdapter.comments.get(0).reward);
        // The empty-list title is hidden as soon as the adapter has a row.
        assertEquals(View.GONE, comments.binding.noMoodCommentsTitleText.getVisibility());

        // Switching the toggle to past notes reloads the same adapter with yesterday's note.
        comments.binding.toggleGroup.check(R.id.past_notes_found);
        ShadowLooper.idleMainLooper();
        assertEquals(1, comments.commentsAdapter.getItemCount());
        assertEquals("Past note", comments.commentsAdapter.comments.get(0).note);

        // The info button shows an InfoBottomSheet as a child of the comments sheet.
        comments.binding.infoButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(comments.getChildFragmentManager().findFragmentByTag("InfoBottomSheet") instanceof InfoBottomSheet);
        // Closing dismisses the comments sheet, so after the idle it is no longer added.
        comments.binding.moodSheetClose.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(comments.isAdded());
    }

    @Test
    public void todaysNoteIsPastAndEmptyNotesAreLeftOut() throws Exception {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        // Today's note counts as past, not future, so it only appears after switching to past
        // notes.
        db.setDayText(dayFromToday(0), "Today note", false);
        // A day whose text is empty is left out of both lists. With nothing in the future list,
        // the empty title shows.
        db.setDayText(dayFromToday(2), "", false);

        MoodCommentsBottomSheet comments = openComments(activity);
        assertEquals(0, comments.commentsAdapter.getItemCount());
        assertEquals(View.VISIBLE, comments.binding.noMoodCommentsTitleText.getVisibility());
        comments.binding.toggleGroup.check(R.id.past_notes_found);
        ShadowLooper.idleMainLooper();
        assertEquals(1, comments.commentsAdapter.getItemCount());
        assertEquals(dayFromToday(0), comments.commentsAdapter.comments.get(0).date);
        assertEquals(View.GONE, comments.binding.noMoodCommentsTitleText.getVisibility());
    }

    @Test
    public void settingsChangeGoodColourBadEmojiAndWinOnHalfTheTasks() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        // The all-tasks mode is in force, so one of two tasks done does not win yesterday.
        long day = yesterdayHalfDone(activity, false);
        assertFalse(db.getDaySummary(day).isWonDay);
        // Taken before any edit, so the test can prove that only the chosen fields change.
        MoodSettings before = db.getMoodSettings();

        MoodSettingsBottomSheet sheet = openSettings(activity);
        // The sheet's toggle opens on the mode that is stored, here all tasks.
        assertEquals(R.id.all_tasks_done, sheet.binding.toggleGroup.getCheckedButtonId());
        sheet.binding.actionChangeGoodColor.performClick();
        ShadowLooper.idleMainLooper();
        ColorPickerSheet colors = (ColorPickerSheet) sheet.getChildFragmentManager().findFragmentByTag("ColorBottomSheet");
        // Reads the colour at row 1 before clicking it, so the stored value can be compared with
        // the exact int shown.
        int colour = ((ColorAdapter) colors.binding.colorSheetList.getAdapter()).colors[1];
        MoodDayTest.clickRow(colors.binding.colorSheetList, 1);
        sheet.binding.actionChangeBadEmoji.performClick();
        ShadowLooper.idleMainLooper();
        EmojiSheetFragment emojis = (EmojiSheetFragment) sheet.getChildFragmentManager().findFragmentByTag("EmojiBottomSheet");
        // The emoji at position 2 is captured in the same way before its row is clicked.
        String emoji = ((EmojiAdapter) emojis.binding.emojiSheetList.getAdapter()).emojis.get(2);
        MoodDayTest.clickRow(emojis.binding.emojiSheetList, 2);
        // The picked emoji shows on the sheet at once, before anything is saved.
        assertEquals(emoji, String.valueOf(sheet.binding.badDayEmoji.getText()));
        sheet.binding.toggleGroup.check(R.id.half_tasks_done);
        // Saving writes the colours, the emojis and the mode, and then closes the sheet.
        sheet.binding.saveFab.performClick();
        ShadowLooper.idleMainLooper();

        MoodSettings after = db.getMoodSettings();
        assertEquals(colour, after.colorGreat);
        // Only the good colour and the bad emoji were picked, so the bad colour and the great
        // emoji must keep their earlier values.
        assertEquals(before.colorBad, after.colorBad);
        assertEquals(emoji, after.badDay.toString());
        assertEquals(before.greatDay.toString(), after.greatDay.toString());
        assertTrue(AppPreferences.isHalfDone(activity));
        // The same yesterday now counts as won, because under the saved half mode one of two tasks
        // is enough.
        assertTrue(db.getDaySummary(day).isWonDay);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void moodColourPickersShowTheMoodPalette() {
        MainActivity activity = TestApp.launch();
        // The expected palette is taken straight from the resource array, so the assertion below
        // follows that resource.
        int[] moodColours = activity.getResources().getIntArray(R.array.colors_for_mood);
        MoodSettingsBottomSheet sheet = openSettings(activity);
        // Both colour buttons open a picker under the same ColorBottomSheet tag.
        for (View button : new View[]{sheet.binding.actionChangeGoodColor, sheet.binding.actionChangeBadColor}) {
            button.performClick();
            ShadowLooper.idleMainLooper();
            ColorPickerSheet colors = (ColorPickerSheet) sheet.getChildFragmentManager().findFragmentByTag("ColorBottomSheet");
            assertArrayEquals(moodColours, ((ColorAdapter) colors.binding.colorSheetList.getAdapter()).colors);
            // dismissNow removes the picker at once, so the next pass finds the new picker under
            // the shared tag and not this old one.
            colors.dismissNow();
        }
    }

    @Test
    public void closingDropsEditsAndAllTasksModeUnwinsTheDay() throws Exception {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        // The half mode is in force, so yesterday starts out won.
        long day = yesterdayHalfDone(activity, true);
        assertTrue(db.getDaySummary(day).isWonDay);
        MoodSettings before = db.getMoodSettings();

        // From the mood sheet: the choice is closed without saving.
        AddTodayMoodBottomSheet mood = MoodDayTest.moodSheet(MoodDayTest.openDay(activity, CalendarDay.today()));
        // Here the settings sheet is opened from the mood sheet and becomes its child, not a child
        // of the settings screen.
        mood.binding.moodSettingsButton.performClick();
        ShadowLooper.idleMainLooper();
        MoodSettingsBottomSheet sheet = (MoodSettingsBottomSheet) mood.getChildFragmentManager().findFragmentByTag("MoodSettingsBottomSheet");
        // The toggle reflects the stored half mode.
        assertEquals(R.id.half_tasks_done, sheet.binding.toggleGroup.getCheckedButtonId());
        sheet.binding.toggleGroup.check(R.id.all_tasks_done);
        // Closing without saving throws away the toggle change: the preference and yesterday's won
        // state stay as they were.
        sheet.binding.addMoodSheetClose.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppPreferences.isHalfDone(activity));
        assertTrue(db.getDaySummary(day).isWonDay);

        // From the settings: all tasks must be done; one of two is not enough any more.
        sheet = openSettings(activity);
        // This time the all-tasks choice is saved, so the preference turns false and yesterday is
        // no longer won.
        sheet.binding.toggleGroup.check(R.id.all_tasks_done);
        sheet.binding.saveFab.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AppPreferences.isHalfDone(activity));
        assertFalse(db.getDaySummary(day).isWonDay);
        // Compared through MoodSettings.equals: only the mode was saved, so the colours and emojis
        // match the snapshot.
        assertEquals(before, db.getMoodSettings());
    }
}
