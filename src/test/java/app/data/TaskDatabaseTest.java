/*
 * Checks TaskDatabase against a real SQLite database under Robolectric: seeding of default tasks
 * and mood settings, the rules for a won day, favourites, journal reaction counts, alarms per day,
 * template order and one mood row per day. Each test gets a fresh TaskDatabase in setUp, which
 * tearDown closes. Some tests read tables directly with raw SQL to check what was stored.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;


import app.prefs.AppPreferences;
import app.reminder.injection.ActiveAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer through the real SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class TaskDatabaseTest {
    private Context context;
    private TaskDatabase db;
    private long day;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = new TaskDatabase(context);
        // Local midnight of a fixed day. The tests add hour offsets that stay within it, and 24
        // hours later falls on the next day.
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 4, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        day = c.getTimeInMillis();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * created is the key that later calls use for favourites and reaction counts. The other fields
     * are fixed: id 1, category positive, not done and day 0.
     */
    private static TaskData task(long created, String title) {
        return new TaskData(created, title, "", 1, "positive", 0xff336699, "\u2600", "", 0L, 0L, 0, false);
    }

    @Test
    public void firstRunSeedsOrderedDefaultTasksAndMoodSettings() {
        db.insertDefaultTasks();
        ArrayList<TaskData> defaults = db.getDefaultTasks();
        assertTrue(defaults.size() > 20);
        List<String> titles = new ArrayList<>();
        for (TaskData t : defaults) titles.add(t.title);
        List<String> sorted = new ArrayList<>(titles);
        Collections.sort(sorted);
        // Equal to its sorted copy, so getDefaultTasks returns titles in String natural order.
        assertEquals(sorted, titles);
        assertTrue(titles.contains(context.getString(com.syvonix.winyourday.R.string.task_be_grateful)));
        // seeding again updates the templates instead of duplicating them
        db.insertDefaultTasks();
        assertEquals(defaults.size(), db.getDefaultTasks().size());
        MoodSettings settings = db.getMoodSettings();
        // Seeding also stores the default mood settings; only their great-day and bad-day emoji
        // are checked.
        assertEquals("\ud83d\ude0e", settings.greatDay.toString());
        assertEquals("\ud83d\ude1e", settings.badDay.toString());
    }

    @Test
    public void doneTasksMakeTheDayWonByTheHalfDoneSetting() {
        TaskData a = task(1L, "Read");
        TaskData b = task(2L, "Walk");
        TaskData c = task(3L, "Write");
        // a is saved an hour after midnight while b and c are saved at midnight, yet all three
        // count for the same day.
        db.insertTaskDataForDate(day + 3600_000L, a);
        db.insertTaskDataForDate(day, b);
        db.insertTaskDataForDate(day, c);
        AppPreferences.putBoolean(context, "PREFERENCES_HALF_DONE", false);
        db.updateTaskEdited(day, a, true);
        db.updateTaskEdited(day, b, true);
        // With half done off, two of three done is not enough; the third makes the day won.
        assertFalse(db.getDaySummary(day).isWonDay);
        db.updateTaskEdited(day, c, true);
        // Looked up at day plus 5 seconds and still won, so the summary is found by day, not by
        // exact time.
        assertTrue(db.getDaySummary(day + 5000L).isWonDay);
        // half done (the default): two of three done wins, one of three does not
        AppPreferences.putBoolean(context, "PREFERENCES_HALF_DONE", true);
        db.updateTaskEdited(day, c, false);
        assertTrue(db.getDaySummary(day).isWonDay);
        db.updateTaskEdited(day, b, false);
        assertFalse(db.getDaySummary(day).isWonDay);
    }

    @Test
    public void favouritesAreAddedOnceAndRemoved() {
        db.insertTaskDataForDate(day, task(7L, "Yoga"));
        db.insertOrUpdateFavorite(7L);
        // A second call for the same created value must not add a second favourite row.
        db.insertOrUpdateFavorite(7L);
        assertEquals(1, db.getFavoriteTasks().size());
        assertTrue(db.isFavoriteTask(7L));
        db.deleteFavoriteTask(7L);
        assertTrue(db.getFavoriteTasks().isEmpty());
        assertFalse(db.isFavoriteTask(7L));
    }

    @Test
    public void journalEntryChangesTheReactionCountNeverBelowZero() {
        db.insertOrUpdateTaskTemplate(task(42L, "Joy"));
        List<Long> none = new ArrayList<>();
        EmotionJourneyItem entry = new EmotionJourneyItem(42L, 900L, 3, true, "it's sunny", day, "free", 0L, 0, none, none);
        db.insertJournalEntry(entry);
        assertEquals(1, db.getReactionCount(42L));
        db.deleteJournalEntry(entry);
        assertEquals(0, db.getReactionCount(42L));
        db.deleteJournalEntry(entry);
        assertEquals(0, db.getReactionCount(42L));
    }

    @Test
    public void alarmIsStoredPerDayUpdatedAndDeleted() {
        db.insertOrUpdateActiveAlarm(new ActiveAlarm(5L, 1, 1000L, day + 8 * 3600_000L, 0L));
        // Same task and same day as the alarm above, so it replaces that one. The next alarm is a
        // day later and is a separate row, giving 2 alarms in all.
        db.insertOrUpdateActiveAlarm(new ActiveAlarm(5L, 1, 2000L, day + 9 * 3600_000L, 0L));
        db.insertOrUpdateActiveAlarm(new ActiveAlarm(5L, 1, 3000L, day + 24 * 3600_000L, 0L));
        // Any time within the day finds that day's alarm; here noon reads back the 2000 from the
        // second save.
        ActiveAlarm stored = db.getActiveAlarmForDate(5L, day + 12 * 3600_000L);
        assertNotNull(stored);
        assertEquals(2000L, stored.alarmTime);
        assertEquals(2, db.getAllActiveAlarms().size());
        // Deletes only the alarm of that day; the next day's alarm stays.
        db.deleteActiveAlarmForDate(5L, day);
        assertNull(db.getActiveAlarmForDate(5L, day));
        assertNotNull(db.getActiveAlarmForDate(5L, day + 24 * 3600_000L));
    }

    private List<Long> templateOrder() {
        List<Long> ids = new ArrayList<>();
        // Template rows are those with task_date 0; try-with-resources closes the cursor even if
        // reading fails.
        try (Cursor c = db.getReadableDatabase().rawQuery("select created from tasksDb where task_date = 0 order by order_id", null)) {
            while (c.moveToNext()) ids.add(c.getLong(0));
        }
        return ids;
    }

    @Test
    public void savingATemplateKeepsTheOthersInOrderAndEditingKeepsItsPlace() {
        db.insertOrUpdateTaskTemplate(task(1L, "Read"));
        db.insertOrUpdateTaskTemplate(task(2L, "Walk"));
        db.insertOrUpdateTaskTemplate(task(3L, "Write"));
        List<Long> order = templateOrder();
        // The last template saved (created 3) comes first in order_id order.
        assertEquals(3L, (long) order.get(0));
        db.insertOrUpdateTaskTemplate(task(2L, "Walk far"));
        // Saving created 2 again under a new title updates it in place, so the order list is
        // unchanged.
        assertEquals(order, templateOrder());
    }

    @Test
    public void moodSavedTwiceADayKeepsOneRowWithTheLastValue() {
        db.insertOrUpdateTodayMood(new MoodData(40, day + 9 * 3600_000L, "morning"));
        db.insertOrUpdateTodayMood(new MoodData(70, day + 18 * 3600_000L, "evening"));
        try (Cursor c = db.getReadableDatabase().rawQuery("select * from todaysMoodDb", null)) {
            // Two saves at 9:00 and 18:00 on one day leave a single row in the table.
            assertEquals(1, c.getCount());
        }
        assertEquals("evening", db.getTodayMood(day).comment);
    }
}
