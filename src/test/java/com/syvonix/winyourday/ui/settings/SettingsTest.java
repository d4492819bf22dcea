/*
 * Checks the settings screen opened from the drawer: the reminder row and its on/off switch, the
 * navigation its rows trigger, and the external pages and mail it starts. Reminders are written
 * straight to the database through TestApp.db before the screen is opened or shown again, so the
 * screen reads them when it is displayed. Started intents are taken from the activity's
 * Robolectric shadow one at a time, so each click is followed by its own getNextStartedActivity.
 * One test turns on activity checking, so only intents with a registered handler start; the other
 * tests record every intent.
 */
package com.syvonix.winyourday.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;

import java.util.Arrays;

import app.data.ReminderData;
import app.mood.MoodSettingsBottomSheet;
import app.prefs.AppPreferences;
import app.prefs.MoreAppsBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The settings screen reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Takes the same drawer path as a tap on the settings item. The destination check fails early
     * if navigation did not land on settings, before the cast to SettingsFragment.
     */
    static SettingsFragment openSettings(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        navView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_settings, TestApp.nav(activity).getCurrentDestination().getId());
        return (SettingsFragment) TestApp.current(activity);
    }

    /**
     * Writes a reminder with the given day numbers straight to the database, skipping the time
     * picker; every call passes the same remaining constructor arguments.
     */
    private static void saveReminder(MainActivity activity, Integer... days) {
        TestApp.db(activity).insertOrUpdateAlarmItem(new ReminderData(Arrays.asList(days), 20, 5, 1224, 1224, 0L, 0, 0));
    }

    /**
     * Reads the current text of a TextView by id from the activity's whole view tree, so the id
     * must match only the intended view on screen.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void remindersSwitchTurnsRemindersOffAndOnAndTheStatusFollows() {
        MainActivity activity = TestApp.launch();
        // The single day value 100 is saved, and the status line below is expected to contain the
        // every-day label for it.
        saveReminder(activity, 100);
        openSettings(activity);

        SwitchMaterial toggle = activity.findViewById(R.id.disableSwitch);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertTrue(toggle.isChecked());
        assertEquals(activity.getString(R.string.reminder_enabled), text(activity, R.id.reminderEnabledTitle));
        assertTrue(text(activity, R.id.reminderEnabledinfo).contains(activity.getString(R.string.label_every_day)));
        // The version line is expected to come from the label_app_version format with "1.0.0" as
        // its argument.
        assertEquals(activity.getString(R.string.label_app_version, "1.0.0"), text(activity, R.id.versionNumber));

        // Each click flips the stored flag, and the title follows at once without reopening the
        // screen.
        toggle.performClick();
        assertFalse(AppPreferences.isRemindersEnabled(activity));
        assertEquals(activity.getString(R.string.reminder_disabled), text(activity, R.id.reminderEnabledTitle));

        toggle.performClick();
        assertTrue(AppPreferences.isRemindersEnabled(activity));
        assertEquals(activity.getString(R.string.reminder_enabled), text(activity, R.id.reminderEnabledTitle));
    }

    @Test
    public void remindersRowLeadsToTheTimePickerWithoutAReminderAndToNotificationsWithOne() {
        MainActivity activity = TestApp.launch();
        openSettings(activity);
        // With no reminder saved, the switch is hidden and the title invites the user to enable
        // reminders. The row then leads to the time picker instead of the notifications screen.
        assertEquals(View.GONE, activity.findViewById(R.id.disableSwitch).getVisibility());
        assertEquals(activity.getString(R.string.enable_reminder_notification), text(activity, R.id.reminderEnabledTitle));
        activity.findViewById(R.id.remindersLayout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_time_picker, TestApp.nav(activity).getCurrentDestination().getId());

        // The reminder is saved while the time picker is showing. The back-stack pop then returns
        // to settings, which must rebuild its text from the database to show the new days.
        saveReminder(activity, 2, 4, 6);
        TestApp.nav(activity).popBackStack();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_settings, TestApp.nav(activity).getCurrentDestination().getId());
        // Days 2, 4, 6: "Every" Mon, Wed "and" Fri.
        String expectedDays = activity.getString(R.string.label_every) + activity.getString(R.string.label_mon_short) + ", "
                + activity.getString(R.string.label_wed_short) + activity.getString(R.string.label_and)
                + activity.getString(R.string.label_fri_short);
        // The shown text is passed as the failure message, so a mismatch reports what was actually
        // displayed.
        assertTrue(text(activity, R.id.reminderEnabledinfo), text(activity, R.id.reminderEnabledinfo).contains(expectedDays));
        // With a reminder now stored, the same row leads to the notifications screen.
        activity.findViewById(R.id.remindersLayout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_notifications, TestApp.nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void withoutAStoreTheReviewOpensTheWebPageAndWithoutABrowserPagesDoNothing() {
        MainActivity activity = TestApp.launch();
        openSettings(activity);
        // With activity checking on, starting an intent that resolves to no activity fails as it
        // would on a device, so the market: URI used for reviews cannot be opened here.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a handler only for the Play web page of this package. The review then falls
        // back to that page, while the privacy and feedback intents stay unresolved.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);

        activity.findViewById(R.id.leaveReviewLayout).performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.privacyPolicy).performClick();
        activity.findViewById(R.id.giveFeedbackLayout).performClick();
        // The unresolved privacy and feedback clicks start nothing and leave settings as the
        // destination, so the app is expected to absorb the failure without crashing or
        // navigating.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(R.id.nav_settings, TestApp.nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void rowsOpenTheirScreensSheetsAndPages() {
        MainActivity activity = TestApp.launch();
        SettingsFragment settings = openSettings(activity);

        // Without activity checking every intent is recorded, so the review goes to the market:
        // URI first.
        activity.findViewById(R.id.leaveReviewLayout).performClick();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), review.getDataString());

        activity.findViewById(R.id.giveFeedbackLayout).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Feedback uses a SENDTO intent with a mailto: URI and a subject extra; the address itself
        // is not checked.
        assertEquals("mailto", mail.getData().getScheme());
        assertNotNull(mail.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.privacyPolicy).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("privacy-policy"));
        activity.findViewById(R.id.termsAndConditions).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("terms-and-conditions"));

        // The mood, more-apps and battery rows each show a bottom sheet in SettingsFragment's
        // child fragment manager, tagged with its class name. The instanceof checks also fail when
        // no fragment is found.
        activity.findViewById(R.id.moodSettingsLayout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.getChildFragmentManager().findFragmentByTag("MoodSettingsBottomSheet") instanceof MoodSettingsBottomSheet);

        activity.findViewById(R.id.moreAppsLayout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.getChildFragmentManager().findFragmentByTag("MoreAppsBottomSheet") instanceof MoreAppsBottomSheet);

        activity.findViewById(R.id.batteryOptimizationInfoLayout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.getChildFragmentManager().findFragmentByTag("NotificationBottomSheet") instanceof NotificationBottomSheet);

        // Of the rows checked here, only the sort row navigates, to the sort list destination.
        activity.findViewById(R.id.sortEmotionLayout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_sort_list, TestApp.nav(activity).getCurrentDestination().getId());
    }
}
