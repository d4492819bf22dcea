/*
 * Keeps the app's local SQLite data: task templates and their per-day copies, day summaries with
 * comment, reward and win state, daily moods and mood settings, challenges and their seen flags,
 * active alarms, reminder items, favorites and journal entries. Most methods that take a day first
 * move the given time to local midnight with a Calendar, so callers may pass any moment of that
 * day; a few compare a date exactly as given. In tasksDb a row with task_date 0 is a template, and
 * a row with a midnight task_date is that day's copy, linked to its template by the created id.
 * Writers mostly update first and insert only when nothing matched, which keeps one row per key.
 * Many of them end by calling onExit, or onEnter for mood data, on each registered
 * DayEventListener.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.prefs.AppPreferences;
import app.reminder.injection.ActiveAlarm;
import app.taskinfo.TaskComparator;

import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;

import androidx.core.content.ContextCompat;

import com.syvonix.winyourday.R;

import app.util.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.util.Logger;

import kotlin.random.Random;

import kotlin.text.StringsKt;

/**
 * Opens the database through SQLiteOpenHelper at schema version 1. The connection opens on the
 * first getReadableDatabase or getWritableDatabase call, and onCreate runs only when the database
 * file does not exist yet. Each method runs its own queries and closes its own cursor, except
 * getPastDaySummariesCursor and getTasksCursorForDate, which hand an open cursor to the caller.
 */
public final class TaskDatabase extends SQLiteOpenHelper {
    public static final int DEFAULT_ID = 0;
    /**
     * Used for string and color resources when seeding templates, and for reading preferences such
     * as the list-order setting and the half-done mode.
     */
    public final Context context;
    /**
     * Observers told about data changes; callers add and remove entries on this public list
     * directly. Notification walks the ArrayList with an iterator, so a listener that adds or
     * removes an entry from inside onExit or onEnter makes the iterator throw
     * ConcurrentModificationException.
     */
    public final ArrayList<DayEventListener> listeners;

    public TaskDatabase(Context context) {
        // A null CursorFactory gives the default cursors. Because the version passed is 1,
        // onUpgrade is not called until this number is raised.
        super(context, "WinYourDay42.db", (SQLiteDatabase.CursorFactory) null, 1);
        this.context = context;
        this.listeners = new ArrayList<>();
    }

    /**
     * Renumbers every template row (task_date 0, challengeId 0) in the order TaskComparator gives,
     * writing order_id 0, 1, 2 and so on, so later queries sorted by order_id follow that order.
     * getDefaultTasks returns the rows sorted by name, and the comparator then decides the final
     * order. For three templates the comparator ranks as B, A, C, the rows get order_id 0, 1 and 2
     * in that order. Listeners receive onExit once, after every row has been written.
     */
    public final void updateEmotionListOrder() {
        SQLiteDatabase database = getWritableDatabase();
        int order = 0;
        Logger.log("insertData insertEmotionListOrder");
        for (Object emotion : CollectionsKt.sortedWith(getDefaultTasks(), new TaskComparator<>())) {
            int order2 = order + 1;
            // Overflow guard on the running index. order starts at 0 and only grows, so this fires
            // only if the count passes Integer.MAX_VALUE. throwIndexOverflow throws, so the throw
            // null after it is never reached.
            if (order < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // sortedWith returns an untyped list here, so each element is cast back to TaskData.
            TaskData emotionData = (TaskData) emotion;
            ContentValues values = new ContentValues();
            values.put("order_id", Integer.valueOf(order));
            try {
                // Matches the template by its created id and its task date. A failing update is
                // logged and skipped, so the rows after it are still renumbered.
                database.update("tasksDb", values, "created = " + emotionData.createdId + " AND task_date = " + emotionData.taskDate, null);
            } catch (Exception e) {
                Logger.logError(e);
            }
            order = order2;
        }
        // Listeners are told only after the whole list has been renumbered, not once per row.
        Iterator<DayEventListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onExit();
        }
    }

