/*
 * Checks that BootCompletedReceiver schedules alarms again from the stored reminders. clearAlarms
 * empties the shadow AlarmManager by cancelling each scheduled PendingIntent, so any alarm found
 * afterwards was set by the receiver. onReceive is called directly with a chosen action, and
 * waitFor covers scheduling that lands after it returns. The tests cover a boot, a package update
 * with one alarm still to come and one already past, and an unrelated broadcast.
 */
package com.syvonix.winyourday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.syvonix.winyourday.ui.reminder.ReminderTest;

import app.reminder.injection.ActiveAlarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The alarms are armed again after a boot and after an update. */
@RunWith(RobolectricTestRunner.class)
public class RearmAlarmsTest {

    private static void clearAlarms(AlarmManager manager) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            // Cancelling with each alarm's own PendingIntent removes it from the shadow's
            // schedule.
            manager.cancel(alarm.operation);
        }
    }

    @Test
    public void bootCompletedArmsTheReminderAgain() {
        MainActivity activity = TestApp.launch();
        ReminderTest.setWeekdayReminder(activity);
        AlarmManager manager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The trigger time set by the reminder is kept before clearing, so the rearmed alarm can
        // be compared with it.
        long next = shadowOf(manager).peekNextScheduledAlarm().getTriggerAtMs();
        clearAlarms(manager);

        new BootCompletedReceiver().onReceive(activity.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));

        TestApp.waitFor(() -> shadowOf(manager).getScheduledAlarms().size() == 1);
        // After a boot, exactly one alarm is back, at the same time as before.
        assertEquals(next, shadowOf(manager).peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void updateArmsTaskAlarmsStillToComeAndOtherBroadcastsAreIgnored() {
        MainActivity activity = TestApp.launch();
        AlarmManager manager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        // Alarm 7 triggers one hour (3,600,000 ms) from now.
        TestApp.db(activity).insertOrUpdateActiveAlarm(new ActiveAlarm(7L, 0, now + 3600_000L, now, 0L));
        // Alarm 8 triggered one hour ago, and its fourth value lies one day (86,400,000 ms) back.
        TestApp.db(activity).insertOrUpdateActiveAlarm(new ActiveAlarm(8L, 0, now - 3600_000L, now - 86400_000L, 0L));
        clearAlarms(manager);

        new BootCompletedReceiver().onReceive(activity.getApplication(), new Intent(Intent.ACTION_SCREEN_ON));
        // A screen-on broadcast schedules nothing, and this is checked straight away.
        assertTrue(shadowOf(manager).getScheduledAlarms().isEmpty());

        new BootCompletedReceiver().onReceive(activity.getApplication(), new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        TestApp.waitFor(() -> !shadowOf(manager).getScheduledAlarms().isEmpty());
        // Only one alarm is rearmed, because alarm 8 is already past.
        assertEquals(1, shadowOf(manager).getScheduledAlarms().size());
        Intent fired = shadowOf(shadowOf(manager).peekNextScheduledAlarm().operation).getSavedIntent();
        // The rearmed PendingIntent carries id 7 in INTENT_EXTRA_ALARM_ID.
        assertEquals(7L, fired.getLongExtra("INTENT_EXTRA_ALARM_ID", 0));
        assertEquals(now + 3600_000L, shadowOf(manager).peekNextScheduledAlarm().getTriggerAtMs());
    }
}
