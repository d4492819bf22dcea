/*
 * Drives the notifications screen and the settings battery row through the drawer menu under
 * Robolectric. It then reads the outcome back from AppPreferences and from the intents the
 * activity started. Each test launches MainActivity through TestApp, opens a drawer item with
 * openDrawerItem, casts the current fragment and clicks its bound views directly. Pending
 * main-looper work is run after clicks that navigate or show sheets, so the lookups that follow
 * see the new fragment or intent.
 */
package com.syvonix.winyourday.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.reminder.ReminderTest;

import app.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The notification settings and the battery and autostart help. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    /**
     * Opens the drawer without animation and fires the menu item as if it were tapped, so the
     * user's navigation path is taken. Idling the main looper afterwards lets the navigation
     * finish before the caller reads TestApp.current.
     */
    private static void openDrawerItem(MainActivity activity, int id) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        navView.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void notificationsScreenSwitchesRemindersSoundToneAndBattery() {
        MainActivity activity = TestApp.launch();
        openDrawerItem(activity, R.id.nav_notifications);
        NotificationsFragment fragment = (NotificationsFragment) TestApp.current(activity);
        // A non-empty channel value is stored first, so the assertion below can show that turning
        // reminders off clears it to the empty string rather than leaving it alone.
        AppPreferences.getPreferences(activity).edit().putString("PREFERENCES_NOTIFICATION_CHANNEL", "old").apply();

        // Reminders start enabled on this launch, so one click on the switch turns them off.
        assertTrue(fragment.binding.disableSwitch.isChecked());
        fragment.binding.disableSwitch.performClick();
        assertFalse(AppPreferences.isRemindersEnabled(activity));
        assertEquals("", AppPreferences.getPreferences(activity).getString("PREFERENCES_NOTIFICATION_CHANNEL", null));

        fragment.binding.soundSwitch.performClick();
        assertFalse(AppPreferences.isReminderSoundEnabled(activity));

        // The tone row is expected to start the system ringtone picker for a result. No picker
        // runs here, so its result is fed straight to onActivityResult with request code 10034.
        fragment.binding.selectToneLayout.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        fragment.onActivityResult(10034, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone.toString(), AppPreferences.getReminderSound(activity));
        // The silent choice comes back as no URI.
        fragment.onActivityResult(10034, Activity.RESULT_OK, new Intent());
        // Without a picked URI the stored sound becomes the "SILENT_SOUND" marker and the label
        // switches to the silence text, whereas a picked URI is stored as its own string.
        assertEquals("SILENT_SOUND", AppPreferences.getReminderSound(activity));
        assertEquals(activity.getString(R.string.label_silence_tone), fragment.binding.reminderTone.getText().toString());

        assertEquals(View.VISIBLE, fragment.binding.batteryOptimazationLayout.getVisibility());
        fragment.binding.batteryOptimazationLayout.performClick();
        // The battery request is expected to target this app through a package: data URI built
        // from its package name.
        Intent battery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:" + activity.getPackageName(), battery.getDataString());
    }

    @Test
    public void settingsBatteryRowOpensTheSheetWithTheReminderAndItsOptions() {
        MainActivity activity = TestApp.launch();
        // A weekday reminder is saved first, so the sheet has a reminder to report as enabled and
        // shows its disable switch.
        ReminderTest.setWeekdayReminder(activity);
        openDrawerItem(activity, R.id.nav_settings);
        SettingsFragment settings = (SettingsFragment) TestApp.current(activity);
        settings.binding.batteryOptimizationInfoLayout.performClick();
        ShadowLooper.idleMainLooper();
        // The sheet is a child of SettingsFragment, found under the tag "NotificationBottomSheet";
        // the activity's fragment manager does not search child managers, so it would not find it.
        NotificationBottomSheet sheet = (NotificationBottomSheet)
                settings.getChildFragmentManager().findFragmentByTag("NotificationBottomSheet");
        assertNotNull(sheet);

        assertEquals(activity.getString(R.string.reminder_enabled), sheet.binding.reminderEnabledTitle.getText().toString());
        assertEquals(View.VISIBLE, sheet.binding.disableSwitch.getVisibility());
        sheet.binding.foregroundSwitch.performClick();
        // The foreground switch starts off, so one click stores true; the default of false means a
        // missing key also fails the check.
        assertTrue(AppPreferences.getPreferences(activity).getBoolean("PREFERENCES_SHOW_FOREGROUND_SERVICE", false));

        sheet.binding.batteryOptimazationLayout.performClick();
        ShadowLooper.idleMainLooper();
        Intent battery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        // Starting the battery request is expected to close the sheet, and either state is
        // accepted because the dismissal may still be in progress when the check runs.
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
    }
}