    /**
     * Builds the whole schema in one pass when the file is first created. Every table has only an
     * autoincrement _id as key and no unique constraint, so an insert that does not set _id never
     * conflicts. Keeping one row per day, alarm, type or task is therefore left to the
     * update-before-insert code in the writers below.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        Logger.log("DataBaseHandler:onCreate: %s", "items5");
        // Reminder items. repeats holds the day numbers joined with colons, as written by
        // insertOrUpdateAlarmItem and read back by parseRepeatDays.
        db.execSQL("create table items5 (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, type INTEGER, time LONG, hour INTEGER, minute INTEGER, secondaryHour INTEGER, secondaryMinute INTEGER, repeats  VARCHAR(255), name  VARCHAR(255));");
        db.execSQL("create table todaysMoodDb (_id INTEGER PRIMARY KEY AUTOINCREMENT, todayMood INTEGER, comment VARCHAR(300), date LONG);");
        // One seen flag per challenge, together with its end date. getNotSeenChallenges reads it
        // and updateChallengeNotSeen writes it.
        db.execSQL("create table challengeNotSeenDb (_id INTEGER PRIMARY KEY AUTOINCREMENT, challengeId LONG, seen INTEGER, endDate LONG);");
        db.execSQL("create table challengesDb (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskId LONG, startDate LONG, createdId LONG, endDate LONG, rewardAll INTEGER, reward VARCHAR(300));");
        db.execSQL("create table favoritesDb (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskId LONG);");
        db.execSQL("create table todayTasksDb (_id INTEGER PRIMARY KEY AUTOINCREMENT, task_id LONG, task_created LONG, date LONG);");
        // One row per day, keyed by the midnight value in date. hasTasks and isWon are stored as 0
        // or 1. reward and comment stay NULL when only the flags were ever written for that day.
        db.execSQL("create table todayTasksListDb (_id INTEGER PRIMARY KEY AUTOINCREMENT, date LONG, hasTasks INTEGER, isWon INTEGER, reward VARCHAR(501), comment VARCHAR(501));");
        db.execSQL("create table todaysMoodSettingsDb (_id INTEGER PRIMARY KEY AUTOINCREMENT, goodMood VARCHAR(15), badMood VARCHAR(15), colorGreat INTEGER, colorBad INTEGER);");
        // Active alarms, one row per alarm and day. alarmDate holds the day's midnight, while
        // alarmTime and secondAlarmTime hold the times themselves.
        db.execSQL("create table activeAlarms (_id INTEGER PRIMARY KEY AUTOINCREMENT, alarmId LONG, alarmDate LONG, alarmType LONG, secondAlarmTime LONG, alarmTime  LONG);");
        // Links between emotions. journalId holds the journal entry's date, and deleteJournalEntry
        // removes rows by that value.
        db.execSQL("create table associatedDb (_id INTEGER PRIMARY KEY AUTOINCREMENT, emotion LONG, associated LONG, isPrimary INTEGER, journalId  LONG);");
        // Templates and per-day task copies share this table. task_date 0 marks a template,
        // otherwise it holds the day's midnight. is_edited stores the done flag as 0 or 1, created
        // links a copy to its template, and challengeId is 0 for tasks outside a challenge.
        db.execSQL("create table tasksDb (_id INTEGER PRIMARY KEY AUTOINCREMENT, created LONG, challengeId LONG, note  VARCHAR(501), name  VARCHAR(300), icon_path  VARCHAR(255), task_id  INTEGER, task_icon  VARCHAR(20), color  INTEGER, is_edited  INTEGER, order_id  INTEGER, reaction_count  INTEGER, task_date  LONG, category  VARCHAR(255));");
        // Journal entries. emotion holds the created id of a tasksDb row, and date is the entry's
        // own time, not a normalized day.
        db.execSQL("create table ownJourney (_id INTEGER PRIMARY KEY AUTOINCREMENT, emotion LONG, emotion_strength INTEGER, is_primary INTEGER, length LONG, entry_id LONG, reason VARCHAR(310), free_text VARCHAR(310), associationPrimary  VARCHAR(1000), associationSecondary  VARCHAR(1000), dateString  VARCHAR(40), itemIndex INTEGER, count INTEGER, itemGroup INTEGER, date  LONG);");
    }

    /**
     * Only logs the two versions. Nothing here alters tables, so the schema stays as onCreate
     * built it.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.log("DataBaseHandler:onUpgrade: oldVersion: " + oldVersion + ", newVersion:" + newVersion);
    }

    /**
     * Reads every stored alarm, all days of all alarms, in the order SQLite returns them, and
     * returns an empty list when there are none. The Range lint suppression covers getColumnIndex,
     * which returns -1 for a missing column; every name read here is created in onCreate.
     */
    @SuppressLint({"Range"})
    public final ArrayList<ActiveAlarm> getAllActiveAlarms() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<ActiveAlarm> alarms = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from activeAlarms", null);
        if (cursor != null) {
            Logger.log("getActiveAlarms count: %d", Integer.valueOf(cursor.getCount()));
            while (cursor.moveToNext()) {
                long alarmId = cursor.getLong(cursor.getColumnIndex("alarmId"));
                int type = cursor.getInt(cursor.getColumnIndex("alarmType"));
                long alarmTime = cursor.getLong(cursor.getColumnIndex("alarmTime"));
                long secondAlarmTime = cursor.getLong(cursor.getColumnIndex("secondAlarmTime"));
                long alarmDate = cursor.getLong(cursor.getColumnIndex("alarmDate"));
                // The ActiveAlarm constructor takes alarmTime before alarmDate and takes
                // secondAlarmTime last, which differs from the order the columns are read above.
                alarms.add(new ActiveAlarm(alarmId, type, alarmTime, alarmDate, secondAlarmTime));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return alarms;
    }

    /**
     * Finds one alarm row by alarmId alone. The query has no ORDER BY and the same alarm may have
     * rows for several days, so the row returned is the first one SQLite yields. Returns null when
     * no row matched.
     */
    @SuppressLint({"Range"})
    public final ActiveAlarm getActiveAlarm(long alarmId) {
        SQLiteDatabase database = getReadableDatabase();
        ActiveAlarm alarmData = null;
        Cursor cursor = database.rawQuery("select * from activeAlarms where alarmId=" + alarmId, null);
        if (cursor != null) {
            Logger.log("getActiveAlarm count: %d", Integer.valueOf(cursor.getCount()));
            if (cursor.moveToFirst()) {
                int type = cursor.getInt(cursor.getColumnIndex("alarmType"));
                long alarmTime = cursor.getLong(cursor.getColumnIndex("alarmTime"));
                long secondAlarmTime = cursor.getLong(cursor.getColumnIndex("secondAlarmTime"));
                long alarmDate = cursor.getLong(cursor.getColumnIndex("alarmDate"));
                alarmData = new ActiveAlarm(alarmId, type, alarmTime, alarmDate, secondAlarmTime);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return alarmData;
    }

    /**
     * Works like getActiveAlarm but is limited to one day. date is moved to local midnight so it
     * matches the alarmDate that insertOrUpdateActiveAlarm stores, and the last matching row is
     * taken. Returns null when the alarm has no row for that day.
     */
    @SuppressLint({"Range"})
    public final ActiveAlarm getActiveAlarmForDate(long alarmId, long date) {
        SQLiteDatabase database = getReadableDatabase();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so zeroing
        // them gives local midnight. For a date at 15:42:10.500, dayDate becomes 00:00:00.000 of
        // the same day in the default time zone. The same four calls recur throughout this class.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long dayDate = calendar.getTimeInMillis();
        ActiveAlarm alarmData = null;
        Cursor cursor = database.rawQuery("select * from activeAlarms where alarmId=" + alarmId + " AND alarmDate=" + dayDate, null);
        if (cursor != null) {
            Logger.log("getActiveAlarm count: %d", Integer.valueOf(cursor.getCount()));
            if (cursor.moveToLast()) {
                int type = cursor.getInt(cursor.getColumnIndex("alarmType"));
                long alarmTime = cursor.getLong(cursor.getColumnIndex("alarmTime"));
                long secondAlarmTime = cursor.getLong(cursor.getColumnIndex("secondAlarmTime"));
                long alarmDate = cursor.getLong(cursor.getColumnIndex("alarmDate"));
                alarmData = new ActiveAlarm(alarmId, type, alarmTime, alarmDate, secondAlarmTime);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return alarmData;
    }

    /**
     * Returns the stored mood settings, or defaults when the table is empty. The loop keeps the
     * last row it sees. insertOrUpdateMoodSettings updates every row and inserts only into an
     * empty table, so there is normally just one row.
     */
    @SuppressLint({"Range"})
    public final MoodSettings getMoodSettings() {
        SQLiteDatabase database = getReadableDatabase();
        MoodSettings settings = null;
        Cursor cursor = database.rawQuery("select * from todaysMoodSettingsDb", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int colorGreat = cursor.getInt(cursor.getColumnIndex("colorGreat"));
                int colorBad = cursor.getInt(cursor.getColumnIndex("colorBad"));
                String goodMood = cursor.getString(cursor.getColumnIndex("goodMood"));
                String badMood = cursor.getString(cursor.getColumnIndex("badMood"));
                // MoodSettings takes the bad color, then the great color, then the bad and good
                // texts. This is the reverse of the order the columns are read in.
                settings = new MoodSettings(colorBad, colorGreat, badMood, goodMood);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // Defaults are built here but not saved to the table. insertDefaultTasks writes the same
        // colors and texts.
        if (settings == null) {
            CharSequence goodEmoji = DateFormatter.parseEmoji("\ud83d\ude0e");
            CharSequence badEmoji = DateFormatter.parseEmoji("\ud83d\ude1e");
            settings = new MoodSettings(1727987712, 1711341312, badEmoji, goodEmoji);
        }
        return settings;
    }

    /**
     * Looks up the mood row whose date equals todayDate exactly, with no normalizing here. Callers
     * must therefore pass the midnight value that insertOrUpdateTodayMood stores. Returns null
     * when nothing matches.
     */
    @SuppressLint({"Range"})
    public final MoodData getTodayMood(long todayDate) {
        SQLiteDatabase database = getReadableDatabase();
        MoodData moodData = null;
        Cursor cursor = database.rawQuery("select * from todaysMoodDb where date=" + todayDate, null);
        if (cursor != null) {
            Logger.log("getActiveAlarm count: %d", Integer.valueOf(cursor.getCount()));
            while (cursor.moveToNext()) {
                int mood = cursor.getInt(cursor.getColumnIndex("todayMood"));
                String comment = cursor.getString(cursor.getColumnIndex("comment"));
                // Each iteration overwrites moodData, so the last matching row wins, and the
                // result carries todayDate as passed in.
                moodData = new MoodData(mood, todayDate, comment);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return moodData;
    }

    /**
     * Loads the challenge whose createdId equals the argument, taking the last row when several
     * match. rewardAll is true only for a stored 1. Returns null when no row exists.
     */
    @SuppressLint({"Range"})
    public final ChallengeData getChallenge(long createdId) {
        SQLiteDatabase database = getReadableDatabase();
        ChallengeData challenge = null;
        Cursor cursor = database.rawQuery("select * from challengesDb where createdId=" + createdId, null);
        if (cursor != null) {
            Logger.log("getTaskChallenge count: %d", Integer.valueOf(cursor.getCount()));
            if (cursor.moveToLast()) {
                long created = cursor.getLong(cursor.getColumnIndex("createdId"));
                long taskId = cursor.getLong(cursor.getColumnIndex("taskId"));
                long startDate = cursor.getLong(cursor.getColumnIndex("startDate"));
                long endDate = cursor.getLong(cursor.getColumnIndex("endDate"));
                String reward = cursor.getString(cursor.getColumnIndex("reward"));
                boolean rewardAll = cursor.getInt(cursor.getColumnIndex("rewardAll")) == 1;
                challenge = new ChallengeData(created, taskId, startDate, endDate, reward, rewardAll);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return challenge;
    }

    /**
     * Lists challenges whose end date lies before today's midnight and whose seen flag is still 0.
     * Each flag row is turned into a full ChallengeData with getChallenge, which costs one extra
     * query per row. Rows whose challenge is gone are dropped.
     */
    @SuppressLint({"Range"})
    public final ArrayList<ChallengeData> getNotSeenChallenges() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<ChallengeData> challengesNotSeen = new ArrayList<>();
        Calendar date = Calendar.getInstance(Locale.US);
        date.setTimeInMillis(System.currentTimeMillis());
        date.set(11, 0);
        date.set(12, 0);
        date.set(13, 0);
        date.set(14, 0);
        long dateInMillis = date.getTimeInMillis();
        Logger.log("getNotSeenChallengeList currentDate: %s", DateFormatter.formatDate(dateInMillis));
        // The comparison is strict. A challenge ending exactly at today's midnight is not listed
        // until tomorrow, while one ending at yesterday's midnight is listed.
        Cursor cursor = database.rawQuery("select * from challengeNotSeenDb where endDate<" + dateInMillis + " AND seen == 0", null);
        if (cursor != null) {
            Logger.log("getNotSeenChallengeList count: %d", Integer.valueOf(cursor.getCount()));
            while (cursor.moveToNext()) {
                long challengeId = cursor.getLong(cursor.getColumnIndex("challengeId"));
                Logger.log("getNotSeenChallengeList endDay: %s", DateFormatter.formatDate(cursor.getLong(cursor.getColumnIndex("endDate"))));
                ChallengeData challenge = getChallenge(challengeId);
                if (challenge != null) {
                    challengesNotSeen.add(challenge);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return challengesNotSeen;
    }

    /**
     * Sets the seen flag and end date for a challenge, keyed by challengeId. When no row exists, a
     * new one is inserted unless doNotInsert is true, so that flag changes an existing row without
     * ever creating one. Errors are swallowed and listeners are not told.
     */
    public final void updateChallengeNotSeen(long challengeId, long endDate, boolean isSeen, boolean doNotInsert) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("challengeId", Long.valueOf(challengeId));
        values.put("endDate", Long.valueOf(endDate));
        values.put("seen", Integer.valueOf(isSeen ? 1 : 0));
        try {
            if (database.update("challengeNotSeenDb", values, "challengeId = " + challengeId, null) == 0 && !doNotInsert) {
                database.insertWithOnConflict("challengeNotSeenDb", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns every tasksDb row that carries this challengeId, across all days, in order_id order,
     * or an empty list.
     */
    @SuppressLint({"Range"})
    public final ArrayList<TaskData> getTasksForChallenge(long challengeId) {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<TaskData> challengeTaskList = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from tasksDb where challengeId=" + challengeId + " ORDER BY order_id", null);
        if (cursor != null) {
            Logger.log("getTaskListForDate count: %d", Integer.valueOf(cursor.getCount()));
            while (cursor.moveToNext()) {
                long created = cursor.getLong(cursor.getColumnIndex("created"));
                int isDone = cursor.getInt(cursor.getColumnIndex("is_edited"));
                int emotionId = cursor.getInt(cursor.getColumnIndex("task_id"));
                String title = cursor.getString(cursor.getColumnIndex("name"));
                String note = cursor.getString(cursor.getColumnIndex("note"));
                String iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
                String emotionIcon = cursor.getString(cursor.getColumnIndex("task_icon"));
                int color = cursor.getInt(cursor.getColumnIndex("color"));
                String category = cursor.getString(cursor.getColumnIndex("category"));
                int reactionsCount = cursor.getInt(cursor.getColumnIndex("reaction_count"));
                long taskDate = cursor.getLong(cursor.getColumnIndex("task_date"));
                // The argument is used as each result's challenge id, and each row keeps its own
                // task_date.
                challengeTaskList.add(new TaskData(created, title, note, emotionId, category, color, emotionIcon, iconPath, challengeId, taskDate, reactionsCount, isDone == 1));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return challengeTaskList;
    }

    /**
     * Walks all rows of the challenge and keeps the last one in order_id order. Its task date is
     * set to 0 instead of being read from the row. Returns null when the challenge has no task
     * rows.
     */
    @SuppressLint({"Range"})
    public final TaskData getTaskForChallenge(long challengeId) {
        SQLiteDatabase database = getReadableDatabase();
        TaskData emotionData = null;
        Cursor cursor = database.rawQuery("select * from tasksDb where challengeId=" + challengeId + " ORDER BY order_id", null);
        if (cursor != null) {
            Logger.log("getTaskForDay count: %d", Integer.valueOf(cursor.getCount()));
            while (cursor.moveToNext()) {
                long created = cursor.getLong(cursor.getColumnIndex("created"));
                long taskChallengeId = cursor.getLong(cursor.getColumnIndex("challengeId"));
                int isDone = cursor.getInt(cursor.getColumnIndex("is_edited"));
                int emotionId = cursor.getInt(cursor.getColumnIndex("task_id"));
                String title = cursor.getString(cursor.getColumnIndex("name"));
                String note = cursor.getString(cursor.getColumnIndex("note"));
                String iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
                String emotionIcon = cursor.getString(cursor.getColumnIndex("task_icon"));
                int color = cursor.getInt(cursor.getColumnIndex("color"));
                String category = cursor.getString(cursor.getColumnIndex("category"));
                int reactionsCount = cursor.getInt(cursor.getColumnIndex("reaction_count"));
                emotionData = new TaskData(created, title, note, emotionId, category, color, emotionIcon, iconPath, taskChallengeId, 0L, reactionsCount, isDone == 1);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        Logger.log("getTaskForDay ret: %s", emotionData);
        return emotionData;
    }

    /**
     * Finds the challenge's task row on the given day (normalized to midnight) and keeps the last
     * one in order_id order. The result carries the caller's date as passed, not the midnight
     * value used in the query.
     */
    @SuppressLint({"Range"})
    public final TaskData getChallengeTaskForDay(long challengeId, long date) {
        SQLiteDatabase database = getReadableDatabase();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        TaskData emotionData = null;
        Cursor cursor = database.rawQuery("select * from tasksDb where task_date=" + calendar.getTimeInMillis() + " AND challengeId=" + challengeId + " ORDER BY order_id", null);
        if (cursor != null) {
            Logger.log("getTaskForDay count: %d", Integer.valueOf(cursor.getCount()));
            while (cursor.moveToNext()) {
                long created = cursor.getLong(cursor.getColumnIndex("created"));
                long challengeId2 = cursor.getLong(cursor.getColumnIndex("challengeId"));
                int isDone = cursor.getInt(cursor.getColumnIndex("is_edited"));
                int emotionId = cursor.getInt(cursor.getColumnIndex("task_id"));
                String title = cursor.getString(cursor.getColumnIndex("name"));
                String note = cursor.getString(cursor.getColumnIndex("note"));
                String iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
                String emotionIcon = cursor.getString(cursor.getColumnIndex("task_icon"));
                int color = cursor.getInt(cursor.getColumnIndex("color"));
                String category = cursor.getString(cursor.getColumnIndex("category"));
                int reactionsCount = cursor.getInt(cursor.getColumnIndex("reaction_count"));
                emotionData = new TaskData(created, title, note, emotionId, category, color, emotionIcon, iconPath, challengeId2, date, reactionsCount, isDone == 1);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        Logger.log("getTaskForDay ret: %s", emotionData);
        return emotionData;
    }

    /**
     * Returns the comment stored for the day from the last matching row. Returns null when the day
     * has no row or no comment.
     */
    @SuppressLint({"Range"})
    public final String getDayComment(long date) {
        SQLiteDatabase database = getReadableDatabase();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        String str = null;
        Cursor cursor = database.rawQuery("select * from todayTasksListDb where date=" + calendar.getTimeInMillis(), null);
        if (cursor != null) {
            Logger.log("getActiveAlarm count: %d", Integer.valueOf(cursor.getCount()));
            if (cursor.moveToLast()) {
                str = cursor.getString(cursor.getColumnIndex("comment"));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return str;
    }

    /**
     * Same lookup as getDayComment, reading the reward column instead. Returns null when the day
     * has no row or no reward.
     */
    @SuppressLint({"Range"})
    public final String getDayReward(long date) {
        SQLiteDatabase database = getReadableDatabase();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        String str = null;
        Cursor cursor = database.rawQuery("select * from todayTasksListDb where date=" + calendar.getTimeInMillis(), null);
        if (cursor != null) {
            Logger.log("getActiveAlarm count: %d", Integer.valueOf(cursor.getCount()));
            if (cursor.moveToLast()) {
                str = cursor.getString(cursor.getColumnIndex("reward"));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return str;
    }

    /**
     * Builds the summary of one day from todayTasksListDb, or returns null when the day has no
     * row. A NULL comment or reward becomes an empty string, so a non-null result never holds null
     * text. The date in the result is the normalized midnight.
     */
    @SuppressLint({"Range"})
    public final DateTasksAndNote getDaySummary(long date) {
        SQLiteDatabase database = getReadableDatabase();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long dayDate = calendar.getTimeInMillis();
        DateTasksAndNote dayData = null;
        Cursor cursor = database.rawQuery("select * from todayTasksListDb where date=" + dayDate, null);
        if (cursor != null) {
            Logger.log("getDateTasksAndNote count: %d", Integer.valueOf(cursor.getCount()));
            if (cursor.moveToLast()) {
                String comment = cursor.getString(cursor.getColumnIndex("comment"));
                String reward = cursor.getString(cursor.getColumnIndex("reward"));
                boolean hasTasks = cursor.getInt(cursor.getColumnIndex("hasTasks")) == 1;
                boolean isWon = cursor.getInt(cursor.getColumnIndex("isWon")) == 1;
                if (comment == null) {
                    comment = "";
                }
                if (reward == null) {
                    reward = "";
                }
                dayData = new DateTasksAndNote(dayDate, comment, reward, hasTasks, isWon);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return dayData;
    }

    /**
     * Lists day summaries from pastDate onward, newest first, with pastDate compared as given. A
     * day is included only if it has a non-empty comment, a non-empty reward or hasTasks 1, so a
     * row that only carries isWon is skipped. Returns an empty list when nothing matches.
     */
    @SuppressLint({"Range"})
    public final ArrayList<DateTasksAndNote> getDaySummariesFrom(long pastDate) {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<DateTasksAndNote> ret = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from todayTasksListDb where date>=" + pastDate + " AND ((comment IS NOT NULL AND comment != '') or (reward IS NOT NULL AND reward != '') or hasTasks=1) order by date DESC", null);
        if (cursor != null && cursor.getCount() > 0) {
            Logger.log("getActiveAlarm count: %d", Integer.valueOf(cursor.getCount()));
            while (cursor.moveToNext()) {
                long dayDate = cursor.getLong(cursor.getColumnIndex("date"));
                String comment = cursor.getString(cursor.getColumnIndex("comment"));
                String reward = cursor.getString(cursor.getColumnIndex("reward"));
                boolean hasTasks = cursor.getInt(cursor.getColumnIndex("hasTasks")) == 1;
                boolean isWon = cursor.getInt(cursor.getColumnIndex("isWon")) == 1;
                if (comment == null) {
                    comment = "";
                }
                if (reward == null) {
                    reward = "";
                }
                // Empty strings replace NULL text here, as in getDaySummary, so every summary in
                // the list holds non-null strings.
                ret.add(new DateTasksAndNote(dayDate, comment, reward, hasTasks, isWon));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return ret;
    }

    /**
     * Returns an open cursor over past days, those strictly before today's midnight, that have a
     * comment, a reward or hasTasks 1, newest first. The caller owns the cursor and must close it.
     */
    public final Cursor getPastDaySummariesCursor() {
        SQLiteDatabase database = getReadableDatabase();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return database.rawQuery("select * from todayTasksListDb where (((comment IS NOT NULL AND comment != '') or (reward IS NOT NULL AND reward != '')) or hasTasks=1) AND date<"
                + calendar.getTimeInMillis() + " order by date DESC", null);
    }

    /**
     * Loads a task by created id, trying first the row for the given day (normalized to midnight).
     * The returned TaskData carries the caller's taskDate even when the row comes from the
     * fallback query below, so that date need not match the row's own.
     */
    @SuppressLint({"Range"})
    public final TaskData getTaskByCreated(long createdId, long taskDate) {
        SQLiteDatabase database = getReadableDatabase();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(taskDate);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long dayDate = calendar.getTimeInMillis();
        TaskData emotionData = null;
        Cursor cursor = database.rawQuery("select * from tasksDb where created=" + createdId + " AND task_date=" + dayDate, null);
        // falls back to any row with this id when the day has none
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            // The fallback has no ORDER BY, so SQLite decides which row moveToFirst picks when a
            // template and its day copies share the id.
            cursor = database.rawQuery("select * from tasksDb where created=" + createdId, null);
        }
        if (cursor != null && cursor.moveToFirst()) {
            long created = cursor.getLong(cursor.getColumnIndex("created"));
            long challengeId = cursor.getLong(cursor.getColumnIndex("challengeId"));
            int isDone = cursor.getInt(cursor.getColumnIndex("is_edited"));
            int emotionId = cursor.getInt(cursor.getColumnIndex("task_id"));
            String title = cursor.getString(cursor.getColumnIndex("name"));
            String note = cursor.getString(cursor.getColumnIndex("note"));
            String iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
            String emotionIcon = cursor.getString(cursor.getColumnIndex("task_icon"));
            int color = cursor.getInt(cursor.getColumnIndex("color"));
            String category = cursor.getString(cursor.getColumnIndex("category"));
            int reactionsCount = cursor.getInt(cursor.getColumnIndex("reaction_count"));
            // isDone is true only for a stored 1. Returns null when neither query found a row.
            emotionData = new TaskData(created, title, note, emotionId, category, color, emotionIcon, iconPath, challengeId, taskDate, reactionsCount, isDone == 1);
        }
        if (cursor != null) {
            cursor.close();
        }
        return emotionData;
    }

    /**
     * Static shortcut that passes 0 as the day, so the lookup goes through the normalizing and
     * fallback path of getTaskByCreated.
     */
    public static TaskData findTaskByCreated(TaskDatabase taskDatabase, long createdId) {
        return taskDatabase.getTaskByCreated(createdId, 0L);
    }

    /**
     * Reads reaction_count from the rows with this created id and returns the value of the last
     * one, or 0 when none exist. incrementReactionCount and decrementReactionCount write the new
     * value to every such row.
     */
    @SuppressLint({"Range"})
    public final int getReactionCount(long emotionCreated) {
        SQLiteDatabase database = getReadableDatabase();
        int reactionsCount = 0;
        Cursor cursor = database.rawQuery("select * from tasksDb where created=" + emotionCreated, null);
        if (cursor != null) {
            Logger.log("getEmotionsList count: %d", Integer.valueOf(cursor.getCount()));
            while (cursor.moveToNext()) {
                // Overwritten for each row, so the last row's value is the one returned.
                reactionsCount = cursor.getInt(cursor.getColumnIndex("reaction_count"));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return reactionsCount;
    }

    /**
     * Loads the reminder item whose id column equals itemId, taking the last matching row, and
     * parses its repeat days. Returns null when no row matches. The cursor is closed before
     * parsing because every value has already been copied out.
     */
    @SuppressLint({"Range"})
    public final ReminderData getAlarmItemById(int itemId) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from items5 where id=" + itemId, null);
        if (cursor != null && cursor.moveToLast()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int hour = cursor.getInt(cursor.getColumnIndex("hour"));
            int minute = cursor.getInt(cursor.getColumnIndex("minute"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            int secondaryHour = cursor.getInt(cursor.getColumnIndex("secondaryHour"));
            int secondaryMinute = cursor.getInt(cursor.getColumnIndex("secondaryMinute"));
            String stringRepeats = cursor.getString(cursor.getColumnIndex("repeats"));
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            cursor.close();
            List repeatDays = parseRepeatDays(stringRepeats);
            // ReminderData takes the repeat list first, then hour, minute, type, id, time, and the
            // secondary hour and minute last.
            return new ReminderData(repeatDays, hour, minute, type, id, time, secondaryHour, secondaryMinute);
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Turns the colon-joined repeat string back into a list of Integer, the reverse of
     * joinToString in insertOrUpdateAlarmItem. For 1:3:5 the split gives 1, 3 and 5, and the
     * result is [1, 3, 5]. An empty string returns Kotlin's shared empty list. Only the whole
     * string is trimmed, so a part with inner spaces or letters, or an empty part as in 1::3,
     * makes Integer.parseInt throw NumberFormatException.
     */
    public static List parseRepeatDays(String stringRepeats) {
        if (stringRepeats.length() == 0) {
            return EmptyList.INSTANCE;
        }
        // A split limit of 0 means no limit, so every part is kept, empty ones included.
        Iterable parts = StringsKt.split(StringsKt.trim((CharSequence) stringRepeats), new String[]{":"}, false, 0);
        ArrayList numbers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : (Iterable<String>) parts) {
            numbers.add(Integer.valueOf(Integer.parseInt(part)));
        }
        ArrayList repeatDays = new ArrayList<>();
        // The second pass copies each parsed number into a new list as an Integer, giving the same
        // values as the first pass.
        for (Number number : (ArrayList<Number>) numbers) {
            repeatDays.add(Integer.valueOf(number.intValue()));
        }
        return repeatDays;
    }

    /**
     * Loads the reminder stored with type 1224, taking the last such row, or returns null when
     * there is none. The result gets the constant as its type rather than the column value, which
     * the query already fixes.
     */
    @SuppressLint({"Range"})
    public final ReminderData getSpecialAlarmItem() {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from items5 where type=1224", null);
        if (cursor != null && cursor.moveToLast()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int hour = cursor.getInt(cursor.getColumnIndex("hour"));
            int minute = cursor.getInt(cursor.getColumnIndex("minute"));
            int secondaryHour = cursor.getInt(cursor.getColumnIndex("secondaryHour"));
            int secondaryMinute = cursor.getInt(cursor.getColumnIndex("secondaryMinute"));
            String stringRepeats = cursor.getString(cursor.getColumnIndex("repeats"));
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            cursor.close();
            List repeatDays = parseRepeatDays(stringRepeats);
            return new ReminderData(repeatDays, hour, minute, 1224, id, time, secondaryHour, secondaryMinute);
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Returns true when at least one favorites row has this taskId. Returns false otherwise,
     * including when no cursor comes back.
     */
    @SuppressLint({"Range"})
    public final boolean isFavoriteTask(long ownTaskId) {
        SQLiteDatabase database = getReadableDatabase();
        boolean alreadyFavorite = false;
        Cursor cursor = database.rawQuery("select * from favoritesDb where taskId=" + ownTaskId, null);
        if (cursor != null && cursor.getCount() > 0) {
            Logger.log("getFavoriteTasks count: %d", Integer.valueOf(cursor.getCount()));
            if (cursor.moveToNext()) {
                alreadyFavorite = true;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return alreadyFavorite;
    }

    /**
     * Seeds the 48 built-in task templates from string and color resources, then orders them and
     * writes the default mood settings. Each template gets a fixed created id counting down from
     * 100000 (100000, 99980, 99970 and so on down to 99520), so the ids are distinct and the same
     * on every run. insertOrUpdateTaskTemplate updates by created id and task_date 0, so running
     * this again rewrites these rows in place instead of adding copies. Each rewrite resets the
     * name, note, color, icon, done flag and reaction count.
     */
    public final void insertDefaultTasks() {
        Context context = this.context;
        String string = context.getString(R.string.task_be_grateful);
        // Each insertOrUpdateTaskTemplate call reads every task row and reorders the templates, so
        // seeding repeats that list work once per template.
        insertOrUpdateTaskTemplate(new TaskData(100000L, string, context.getString(R.string.task_be_grateful_note), 1, "positive", ContextCompat.getColor(context, R.color.main_emotion_joy), "\ud83d\ude07", "", 0L, 0L, 0, false, 3584));
        String string2 = context.getString(R.string.task_spend_happy_time);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 20, string2, context.getString(R.string.task_spend_happy_time_note), 12, "positive", ContextCompat.getColor(context, R.color.main_emotion_joy_relief), DateFormatter.parseEmoji("\ud83e\udd73").toString(), "", 0L, 0L, 0, false, 3584));
        String string3 = context.getString(R.string.task_exercise);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 30, string3, context.getString(R.string.task_exercise_note), 13, "positive", ContextCompat.getColor(context, R.color.main_emotion_joy_bliss), "\ud83c\udfcb\ufe0f", "", 0L, 0L, 0, false, 3584));
        String string4 = context.getString(R.string.task_healthy_meal);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 32, string4, context.getString(R.string.task_healthy_meal_note), 14, "positive", ContextCompat.getColor(context, R.color.main_emotion_gratitude), "\ud83e\udd57", "", 0L, 0L, 0, false, 3584));
        String string5 = context.getString(R.string.task_enough_water);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 40, string5, context.getString(R.string.task_enough_water_note), 50, "positive", ContextCompat.getColor(context, R.color.main_emotion_interest), "\ud83e\udd5b", "", 0L, 0L, 0, false, 3584));
        String string6 = context.getString(R.string.task_say_positive_things);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 50, string6, context.getString(R.string.task_say_positive_things_note), 53, "positive", ContextCompat.getColor(context, R.color.main_emotion_interest_acceptance), "\ud83d\ude42", "", 0L, 0L, 0, false, 3584));
        String string7 = context.getString(R.string.task_help_someone);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 60, string7, context.getString(R.string.task_help_someone_note), 51, "positive", ContextCompat.getColor(context, R.color.main_emotion_interest_love), DateFormatter.parseEmoji("\ud83d\ude4b\ud83c\udffe\u200d\u2640\ufe0f").toString(), "", 0L, 0L, 0, false, 3584));
        String string8 = context.getString(R.string.task_meditate);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 80, string8, context.getString(R.string.task_meditate_note), 60, "positive", ContextCompat.getColor(context, R.color.main_emotion_surprise), DateFormatter.parseEmoji("\ud83e\uddd8\ud83c\udffd\u200d\u2642").toString(), "", 0L, 0L, 0, false, 3584));
        String string9 = context.getString(R.string.task_write_diary_entry);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 90, string9, context.getString(R.string.task_write_diary_entry_note), 62, "positive", ContextCompat.getColor(context, R.color.main_emotion_surprise_amazement), DateFormatter.parseEmoji("\u270f\ufe0f").toString(), "", 0L, 0L, 0, false, 3584));
        String string10 = context.getString(R.string.task_reduce_social_media_time);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 100, string10, context.getString(R.string.task_reduce_social_media_time_note), 63, "positive", ContextCompat.getColor(context, R.color.main_emotion_surprise_shock), "\u23f1", "", 0L, 0L, 0, false, 3584));
        String string11 = context.getString(R.string.task_todays_work_task_1);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 110, string11, context.getString(R.string.task_todays_work_task_1_note), 61, "positive", ContextCompat.getColor(context, R.color.main_emotion_surprise_wonder), "\ud83d\udd28", "", 0L, 0L, 0, false, 3584));
        String string12 = context.getString(R.string.task_todays_work_task_2);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 120, string12, context.getString(R.string.task_todays_work_task_2_note), 80, "negative", ContextCompat.getColor(context, R.color.main_emotion_shame), "\ud83d\udcbb", "", 0L, 0L, 0, false, 3584));
        String string13 = context.getString(R.string.task_todays_work_task_3);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 130, string13, context.getString(R.string.task_todays_work_task_3_note), 81, "negative", ContextCompat.getColor(context, R.color.main_emotion_shame_embarrassment), "\ud83e\uddf0", "", 0L, 0L, 0, false, 3584));
        String string14 = context.getString(R.string.task_study);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 140, string14, context.getString(R.string.task_study_note), 82, "negative", ContextCompat.getColor(context, R.color.main_emotion_shame_regret), "\ud83d\udcd6", "", 0L, 0L, 0, false, 3584));
        String string15 = context.getString(R.string.task_eat_smaller_meals_today);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 150, string15, context.getString(R.string.task_eat_smaller_meals_today_note), 83, "negative", ContextCompat.getColor(context, R.color.main_emotion_shame_guilt), "\ud83c\udf74", "", 0L, 0L, 0, false, 3584));
        String string16 = context.getString(R.string.task_go_for_run);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 152, string16, context.getString(R.string.task_go_for_run_note), 34, "negative", ContextCompat.getColor(context, R.color.main_emotion_sadness_worry), DateFormatter.parseEmoji("\ud83c\udfc3\ud83c\udffe\u200d\u2642").toString(), "", 0L, 0L, 0, false, 3584));
        String string17 = context.getString(R.string.task_go_for_walk);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 160, string17, context.getString(R.string.task_go_for_walk_note), 70, "negative", ContextCompat.getColor(context, R.color.main_emotion_disgust), "\ud83d\udeb6", "", 0L, 0L, 0, false, 3584));
        String string18 = context.getString(R.string.task_clean);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 170, string18, context.getString(R.string.task_clean_note), 71, "negative", ContextCompat.getColor(context, R.color.main_emotion_disgust_distaste), "\ud83e\uddf9", "", 0L, 0L, 0, false, 3584));
        String string19 = context.getString(R.string.task_read);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 180, string19, context.getString(R.string.task_read_note), 72, "negative", ContextCompat.getColor(context, R.color.main_emotion_disgust_contempt), "\ud83d\udcda", "", 0L, 0L, 0, false, 3584));
        String string20 = context.getString(R.string.task_time_with_friends);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 190, string20, context.getString(R.string.task_time_with_friends_note), 73, "negative", ContextCompat.getColor(context, R.color.main_emotion_disgust_aversion), DateFormatter.parseEmoji("\ud83d\ude0d").toString(), "", 0L, 0L, 0, false, 3584));
        String string21 = context.getString(R.string.task_time_with_loved_ones);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 200, string21, context.getString(R.string.task_time_with_loved_ones_note), 40, "negative", ContextCompat.getColor(context, R.color.main_emotion_fear), "\ud83e\udd70", "", 0L, 0L, 0, false, 3584));
        String string22 = context.getString(R.string.task_make_meal_from_scratch);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 210, string22, context.getString(R.string.task_make_meal_from_scratch_note), 41, "negative", ContextCompat.getColor(context, R.color.main_emotion_fear_anxiety), "\ud83c\udf7d", "", 0L, 0L, 0, false, 3584));
        String string23 = context.getString(R.string.task_live_in_the_present);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 220, string23, context.getString(R.string.task_live_in_the_present_note), 42, "negative", ContextCompat.getColor(context, R.color.main_emotion_fear_nervousness), "\u263a", "", 0L, 0L, 0, false, 3584));
        String string24 = context.getString(R.string.task_new_recipe);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 230, string24, context.getString(R.string.task_new_recipe_note), 43, "negative", ContextCompat.getColor(context, R.color.main_emotion_fear_panic), "\ud83c\udf2e", "", 0L, 0L, 0, false, 3584));
        String string25 = context.getString(R.string.task_tell_i_love);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 240, string25, context.getString(R.string.task_tell_i_love_note), 30, "negative", ContextCompat.getColor(context, R.color.main_emotion_sadness), DateFormatter.parseEmoji("\ud83d\udc95").toString(), "", 0L, 0L, 0, false, 3584));
        String string26 = context.getString(R.string.task_take_pictures);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 250, string26, context.getString(R.string.task_take_pictures_note), 30, "negative", ContextCompat.getColor(context, R.color.task_take_pictures), DateFormatter.parseEmoji("\ud83d\udcf8").toString(), "", 0L, 0L, 0, false, 3584));
        String string27 = context.getString(R.string.task_donate);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 260, string27, context.getString(R.string.task_donate_note), 30, "negative", ContextCompat.getColor(context, R.color.task_donate), DateFormatter.parseEmoji("\ud83e\udd32").toString(), "", 0L, 0L, 0, false, 3584));
        String string28 = context.getString(R.string.task_send_postcard);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 270, string28, context.getString(R.string.task_send_postcard_note), 30, "negative", ContextCompat.getColor(context, R.color.task_send_postcard), DateFormatter.parseEmoji("\ud83d\udcec").toString(), "", 0L, 0L, 0, false, 3584));
        String string29 = context.getString(R.string.task_gratitude_journaling);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 280, string29, context.getString(R.string.task_gratitude_journaling_note), 30, "negative", ContextCompat.getColor(context, R.color.task_gratitude_journaling), DateFormatter.parseEmoji("\ud83d\udcdd").toString(), "", 0L, 0L, 0, false, 3584));
        String string30 = context.getString(R.string.task_gratitude_list);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 290, string30, context.getString(R.string.task_gratitude_list_note), 30, "negative", ContextCompat.getColor(context, R.color.task_gratitude_list), DateFormatter.parseEmoji("\ud83d\udcc3").toString(), "", 0L, 0L, 0, false, 3584));
        String string31 = context.getString(R.string.task_charity);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 310, string31, context.getString(R.string.task_charity_note), 30, "negative", ContextCompat.getColor(context, R.color.task_charity), DateFormatter.parseEmoji("\ud83d\udc9d").toString(), "", 0L, 0L, 0, false, 3584));
        String string32 = context.getString(R.string.task_planning);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 320, string32, context.getString(R.string.task_planning_note), 30, "negative", ContextCompat.getColor(context, R.color.task_planning), DateFormatter.parseEmoji("\ud83d\uddd3").toString(), "", 0L, 0L, 0, false, 3584));
        String string33 = context.getString(R.string.task_new_skill);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 330, string33, context.getString(R.string.task_new_skill_note), 30, "negative", ContextCompat.getColor(context, R.color.task_new_skill), DateFormatter.parseEmoji("\ud83e\udd38\u200d\u2642").toString(), "", 0L, 0L, 0, false, 3584));
        String string34 = context.getString(R.string.task_vision_board);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 340, string34, context.getString(R.string.task_vision_board_note), 30, "negative", ContextCompat.getColor(context, R.color.task_vision_board), DateFormatter.parseEmoji("\ud83d\udd2e").toString(), "", 0L, 0L, 0, false, 3584));
        String string35 = context.getString(R.string.task_sunset);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 350, string35, context.getString(R.string.task_sunset_note), 30, "negative", ContextCompat.getColor(context, R.color.task_sunset), DateFormatter.parseEmoji("\ud83c\udf05").toString(), "", 0L, 0L, 0, false, 3584));
        String string36 = context.getString(R.string.task_self_reflection);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 360, string36, context.getString(R.string.task_self_reflection_note), 30, "negative", ContextCompat.getColor(context, R.color.task_self_reflection), DateFormatter.parseEmoji("\ud83e\uddce\u200d\u2640").toString(), "", 0L, 0L, 0, false, 3584));
        String string37 = context.getString(R.string.task_written_letter);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 370, string37, context.getString(R.string.task_written_letter_note), 30, "negative", ContextCompat.getColor(context, R.color.task_written_letter), DateFormatter.parseEmoji("\ud83d\udc8c").toString(), "", 0L, 0L, 0, false, 3584));
        String string38 = context.getString(R.string.task_new_book);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 380, string38, context.getString(R.string.task_new_book_note), 30, "negative", ContextCompat.getColor(context, R.color.task_new_book), DateFormatter.parseEmoji("\ud83d\udcd8").toString(), "", 0L, 0L, 0, false, 3584));
        String string39 = context.getString(R.string.task_paint);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 390, string39, context.getString(R.string.task_paint_note), 30, "negative", ContextCompat.getColor(context, R.color.task_paint), DateFormatter.parseEmoji("\ud83d\udd8c").toString(), "", 0L, 0L, 0, false, 3584));
        String string40 = context.getString(R.string.task_audiobook);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 400, string40, context.getString(R.string.task_audiobook_note), 30, "negative", ContextCompat.getColor(context, R.color.task_audiobook), DateFormatter.parseEmoji("\ud83c\udfa7").toString(), "", 0L, 0L, 0, false, 3584));
        String string41 = context.getString(R.string.task_wish_list);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 410, string41, context.getString(R.string.task_wish_list_note), 30, "negative", ContextCompat.getColor(context, R.color.task_wish_list), DateFormatter.parseEmoji("\ud83d\udeeb").toString(), "", 0L, 0L, 0, false, 3584));
        String string42 = context.getString(R.string.task_be_kind);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 420, string42, context.getString(R.string.task_be_kind_note), 30, "negative", ContextCompat.getColor(context, R.color.task_be_kind), DateFormatter.parseEmoji("\ud83d\udc4f\ud83c\udffb").toString(), "", 0L, 0L, 0, false, 3584));
        String string43 = context.getString(R.string.task_smile_at_someone);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 430, string43, context.getString(R.string.task_smile_at_someone_note), 30, "negative", ContextCompat.getColor(context, R.color.task_smile_at_someone), DateFormatter.parseEmoji("\ud83d\ude0a").toString(), "", 0L, 0L, 0, false, 3584));
        String string44 = context.getString(R.string.task_encourage_others);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 440, string44, context.getString(R.string.task_encourage_others_note), 30, "negative", ContextCompat.getColor(context, R.color.task_encourage_others), DateFormatter.parseEmoji("\ud83e\udd29").toString(), "", 0L, 0L, 0, false, 3584));
        String string45 = context.getString(R.string.task_unplug_devices);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 450, string45, context.getString(R.string.task_unplug_devices_note), 30, "negative", ContextCompat.getColor(context, R.color.task_unplug_devices), DateFormatter.parseEmoji("\ud83d\udcf5").toString(), "", 0L, 0L, 0, false, 3584));
        String string46 = context.getString(R.string.task_yoga);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 460, string46, context.getString(R.string.task_yoga_note), 30, "negative", ContextCompat.getColor(context, R.color.task_yoga), DateFormatter.parseEmoji("\ud83e\uddd8\ud83c\udffe").toString(), "", 0L, 0L, 0, false, 3584));
        String string47 = context.getString(R.string.task_do_something_different);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 470, string47, context.getString(R.string.task_do_something_different_note), 30, "negative", ContextCompat.getColor(context, R.color.task_do_something_different), DateFormatter.parseEmoji("\ud83d\udee3\ufe0f").toString(), "", 0L, 0L, 0, false, 3584));
        String string48 = context.getString(R.string.task_self_care_evening);
        insertOrUpdateTaskTemplate(new TaskData(100000L - 480, string48, context.getString(R.string.task_self_care_evening_note), 30, "negative", ContextCompat.getColor(context, R.color.task_self_care_evening), DateFormatter.parseEmoji("\ud83e\uddd6\u200d\u2640").toString(), "", 0L, 0L, 0, false, 3584));
        // Runs once after all inserts, so the seeded templates end up in TaskComparator order
        // whatever the list-order preference is.
        updateEmotionListOrder();
        CharSequence goodEmoji = DateFormatter.parseEmoji("\ud83d\ude0e");
        CharSequence badEmoji = DateFormatter.parseEmoji("\ud83d\ude1e");
        // Same colors and texts as the defaults getMoodSettings builds for an empty table. Storing
        // them means later reads find a row.
        insertOrUpdateMoodSettings(new MoodSettings(1727987712, 1711341312, badEmoji, goodEmoji));
    }

    /**
     * Returns only the templates, rows with task_date 0 and challengeId 0, sorted by name. Each
     * result has task date 0 and keeps the row's reaction count and done flag.
     */
    @SuppressLint({"Range"})
    public final ArrayList<TaskData> getDefaultTasks() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<TaskData> defaultTasks = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from tasksDb where task_date=0 AND challengeId=0 ORDER BY name", null);
        if (cursor != null) {
            Logger.log("getEmotionsList count: %d", Integer.valueOf(cursor.getCount()));
            while (cursor.moveToNext()) {
                long created = cursor.getLong(cursor.getColumnIndex("created"));
                long challengeId = cursor.getLong(cursor.getColumnIndex("challengeId"));
                int isDone = cursor.getInt(cursor.getColumnIndex("is_edited"));
                int emotionId = cursor.getInt(cursor.getColumnIndex("task_id"));
                String title = cursor.getString(cursor.getColumnIndex("name"));
                String note = cursor.getString(cursor.getColumnIndex("note"));
                String iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
                String emotionIcon = cursor.getString(cursor.getColumnIndex("task_icon"));
                int color = cursor.getInt(cursor.getColumnIndex("color"));
                String category = cursor.getString(cursor.getColumnIndex("category"));
                int reactionsCount = cursor.getInt(cursor.getColumnIndex("reaction_count"));
                defaultTasks.add(new TaskData(created, title, note, emotionId, category, color, emotionIcon, iconPath, challengeId, 0L, reactionsCount, isDone == 1, 512));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return defaultTasks;
    }

    /**
     * Returns every row in tasksDb, templates and per-day copies alike, in order_id order. Each
     * result has task date 0, whatever the row holds. insertOrUpdateTaskTemplate relies on this
     * order when it renumbers.
     */
    @SuppressLint({"Range"})
    public final ArrayList<TaskData> getAllTasks() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<TaskData> emotionsList = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from tasksDb  ORDER BY order_id", null);
        if (cursor != null) {
            Logger.log("getEmotionsList count: %d", Integer.valueOf(cursor.getCount()));
            while (cursor.moveToNext()) {
                long created = cursor.getLong(cursor.getColumnIndex("created"));
                long challengeId = cursor.getLong(cursor.getColumnIndex("challengeId"));
                int isDone = cursor.getInt(cursor.getColumnIndex("is_edited"));
                int emotionId = cursor.getInt(cursor.getColumnIndex("task_id"));
                String title = cursor.getString(cursor.getColumnIndex("name"));
                String note = cursor.getString(cursor.getColumnIndex("note"));
                String iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
                String emotionIcon = cursor.getString(cursor.getColumnIndex("task_icon"));
                int color = cursor.getInt(cursor.getColumnIndex("color"));
                String category = cursor.getString(cursor.getColumnIndex("category"));
                int reactionsCount = cursor.getInt(cursor.getColumnIndex("reaction_count"));
                emotionsList.add(new TaskData(created, title, note, emotionId, category, color, emotionIcon, iconPath, challengeId, 0L, reactionsCount, isDone == 1, 512));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return emotionsList;
    }

    /**
     * Returns the tasks stored for one day (normalized to midnight) in order_id order. Each result
     * carries the caller's date as passed. updateDayWinStatus counts done tasks from this list.
     */
    @SuppressLint({"Range"})
    public final ArrayList<TaskData> getTaskListForDate(long date) {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<TaskData> taskList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        Cursor cursor = database.rawQuery("select * from tasksDb where task_date=" + calendar.getTimeInMillis() + " ORDER BY order_id", null);
        if (cursor != null) {
            Logger.log("getTaskListForDate count: %d", Integer.valueOf(cursor.getCount()));
            while (cursor.moveToNext()) {
                long created = cursor.getLong(cursor.getColumnIndex("created"));
                long challengeId = cursor.getLong(cursor.getColumnIndex("challengeId"));
                int isDone = cursor.getInt(cursor.getColumnIndex("is_edited"));
                int emotionId = cursor.getInt(cursor.getColumnIndex("task_id"));
                String title = cursor.getString(cursor.getColumnIndex("name"));
                String note = cursor.getString(cursor.getColumnIndex("note"));
                String iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
                String emotionIcon = cursor.getString(cursor.getColumnIndex("task_icon"));
                int color = cursor.getInt(cursor.getColumnIndex("color"));
                String category = cursor.getString(cursor.getColumnIndex("category"));
                int reactionsCount = cursor.getInt(cursor.getColumnIndex("reaction_count"));
                taskList.add(new TaskData(created, title, note, emotionId, category, color, emotionIcon, iconPath, challengeId, date, reactionsCount, isDone == 1));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return taskList;
    }

    /**
     * Premium users may always add an entry. Others may add while fewer than two entries are dated
     * after today's midnight, so none or one such entry gives true and two or more give false.
     */
    @SuppressLint({"Range"})
    public final boolean canAddJournalEntryToday(Context context) {
        if (AppPreferences.isPremium(context)) {
            Logger.log("canAddEmotionJournalDataForToday: premium");
            return true;
        }
        SQLiteDatabase database = getReadableDatabase();
        Calendar date = Calendar.getInstance(Locale.US);
        date.setTimeInMillis(System.currentTimeMillis());
        date.set(11, 0);
        date.set(12, 0);
        date.set(13, 0);
        date.set(14, 0);
        long dateInMillis = date.getTimeInMillis();
        boolean canAddData = true;
        // The comparison is strict, so an entry stamped exactly at midnight is not counted for
        // that day.
        Cursor cursor = database.rawQuery("select * from ownJourney where date>" + dateInMillis, null);
        // without premium only two entries per day are allowed
        if (cursor == null || cursor.getCount() >= 2) {
            canAddData = false;
        }
        if (cursor != null) {
            cursor.close();
        }
        Logger.log("canAddEmotionJournalDataForToday: " + canAddData);
        return canAddData;
    }

    /**
     * Premium users may always add their own emotions. Others may add while fewer than three rows
     * in tasksDb have task_id 0. The count covers every such row, day copies as well as templates,
     * so 2 rows give true and 3 give false.
     */
    @SuppressLint({"Range"})
    public final boolean canAddOwnEmotions(Context context) {
        boolean canAddData;
        if (AppPreferences.isPremium(context)) {
            Logger.log("canAddOwnEmotions: premium");
            return true;
        }
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from tasksDb WHERE task_id=0 ORDER BY order_id", null);
        if (cursor == null || cursor.getCount() >= 3) {
            canAddData = false;
        } else {
            canAddData = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        Logger.log("canAddOwnEmotions: " + canAddData);
        return canAddData;
    }

    /**
     * Sets the done flag of one task on one day. When hasChallenge is true, the rows are matched
     * by challengeId and day, so every row of that challenge on the day changes. Other tasks are
     * matched by created id and day. The day's win status is then recomputed and listeners are
     * told; errors are swallowed.
     */
    public final void updateTaskEdited(long date, TaskData taskData, boolean isEdited) {
        SQLiteDatabase database = getWritableDatabase();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long dayDate = calendar.getTimeInMillis();
        ContentValues values = new ContentValues();
        values.put("is_edited", Integer.valueOf(isEdited ? 1 : 0));
        String whereClause;
        if (taskData.hasChallenge()) {
            whereClause = "challengeId = " + taskData.challengeId + " AND task_date=" + dayDate;
        } else {
            whereClause = "created = " + taskData.createdId + " AND task_date=" + dayDate;
        }
        try {
            database.update("tasksDb", values, whereClause, null);
            // Must run after the update, since updateDayWinStatus reads the flags back from the
            // table. Listeners are notified only once isWon is current.
            updateDayWinStatus(dayDate);
            Iterator<DayEventListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onExit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes a journal entry, lowers the reaction count of its emotion by one, and removes the
     * association rows whose journalId equals the entry's date. The date links them because
     * insertAssociation stores journalEntryDate in journalId. Errors are swallowed, so a failure
     * part way through leaves the earlier steps applied.
     */
    public final void deleteJournalEntry(EmotionJourneyItem item) {
        SQLiteDatabase database = getReadableDatabase();
        try {
            long entryId = item.entryId;
            // Removes every ownJourney row with this entry id.
            database.delete("ownJourney", "entry_id= " + entryId, null);
            // Runs before the association delete. It reads and writes tasksDb and tells listeners
            // itself.
            decrementReactionCount(item.emotion);
            long date = item.date;
            getReadableDatabase().delete("associatedDb", "journalId=" + date, null);
            for (DayEventListener listener : this.listeners) {
                listener.onExit();
            }
            Iterator<DayEventListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onExit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores one journal entry and raises the reaction count of its emotion by one. Each call
     * fixes itemIndex at 0 and count at 1. Errors are swallowed.
     */
    public final void insertJournalEntry(EmotionJourneyItem item) {
        long dateData = item.date;
        long emotionId = item.emotion;
        // apostrophes are stored as a marker word
        String reason = item.reason.replace("'", "HEITTO");
        String freeText = item.freeText.replace("'", "HEITTO");
        SQLiteDatabase database = getWritableDatabase();
        // Drawn fresh on each call, so the value can be any int, negative included, and two
        // entries share a group only by chance.
        int itemGroup = Random.Default.nextInt();
        try {
            ContentValues values = new ContentValues();
            values.put("emotion", Long.valueOf(emotionId));
            values.put("free_text", freeText);
            values.put("emotion_strength", Integer.valueOf(item.emotionStrength));
            values.put("length", Long.valueOf(item.emotionLasted));
            values.put("is_primary", Integer.valueOf(item.isPrimary ? 1 : 0));
            values.put("entry_id", Long.valueOf(item.entryId));
            values.put("reason", reason);
            values.put("date", Long.valueOf(dateData));
            values.put("itemIndex", Integer.valueOf(0));
            values.put("count", Integer.valueOf(1));
            values.put("itemGroup", Integer.valueOf(itemGroup));
            values.put("dateString", DateFormatter.formatDate(dateData));
            // A joinToString limit of -1 means no truncation, so the whole list is stored. An
            // empty list stores an empty string.
            values.put("associationPrimary", CollectionsKt.joinToString(item.associationPrimaryEmojis, ":", "", "", -1, "...", null));
            values.put("associationSecondary", CollectionsKt.joinToString(item.associationSecondaryEmojis, ":", "", "", -1, "...", null));
            database.insertWithOnConflict("ownJourney", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // Reached only when the insert did not throw. It tells listeners itself, before the
            // loop below tells them again.
            incrementReactionCount(emotionId);
            Iterator<DayEventListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onExit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Upserts one alarm for the day of data.lastTriggered. Only the normalized day is stored as
     * alarmDate. The times go in alarmTime and secondAlarmTime. Listeners are notified.
     */
    public final void insertOrUpdateActiveAlarm(ActiveAlarm data) {
        SQLiteDatabase database = getWritableDatabase();
        long alarmDate = data.lastTriggered;
        Logger.log("insertAlarmData ActiveAlarm id: %d, data.alarmTaskDate:" + DateFormatter.formatDateTime(alarmDate) + ", type: %d, time: %d", Long.valueOf(data.alarmId), Integer.valueOf(data.type), Long.valueOf(data.alarmTime));
        Calendar dateCal = Calendar.getInstance(Locale.US);
        dateCal.setTimeInMillis(alarmDate);
        dateCal.set(11, 0);
        dateCal.set(12, 0);
        dateCal.set(13, 0);
        dateCal.set(14, 0);
        // For a lastTriggered of 07:30 on some day, taskDateForItem is 00:00 of that day, so every
        // trigger on one day maps to the same row.
        long taskDateForItem = dateCal.getTimeInMillis();
        ContentValues values = new ContentValues();
        values.put("alarmId", Long.valueOf(data.alarmId));
        values.put("alarmType", Integer.valueOf(data.type));
        values.put("alarmTime", Long.valueOf(data.alarmTime));
        values.put("secondAlarmTime", Long.valueOf(data.secondaryDate));
        values.put("alarmDate", Long.valueOf(taskDateForItem));
        try {
            // The update is keyed on alarm and day. A new row is inserted only when none matched,
            // which keeps one row per alarm per day.
            int update = database.update("activeAlarms", values, "alarmId = " + data.alarmId + " AND alarmDate = " + taskDateForItem, null);
            Logger.log("update count: %d", Integer.valueOf(update));
            if (update == 0) {
                database.insertWithOnConflict("activeAlarms", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Iterator<DayEventListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onExit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes a task template, a row with task_date 0, updating the one with the same created id or
     * inserting it. The templates are then reordered: by TaskComparator when the list-order
     * preference is 1, otherwise by shifting the earlier order so the written template comes
     * first. Listeners are told at the end, and errors are swallowed.
     */
    public final void insertOrUpdateTaskTemplate(TaskData data) {
        SQLiteDatabase database = getWritableDatabase();
        int order = 0;
        Logger.log("insertOrUpdateTaskTemplateData TaskData: %s, type: %s, time: %d, createdId: %d", data.title, data.note, Long.valueOf(data.taskDate), Long.valueOf(data.createdId));
        // The snapshot is taken before the write, so a newly inserted template is not in it and
        // keeps order_id 0 through the renumbering below.
        ArrayList<TaskData> list = getAllTasks();
        ContentValues values = new ContentValues();
        values.put("created", Long.valueOf(data.createdId));
        values.put("challengeId", Long.valueOf(data.challengeId));
        values.put("note", data.note);
        values.put("name", data.title);
        values.put("task_icon", data.emotionIcon);
        values.put("icon_path", data.iconPath);
        values.put("category", data.category);
        values.put("color", Integer.valueOf(data.color));
        values.put("is_edited", Integer.valueOf(data.isDone ? 1 : 0));
        // Always 0 here, whatever data holds. The reordering below assigns the real position.
        values.put("order_id", Integer.valueOf(0));
        values.put("reaction_count", Integer.valueOf(data.reactionsCount));
        values.put("task_id", Integer.valueOf(data.emotionId));
        // Always 0, so this method only ever writes templates. Per-day copies go through
        // insertTaskDataForDate.
        values.put("task_date", Long.valueOf(0L));
        try {
            // Matches the template only, never a day copy of the same task.
            if (database.update("tasksDb", values, "created = " + data.createdId + " AND task_date = 0", null) == 0) {
                database.insert("tasksDb", null, values);
            }
            Context context = this.context;
            // The preference defaults to 3 when unset, which takes the renumbering branch.
            if (AppPreferences.getPreferences(context).getInt("PREFERENCES_EMOTION_LIST_ORDER", 3) == 1) {
                updateEmotionListOrder();
            } else {
                // Walks the snapshot and gives each entry's template order_id index + 1. For
                // templates A (0) and B (1) plus a new template C, C is written with 0, A gets 1
                // and B gets 2, so C leads any order_id sort. The snapshot holds per-day copies
                // too, and each one updates the template with its created id. A template whose
                // copies appear later in the snapshot therefore ends with the number of its last
                // entry.
                for (TaskData template : list) {
                    int nextOrder = order + 1;
                    if (order < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ContentValues orderValues = new ContentValues();
                    orderValues.put("order_id", Integer.valueOf(nextOrder));
                    try {
                        database.update("tasksDb", orderValues, "created = " + template.createdId + " AND task_date = 0", null);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                    order = nextOrder;
                }
            }
            Iterator<DayEventListener> it3 = this.listeners.iterator();
            while (it3.hasNext()) {
                it3.next().onExit();
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Upserts one task's copy for a day, keyed by created id, challengeId and the day's midnight,
     * so a task appears at most once per day and challenge. The copy is saved with order_id 0.
     * Unlike most writers here, exceptions are not caught and reach the caller. Listeners are told
     * after the write.
     */
    public final void insertTaskDataForDate(long date, TaskData data) {
        SQLiteDatabase database = getWritableDatabase();
        Logger.log("insertTaskDataForDate title: %s, type: %s, time: %d", data.title, data.note, Long.valueOf(data.createdId));
        getAllTasks();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long dayDate = calendar.getTimeInMillis();
        ContentValues values = new ContentValues();
        values.put("created", Long.valueOf(data.createdId));
        long challengeId = data.challengeId;
        values.put("challengeId", Long.valueOf(challengeId));
        values.put("note", data.note);
        values.put("name", data.title);
        values.put("task_icon", data.emotionIcon);
        values.put("icon_path", data.iconPath);
        values.put("category", data.category);
        values.put("color", Integer.valueOf(data.color));
        values.put("is_edited", Integer.valueOf(data.isDone ? 1 : 0));
        values.put("order_id", Integer.valueOf(0));
        values.put("reaction_count", Integer.valueOf(data.reactionsCount));
        values.put("task_id", Integer.valueOf(data.emotionId));
        // The normalized midnight, the same value the day queries compare against.
        values.put("task_date", Long.valueOf(dayDate));
        if (database.update("tasksDb", values,
                "created = " + data.createdId + " AND challengeId = " + challengeId + " AND task_date = " + dayDate, null) == 0) {
            database.insert("tasksDb", null, values);
        }
        Iterator<DayEventListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onExit();
        }
    }

    /**
     * Marks a task as favorite. The update writes the same taskId back and only shows whether a
     * row exists. A new row is inserted only when none did, so repeated calls keep a single row
     * per task.
     */
    public final void insertOrUpdateFavorite(long taskCreated) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("taskId", Long.valueOf(taskCreated));
        try {
            if (database.update("favoritesDb", values, "taskId = " + taskCreated, null) == 0) {
                database.insertWithOnConflict("favoritesDb", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Iterator<DayEventListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                DayEventListener listener = it.next();
                listener.onExit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes every favorites row for this taskId, then tells listeners. Deleting an absent id
     * changes nothing apart from the notification.
     */
    public final void deleteFavoriteTask(long taskId) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("taskId", Long.valueOf(taskId));
        try {
            Logger.log("deleteFavoriteTask taskId: %d", Long.valueOf(taskId));
            database.delete("favoritesDb", "taskId=" + taskId, null);
            Iterator<DayEventListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                DayEventListener listener = it.next();
                listener.onExit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resolves each favorite id to its task through getTaskByCreated with day 0, one query per
     * favorite. Ids whose task no longer exists are skipped.
     */
    @SuppressLint({"Range"})
    public final ArrayList<TaskData> getFavoriteTasks() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<TaskData> favoriteTasks = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from favoritesDb", null);
        if (cursor != null) {
            Logger.log("getFavoriteTasks count: %d", Integer.valueOf(cursor.getCount()));
            while (cursor.moveToNext()) {
                TaskData emotion = getTaskByCreated(cursor.getLong(cursor.getColumnIndex("taskId")), 0L);
                if (emotion != null) {
                    favoriteTasks.add(emotion);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return favoriteTasks;
    }

    /**
     * Upserts the mood for the day of todayMood.date under that day's midnight, so getTodayMood
     * finds it with the same midnight value. Listeners receive onEnter here rather than onExit.
     */
    public final void insertOrUpdateTodayMood(MoodData todayMood) {
        SQLiteDatabase database = getWritableDatabase();
        Calendar calendar = Calendar.getInstance(Locale.US);
        long moodDate = todayMood.date;
        calendar.setTimeInMillis(moodDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        ContentValues values = new ContentValues();
        values.put("date", Long.valueOf(calendar.getTimeInMillis()));
        values.put("comment", todayMood.comment);
        values.put("todayMood", Integer.valueOf(todayMood.mood));
        try {
            if (database.update("todaysMoodDb", values, "date = " + calendar.getTimeInMillis(), null) == 0) {
                database.insertWithOnConflict("todaysMoodDb", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Iterator<DayEventListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                DayEventListener listener = it.next();
                listener.onEnter();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lowers the stored reaction count by one, reading it first with getReactionCount. At 0 it
     * returns at once, so this method never takes the count below 0 and listeners are not told in
     * that case. The new value is written to every row with this created id, template and day
     * copies alike, so a count of 3 becomes 2 on all of them.
     */
    public final void decrementReactionCount(long emotionCreated) {
        SQLiteDatabase database = getWritableDatabase();
        int reactionCount = getReactionCount(emotionCreated);
        if (reactionCount == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("reaction_count", Integer.valueOf(reactionCount - 1));
        try {
            database.update("tasksDb", values, "created = " + emotionCreated, null);
            Iterator<DayEventListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                DayEventListener listener = it.next();
                listener.onExit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Raises the reaction count by one with the same read-then-write steps as
     * decrementReactionCount and no upper bound, so 0 becomes 1 on every row with this created id.
     * A task with no rows is left as it is because the update matches nothing.
     */
    public final void incrementReactionCount(long emotionCreated) {
        SQLiteDatabase database = getWritableDatabase();
        int reactionCount = getReactionCount(emotionCreated);
        ContentValues values = new ContentValues();
        values.put("reaction_count", Integer.valueOf(reactionCount + 1));
        try {
            database.update("tasksDb", values, "created = " + emotionCreated, null);
            Iterator<DayEventListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                DayEventListener listener = it.next();
                listener.onExit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when the day has at least one task row. The cursor from getTasksCursorForDate
     * is closed here.
     */
    public final boolean hasTasksForDate(long date) {
        Cursor todayTasksCursor = getTasksCursorForDate(date);
        boolean hasTasks = todayTasksCursor != null && todayTasksCursor.getCount() > 0;
        if (todayTasksCursor != null) {
            todayTasksCursor.close();
        }
        return hasTasks;
    }

    /**
     * Returns true when the last matching row for that day has is_edited 1, and false when no row
     * exists. Challenge tasks are matched by challengeId and day, other tasks by created id and
     * day, the same rule updateTaskEdited writes by.
     */
    @SuppressLint({"Range"})
    public final boolean isTaskDone(long date, TaskData taskData) {
        SQLiteDatabase database = getReadableDatabase();
        boolean isFound = false;
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long dayMillis = calendar.getTimeInMillis();
        String question = taskData.hasChallenge() ? "select * from tasksDb where task_date=" + dayMillis + " AND challengeId=" + taskData.challengeId + " ORDER BY order_id" : "select * from tasksDb where task_date=" + dayMillis + " AND created=" + taskData.createdId + " ORDER BY order_id";
        Cursor cursor = database.rawQuery(question, null);
        if (cursor != null) {
            Logger.log("getIsTaskDone count: %d", Integer.valueOf(cursor.getCount()));
            if (cursor.moveToLast()) {
                isFound = cursor.getInt(cursor.getColumnIndex("is_edited")) == 1;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        Logger.log("getIsTaskDone ret: %b", Boolean.valueOf(isFound));
        return isFound;
    }

    /**
     * Returns the task's copy for one day (normalized to midnight), keeping the last one in
     * order_id order, or null. Unlike getTaskByCreated there is no fallback to other days. The
     * result carries the caller's date as passed.
     */
    @SuppressLint({"Range"})
    public final TaskData getTaskByCreatedOnDate(long createdId, long date) {
        SQLiteDatabase database = getReadableDatabase();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        TaskData emotionData = null;
        Cursor cursor = database.rawQuery("select * from tasksDb where task_date=" + calendar.getTimeInMillis() + " AND created=" + createdId + " ORDER BY order_id", null);
        if (cursor != null) {
            Logger.log("getTaskForDay count: %d", Integer.valueOf(cursor.getCount()));
            while (cursor.moveToNext()) {
                long created = cursor.getLong(cursor.getColumnIndex("created"));
                long challengeId = cursor.getLong(cursor.getColumnIndex("challengeId"));
                int isDone = cursor.getInt(cursor.getColumnIndex("is_edited"));
                int emotionId = cursor.getInt(cursor.getColumnIndex("task_id"));
                String title = cursor.getString(cursor.getColumnIndex("name"));
                String note = cursor.getString(cursor.getColumnIndex("note"));
                String iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
                String emotionIcon = cursor.getString(cursor.getColumnIndex("task_icon"));
                int color = cursor.getInt(cursor.getColumnIndex("color"));
                String category = cursor.getString(cursor.getColumnIndex("category"));
                int reactionsCount = cursor.getInt(cursor.getColumnIndex("reaction_count"));
                emotionData = new TaskData(created, title, note, emotionId, category, color, emotionIcon, iconPath, challengeId, date, reactionsCount, isDone == 1);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        Logger.log("getTaskForDay ret: %s", emotionData);
        return emotionData;
    }

    /**
     * Upserts the day's hasTasks flag in todayTasksListDb, then recomputes isWon and tells
     * listeners. Passing true always stores 1. Passing false stores 0 unless the query below finds
     * a challenge row for the day. Errors are swallowed.
     */
    public final void updateDayHasTasks(boolean hasTasks, long date) {
        SQLiteDatabase database = getWritableDatabase();
        int hasTasksValue = 0;
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        ContentValues values = new ContentValues();
        values.put("date", Long.valueOf(calendar.getTimeInMillis()));
        if (!hasTasks) {
            // a day still has tasks when a challenge task is planned for it
            SQLiteDatabase readableDatabase = getReadableDatabase();
            Calendar dayCalendar = Calendar.getInstance(Locale.US);
            dayCalendar.setTimeInMillis(date);
            dayCalendar.set(11, 0);
            dayCalendar.set(12, 0);
            dayCalendar.set(13, 0);
            dayCalendar.set(14, 0);
            // Any row on the day with a challengeId other than 0 counts, whatever its done state.
            Cursor cursor = readableDatabase.rawQuery("select * from tasksDb where task_date="
                    + dayCalendar.getTimeInMillis() + " AND challengeId!=0", null);
            boolean hasChallengeTask;
            if (cursor != null && cursor.getCount() > 0) {
                hasChallengeTask = true;
            } else {
                hasChallengeTask = false;
            }
            if (cursor != null) {
                cursor.close();
            }
            Logger.log("hasChallengeTaskForDay ret: %s", Boolean.valueOf(hasChallengeTask));
            if (hasChallengeTask) {
                hasTasksValue = 1;
            }
        } else {
            hasTasksValue = 1;
        }
        values.put("hasTasks", Integer.valueOf(hasTasksValue));
        try {
            if (database.update("todayTasksListDb", values, "date = " + calendar.getTimeInMillis(), null) == 0) {
                database.insertWithOnConflict("todayTasksListDb", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Receives the raw date, since updateDayWinStatus normalizes it itself.
            updateDayWinStatus(date);
            Iterator<DayEventListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                DayEventListener listener = it.next();
                listener.onExit();
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Recomputes isWon for one day from that day's task rows and upserts it into todayTasksListDb.
     * With 4 tasks and 2 done, the day is won only in half-done mode (2 >= 2). With 3 tasks and 1
     * done, it is lost in both modes. A day with no tasks counts as won in both modes, since 0 ==
     * 0 and 0 >= 0. Listeners are not told here; callers such as updateTaskEdited do that.
     */
    public final void updateDayWinStatus(long date) {
        ArrayList<TaskData> taskList = getTaskListForDate(date);
        int taskCount = taskList.size();
        ArrayList<TaskData> doneTasks = new ArrayList<>();
        for (TaskData task : taskList) {
            if (task.isDone) {
                doneTasks.add(task);
            }
        }
        int doneCount = doneTasks.size();
        SQLiteDatabase database = getWritableDatabase();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        ContentValues values = new ContentValues();
        values.put("date", Long.valueOf(calendar.getTimeInMillis()));
        // in half-done mode a day is won when at least half of its tasks are done
        boolean isWonDay = AppPreferences.isHalfDone(this.context) ? (float) doneCount >= taskCount - doneCount : doneCount == taskCount;
        values.put("isWon", Integer.valueOf(isWonDay ? 1 : 0));
        try {
            // Only date and isWon are written, so an existing row keeps its hasTasks, comment and
            // reward.
            if (database.update("todayTasksListDb", values, "date = " + calendar.getTimeInMillis(), null) == 0) {
                database.insertWithOnConflict("todayTasksListDb", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Stores the day's reward when isReward is true, otherwise its comment, under the day's
     * midnight. Only that column and the date are written, so an existing row keeps its other
     * fields and a newly inserted row leaves them unset. Listeners are told afterwards.
     */
    public final void setDayText(long date, String text, boolean isReward) {
        SQLiteDatabase database = getWritableDatabase();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        ContentValues values = new ContentValues();
        values.put("date", Long.valueOf(calendar.getTimeInMillis()));
        values.put(isReward ? "reward" : "comment", text);
        try {
            if (database.update("todayTasksListDb", values, "date = " + calendar.getTimeInMillis(), null) == 0) {
                database.insertWithOnConflict("todayTasksListDb", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Iterator<DayEventListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                DayEventListener listener = it.next();
                listener.onExit();
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Deletes the task's copy for one day (normalized to midnight) and tells listeners. The day's
     * hasTasks and isWon are left as they were.
     */
    public final void deleteTask(long createdId, long date) {
        SQLiteDatabase database = getReadableDatabase();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long dayDate = calendar.getTimeInMillis();
        try {
            database.delete("tasksDb", "created=" + createdId + " AND task_date=" + dayDate, null);
            Iterator<DayEventListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                DayEventListener listener = it.next();
                listener.onExit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds one association row and tells no listeners. No column besides _id is unique, so
     * CONFLICT_IGNORE skips nothing here, and calling twice stores two rows.
     */
    public final void insertAssociation(AssociatedEmotion data) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("emotion", Long.valueOf(data.emotion));
        values.put("associated", Long.valueOf(data.associatedEmotion));
        values.put("journalId", Long.valueOf(data.journalEntryDate));
        values.put("isPrimary", Integer.valueOf(data.isPrimary ? 1 : 0));
        try {
            database.insertWithOnConflict("associatedDb", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
        }
    }

    /**
     * Upserts a reminder keyed by its type, so this method keeps at most one row per type, and a
     * later save with the same type also overwrites the id. Repeat days are joined with colons:
     * [1, 3, 5] becomes 1:3:5, and an empty list becomes an empty string, which parseRepeatDays
     * turns back into an empty list. The time and name columns are not written here.
     */
    public final void insertOrUpdateAlarmItem(ReminderData data) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        int type = data.type;
        values.put("type", Integer.valueOf(type));
        values.put("id", Integer.valueOf(data.reminderId));
        values.put("hour", Integer.valueOf(data.hour));
        values.put("minute", Integer.valueOf(data.minute));
        values.put("secondaryHour", Integer.valueOf(data.secondaryHour));
        values.put("secondaryMinute", Integer.valueOf(data.secondaryMinute));
        values.put("repeats", CollectionsKt.joinToString(data.repeatIds, ":", "", "", -1, "...", null));
        try {
            // The type is bound as an argument. An update count of 0 means no reminder of this
            // type exists yet.
            if (database.update("items5", values, "type = ?", new String[]{String.valueOf(type)}) == 0) {
                database.insertWithOnConflict("items5", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the rows for every day of this alarm and logs how many were deleted. Unlike
     * deleteActiveAlarmForDate, it tells no listeners.
     */
    public final void deleteActiveAlarm(long alarmId) {
        Logger.log("deleteActiveAlarm: %d", Long.valueOf(alarmId));
        Logger.log("deleteActiveAlarm count: " + getReadableDatabase().delete("activeAlarms", "alarmId=" + alarmId, null));
    }

    /**
     * alarmDate is matched as given, so the caller must pass the normalized midnight stored by
     * insertOrUpdateActiveAlarm. Listeners are notified, as the writer notifies them.
     */
    public final void deleteActiveAlarmForDate(long alarmId, long alarmDate) {
        Logger.log("deleteActiveAlarm: %d", Long.valueOf(alarmId));
        getReadableDatabase().delete("activeAlarms", "alarmId=" + alarmId + " AND alarmDate=" + alarmDate, null);
        Iterator<DayEventListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onExit();
        }
    }

    /**
     * Saves the mood settings. The update has no where clause and so changes every row, and an
     * insert happens only when the table is empty, which keeps it to one row. The texts are stored
     * through toString, and listeners receive onEnter.
     */
    public final void insertOrUpdateMoodSettings(MoodSettings moodSettings) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("colorGreat", Integer.valueOf(moodSettings.colorGreat));
        values.put("colorBad", Integer.valueOf(moodSettings.colorBad));
        values.put("goodMood", moodSettings.greatDay.toString());
        values.put("badMood", moodSettings.badDay.toString());
        try {
            if (database.update("todaysMoodSettingsDb", values, null, null) == 0) {
                database.insertWithOnConflict("todaysMoodSettingsDb", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            Iterator<DayEventListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                DayEventListener listener = it.next();
                listener.onEnter();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns an open cursor over the day's task rows (normalized to midnight), sorted by
     * descending challengeId and then by name; the caller must close it. If the query throws, the
     * fallback returns every task row sorted by name, with no date filter.
     */
    public final Cursor getTasksCursorForDate(long date) {
        Cursor cursor;
        SQLiteDatabase database = getReadableDatabase();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long dayMillis = calendar.getTimeInMillis();
        try {
            cursor = database.rawQuery("select * from tasksDb where task_date=" + dayMillis + " ORDER BY challengeId DESC, name", null);
        } catch (Exception e) {
            cursor = database.rawQuery("select * from tasksDb ORDER BY name", null);
        }
        return cursor;
    }

    // ---- For the journal screens. ----

    /**
     * The emotions of the latest journal entries, newest first, each emotion once, at most limit
     * of them. Emotions that no longer exist are skipped.
     */
    @SuppressLint({"Range"})
    public final ArrayList<TaskData> getLastUsedEmotions(int limit) {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<TaskData> lastUsed = new ArrayList<>();
        // Grouping by emotion with max(date) keeps each emotion once, together with its latest
        // entry time. The limit is passed as a bound string argument.
        Cursor cursor = database.rawQuery("select emotion, max(date) as lastDate from ownJourney group by emotion order by lastDate DESC limit ?",
                new String[]{String.valueOf(limit)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The emotion column holds a task's created id, which is resolved here through
                // getTaskByCreated with day 0.
                TaskData emotion = getTaskByCreated(cursor.getLong(cursor.getColumnIndex("emotion")), 0L);
                if (emotion != null) {
                    lastUsed.add(emotion);
                }
            }
            cursor.close();
        }
        return lastUsed;
    }

    // ---- Challenges: writes used by the challenge editor and the challenge info screen ----

    /**
     * Upserts one challenge row, keyed by its createdId (ChallengeData.id), then notifies listeners.
     */
    public final void insertOrUpdateChallenge(ChallengeData challenge) {
        // Unlike most writers here, exceptions are not caught. The id is bound as an argument
        // rather than joined into the SQL text.
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("createdId", Long.valueOf(challenge.id));
        values.put("taskId", Long.valueOf(challenge.taskId));
        values.put("startDate", Long.valueOf(challenge.startDate));
        values.put("endDate", Long.valueOf(challenge.endDate));
        values.put("reward", challenge.reward);
        values.put("rewardAll", Integer.valueOf(challenge.rewardOnAllDone ? 1 : 0));
        String[] args = {String.valueOf(challenge.id)};
        if (database.update("challengesDb", values, "createdId = ?", args) == 0) {
            database.insert("challengesDb", null, values);
        }
        Iterator<DayEventListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onExit();
        }
    }

    /**
     * Deletes a challenge with all its task days and its seen flag, then notifies listeners.
     */
    public final void deleteChallenge(long challengeId) {
        SQLiteDatabase database = getWritableDatabase();
        String[] args = {String.valueOf(challengeId)};
        // The three deletes are separate statements with no transaction and no exception handling.
        // An exception after the first one stops the rest and reaches the caller.
        database.delete("tasksDb", "challengeId = ?", args);
        database.delete("challengeNotSeenDb", "challengeId = ?", args);
        database.delete("challengesDb", "createdId = ?", args);
        Iterator<DayEventListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onExit();
        }
    }

    /**
     * Deletes the challenge's task row of one day (the day is normalized to local midnight).
     */
    public final void deleteChallengeTaskForDay(long challengeId, long date) {
        // Listeners are not told, and the day's hasTasks and isWon stay as they were.
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        String[] args = {String.valueOf(challengeId), String.valueOf(calendar.getTimeInMillis())};
        getWritableDatabase().delete("tasksDb", "challengeId = ? AND task_date = ?", args);
    }

    // ---- Tasks and emotions catalogue ----

    /**
     * The template row (task_date 0) of the task with this created id, or null when there is none.
     */
    @SuppressLint({"Range"})
    public final TaskData getTaskTemplate(long createdId) {
        // Takes the first matching row. task_date 0 excludes the task's day copies, and the result
        // keeps the row's challengeId, reaction count and done flag.
        TaskData template = null;
        Cursor cursor = getReadableDatabase().rawQuery("select * from tasksDb where created=? AND task_date=0",
                new String[]{String.valueOf(createdId)});
        if (cursor != null && cursor.moveToFirst()) {
            template = new TaskData(cursor.getLong(cursor.getColumnIndex("created")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("note")),
                    cursor.getInt(cursor.getColumnIndex("task_id")),
                    cursor.getString(cursor.getColumnIndex("category")),
                    cursor.getInt(cursor.getColumnIndex("color")),
                    cursor.getString(cursor.getColumnIndex("task_icon")),
                    cursor.getString(cursor.getColumnIndex("icon_path")),
                    cursor.getLong(cursor.getColumnIndex("challengeId")),
                    0L,
                    cursor.getInt(cursor.getColumnIndex("reaction_count")),
                    cursor.getInt(cursor.getColumnIndex("is_edited")) == 1);
        }
        if (cursor != null) {
            cursor.close();
        }
        return template;
    }
}
