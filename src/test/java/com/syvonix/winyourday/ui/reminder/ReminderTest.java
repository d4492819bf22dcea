/*
 * Walks the reflection reminder from the settings screen into the database and AlarmManager, then
 * fires the scheduled intent by calling AlarmReceiver.onReceive directly. Each firing test checks
 * the posted notification, whether the next alarm stays armed, and where the notification's intent
 * leads. setWeekdayReminder is the shared setup: it grants the notification permission, chooses
 * once a day at 20:30 on Monday to Friday, and saves. Task alarms follow a separate path into
 * TaskNotificationDialogActivity. The last test skips the grant so that saving asks for the
 * permission.
 */
package com.syvonix.winyourday.ui.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.slideshow.FragmentSlideRecurringBottomSheet;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.syvonix.winyourday.ui.notificationactivity.TaskNotificationDialogActivity;

import app.data.ReminderData;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.reminder.injection.ActiveAlarm;
import app.reminder.injection.AlarmScheduler;
import app.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The daily reflection reminder is set, its alarm fires and the notification opens the app. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /** From the main menu: 20:30, once a day, Monday to Friday, saved with the FAB. */
    public static TimePickerFragment setWeekdayReminder(MainActivity activity) {
        // The permission is granted first so that saving does not stop at a permission request;
        // the last test leaves it out on purpose.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_time_picker, TestApp.nav(activity).getCurrentDestination().getId());
        TimePickerFragment fragment = (TimePickerFragment) TestApp.current(activity);

        fragment.binding.toggleButtonGroup.findViewById(R.id.once_day).performClick();
        fragment.binding.timePicker.setHour(20);
        fragment.binding.timePicker.setMinute(30);

        // The repeat row opens the days sheet as a child fragment; the sheet's own FAB closes it
        // and writes the summary text.
        fragment.binding.repeatLayout.performClick();
        ShadowLooper.idleMainLooper();
        FragmentSlideRecurringBottomSheet sheet = (FragmentSlideRecurringBottomSheet)
                fragment.getChildFragmentManager().findFragmentByTag("FragmentSlideRecurringBottomSheet");
        // The boxes as a person sees them, by their labels (the binding's field names differ).
        for (int id : new int[] {R.id.checkMon, R.id.checkTue, R.id.checkWed, R.id.checkThu, R.id.checkFri}) {
            sheet.getBinding().getRoot().findViewById(id).performClick();
        }
        sheet.getBinding().checkFab.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Mon Tue Wed Thu Fri", fragment.binding.repeatText.getText().toString());

        // The add FAB belongs to the activity, not to the fragment, so it is looked up there.
        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void setReminderAt2030OnWeekdaysArmsTheNextAlarm() {
        MainActivity activity = TestApp.launch();
        setWeekdayReminder(activity);

        ReminderData reminder = TestApp.db(activity).getSpecialAlarmItem();
        assertNotNull(reminder);
        assertEquals(20, reminder.hour);
        assertEquals(30, reminder.minute);
        assertEquals(0, reminder.secondaryHour);
        // The stored values are Calendar.MONDAY (2) through Calendar.FRIDAY (6).
        assertEquals(Arrays.asList(2, 3, 4, 5, 6), reminder.repeatIds);
        assertTrue(AppPreferences.isOncePerDay(activity));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Only the next occurrence is scheduled; each firing arms the one after it.
        assertEquals(1, alarms.getScheduledAlarms().size());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(20, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, next.get(Calendar.MINUTE));
        int day = next.get(Calendar.DAY_OF_WEEK);
        assertTrue(day != Calendar.SATURDAY && day != Calendar.SUNDAY);
        assertTrue(next.getTimeInMillis() > System.currentTimeMillis());
        // The next alarm must fall within four days, which is 345,600,000 ms. The worst case, a
        // Friday after 20:30, gives the next Monday at 20:30, about three days later.
        assertTrue(next.getTimeInMillis() < System.currentTimeMillis() + 4 * 24 * 3600_000L);
        // The days were chosen in the sheet, so the save leads to the splash destination.
        assertEquals(R.id.nav_splash, TestApp.nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void alarmPostsTheReminderWhoseIntentReturnsTheAppToHome() {
        MainActivity activity = TestApp.launch();
        setWeekdayReminder(activity);
        int alarmId = TestApp.db(activity).getSpecialAlarmItem().reminderId;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The intent comes from the PendingIntent that was really scheduled, so the receiver gets
        // exactly what AlarmManager would deliver.
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();

        new AlarmReceiver().onReceive(activity.getApplication(), fired);

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the reminder's id, which lets it be looked up by that
        // id.
        Notification notification = shadowOf(manager).getNotification(alarmId);
        assertNotNull(notification);
        assertEquals(activity.getString(R.string.notification_reminder_title_once),
                notification.extras.getString(Notification.EXTRA_TITLE));
        // The chain goes on: the next alarm is armed.
        assertEquals(1, alarms.getScheduledAlarms().size());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The intent carries reminder type 1 and the alarm id, which MainActivity reads when it
        // handles the new intent.
        assertEquals(1, open.getIntExtra("INTENT_EXTRA_REMINDER_TYPE", 0));
        assertEquals(alarmId, open.getIntExtra("INTENT_EXTRA_ALARM_ID", 0));
        // onNewIntent is protected in Activity, so it is called through ReflectionHelpers.
        ReflectionHelpers.callInstanceMethod(activity, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, open));
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_home, TestApp.nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void alarmShowsNothingAndStopsWhenRemindersAreOffOrTheReminderIsGone() {
        MainActivity activity = TestApp.launch();
        setWeekdayReminder(activity);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();

        // With reminders off, the receiver posts nothing and schedules no next alarm, so the chain
        // stops here.
        AppPreferences.putBoolean(activity, "PREFERENCES_REMINDERS_ENABLED", false);
        new AlarmReceiver().onReceive(activity.getApplication(), fired);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        AppPreferences.putBoolean(activity, "PREFERENCES_REMINDERS_ENABLED", true);
        // Clearing every row of items5 is how the test removes the saved reminder before the same
        // intent fires again.
        TestApp.db(activity).getWritableDatabase().delete("items5", null, null);
        new AlarmReceiver().onReceive(activity.getApplication(), fired);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // An intent without an alarm id is ignored.
        new AlarmReceiver().onReceive(activity.getApplication(), new Intent(activity, AlarmReceiver.class));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void taskAlarmPostsANotificationThatOpensTheTaskDialog() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        TaskData task = db.getDefaultTasks().get(0);
        long now = System.currentTimeMillis();
        db.insertTaskDataForDate(now, task);
        // The active alarm is stored for the task one hour ahead; the test fires it at once
        // instead of waiting.
        db.insertOrUpdateActiveAlarm(new ActiveAlarm(task.createdId, 0, now + 3600_000L, now, 0L));
        // The date key is read back from the database instead of reusing now, so the intent built
        // below matches the row the receiver looks up.
        long today = db.getAllActiveAlarms().get(0).lastTriggered;
        Intent fired = shadowOf(AlarmScheduler.getTaskIntent(activity, task.createdId, today)).getSavedIntent();

        new AlarmReceiver().onReceive(activity.getApplication(), fired);

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(task.title, notification.extras.getString(Notification.EXTRA_TITLE));
        // Firing consumes the active alarm for that date.
        assertNull(db.getActiveAlarmForDate(task.createdId, today));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TaskNotificationDialogActivity.class.getName(), open.getComponent().getClassName());

        TaskNotificationDialogActivity dialogActivity =
                Robolectric.buildActivity(TaskNotificationDialogActivity.class, open).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView label = dialog.findViewById(R.id.labelText);
        assertEquals(task.title, label.getText().toString());
        SwitchCompat remindAgain = dialog.findViewById(R.id.enableSwitch);
        // The time picker stays hidden until the remind-again switch is turned on.
        assertEquals(View.GONE, dialog.findViewById(R.id.timePicker).getVisibility());
        remindAgain.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.timePicker).getVisibility());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogActivity.isFinishing());
        // Dismissing the dialog finishes its activity and stores an active alarm for the same date
        // with type 1023.
        assertEquals(1023, db.getActiveAlarmForDate(task.createdId, today).type);
    }

    @Test
    public void deniedNotificationPermissionStillSavesAndDeleteRemovesTheReminder() {
        MainActivity activity = TestApp.launch();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        ShadowLooper.idleMainLooper();
        assertTrue(TestApp.current(activity) instanceof TimePickerFragment);
        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        // Without the permission, the FAB first asks for it and saves nothing yet.
        assertNull(TestApp.db(activity).getSpecialAlarmItem());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denial still saves the reminder; saving does not depend on the permission being
        // granted.
        ShadowLooper.idleMainLooper();
        // Twice a day by default: 08:00 and 18:00.
        ReminderData reminder = TestApp.db(activity).getSpecialAlarmItem();
        assertEquals(8, reminder.hour);
        assertEquals(18, reminder.secondaryHour);
        // Twice a day schedules one alarm for each of its two hours.
        assertEquals(2, shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());

        TestApp.nav(activity).navigate(R.id.actionReminder);
        ShadowLooper.idleMainLooper();
        // The delete menu item removes the reminder and returns to home.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ShadowLooper.idleMainLooper();
        assertNull(TestApp.db(activity).getSpecialAlarmItem());
        assertEquals(R.id.nav_home, TestApp.nav(activity).getCurrentDestination().getId());
    }
}
