/*
 * Opens the more-apps sheet from the settings screen and checks where each of its three cards
 * sends the user. openMoreApps navigates straight to settings through the nav controller, taps the
 * more-apps row and fetches the sheet by tag from SettingsFragment's child manager. clickCard taps
 * a card and returns the data URI of the next activity that Robolectric recorded as started. The
 * second test makes activity starts check for a matching activity and registers a browser only for
 * each web listing. The store-scheme link then has nowhere to go, and the cards open the web page
 * instead.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.settings.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The more-apps sheet of the settings screen and its three cards. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    private static MoreAppsBottomSheet openMoreApps(MainActivity activity) {
        // Uses the navigation controller directly instead of the drawer, since only the settings
        // screen itself is needed.
        TestApp.nav(activity).navigate(R.id.nav_settings);
        // The settings fragment and its rows exist only after this idle.
        ShadowLooper.idleMainLooper();
        SettingsFragment settings = (SettingsFragment) TestApp.current(activity);
        // The row is found through the activity, because the settings fragment's view is part of
        // the activity's hierarchy.
        activity.findViewById(R.id.moreAppsLayout).performClick();
        ShadowLooper.idleMainLooper();
        // Returns null if the sheet was not shown, and the callers would then fail when they
        // dereference it.
        return (MoreAppsBottomSheet) settings.getChildFragmentManager().findFragmentByTag("MoreAppsBottomSheet");
    }

    private static String clickCard(MainActivity activity, View sheetView, int id) {
        sheetView.findViewById(id).performClick();
        // getNextStartedActivity consumes the recorded intent, so each call reads the start caused
        // by its own click. If nothing was started, it returns null and getDataString throws.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void eachCardOpensItsAppsStoreListingAndCloseDismisses() {
        MainActivity activity = TestApp.launch();
        MoreAppsBottomSheet sheet = openMoreApps(activity);
        View view = sheet.requireView();
        // With no check on activity starts, each card starts its store-scheme details link.
        assertEquals("market://details?id=com.example.dailyapp", clickCard(activity, view, R.id.appClickArea0));
        assertEquals("market://details?id=com.example.companionapp", clickCard(activity, view, R.id.appClickArea1));
        assertEquals("market://details?id=com.example.moodapp", clickCard(activity, view, R.id.appClickArea2));

        // Closing removes the sheet from the settings fragment's child manager, so the tag lookup
        // afterwards returns null.
        view.findViewById(R.id.sheetClose).performClick();
        ShadowLooper.idleMainLooper();
        SettingsFragment settings = (SettingsFragment) TestApp.current(activity);
        assertNull(settings.getChildFragmentManager().findFragmentByTag("MoreAppsBottomSheet"));
    }

    @Test
    public void withoutAStoreAppTheCardsOpenTheWebListing() {
        MainActivity activity = TestApp.launch();
        MoreAppsBottomSheet sheet = openMoreApps(activity);
        // Only a browser is installed: the market: link cannot start, the https page can.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (String app : new String[]{"com.example.dailyapp", "com.example.companionapp", "com.example.moodapp"}) {
            // The registered intent has to match the web intent the card builds, or the browser
            // entry will not resolve it.
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app));
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "com.example.browser";
            browser.activityInfo.name = "Browser";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        }
        View view = sheet.requireView();
        // startsWith leaves room for any text the card appends after the listing address.
        assertTrue(clickCard(activity, view, R.id.appClickArea0).startsWith("https://play.google.com/store/apps/details?id=com.example.dailyapp"));
        assertTrue(clickCard(activity, view, R.id.appClickArea1).startsWith("https://play.google.com/store/apps/details?id=com.example.companionapp"));
        assertTrue(clickCard(activity, view, R.id.appClickArea2).startsWith("https://play.google.com/store/apps/details?id=com.example.moodapp"));
    }
}
