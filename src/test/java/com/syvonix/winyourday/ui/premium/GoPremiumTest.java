/*
 * Drives the premium screen the way a user would, from the drawer header's button, and checks that
 * it loads, shows the unavailable message on subscribe and closes. A second test writes a sale
 * window into preferences and checks the plan cards. The last two tests check premium state: a
 * paid user sees no button in the drawer, and the purchase manager turns premium on only for a
 * successful update that carries the purchase the test calls bought. Preferences are shared
 * through the Robolectric application, so each test sets its keys before launching or before the
 * call it checks.
 */
package com.syvonix.winyourday.ui.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;

import app.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The premium screen from the drawer's go-premium button; no store here, the app stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class GoPremiumTest {

    /**
     * Opens the screen through the real click and started intent, not by building the activity
     * directly, so the button's visibility and its intent target are checked as well. The returned
     * activity is set up with that same intent.
     */
    private static GoPremiumActivity openFromDrawer(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The false argument opens the drawer without animation, so the header is ready at once
        // without advancing the looper.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        View button = navView.getHeaderView(0).findViewById(R.id.goPremiumButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // Robolectric records the started intent and launches nothing, so the activity is built
        // from it by hand below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoPremiumActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GoPremiumActivity.class, intent).setup().get();
    }

    @Test
    public void drawerButtonOpensPremiumScreenWhichShowsNoProductsAndStaysUnpaid() {
        MainActivity activity = TestApp.launch();
        GoPremiumActivity premium = openFromDrawer(activity);
        // The screen loads asynchronously, so the test polls until the loading indicator is gone
        // before it reads the content and error views.
        TestApp.waitFor(() -> premium.binding.loadingIndicator.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, premium.binding.contentView.getVisibility());
        assertEquals(View.GONE, premium.binding.errorView.getVisibility());
        // No offer is selected in the view model, yet the offer card is checked, so the card's
        // checked state does not depend on that field.
        assertNull(premium.viewModel().selectedOffer);
        assertTrue(premium.binding.offerPlanCard.isChecked());

        premium.binding.subscribeButton.performClick();
        // Running the main looper lets the click's toast be posted before the latest toast is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(premium.getString(R.string.emo_premium_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.isPremium(premium));

        premium.binding.closeButton.performClick();
        assertTrue(premium.isFinishing());
    }

    @Test
    public void planCardsExcludeEachOtherAndTheSaleShowsItsLabel() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // The window opened 60_000 ms (one minute) ago and closes 3_600_000 ms (one hour) from
        // now, so the current time falls inside it.
        AppPreferences.putLong(context, "WHEN_SALE_STARTS", now - 60_000L);
        AppPreferences.putLong(context, "WHEN_SALE_ENDS", now + 3_600_000L);
        GoPremiumActivity premium = openFromDrawer(TestApp.launch());
        assertTrue(GoPremiumActivityViewModel.isSaleActive(premium));
        assertEquals(View.VISIBLE, premium.binding.planDescription.getVisibility());
        assertEquals(View.VISIBLE, premium.binding.endsSoonLabel.getVisibility());

        // Choosing the regular card must uncheck the offer card, hide the ends-soon label and
        // reset the description to the general unlock text.
        premium.binding.regularPlanCard.performClick();
        assertTrue(premium.binding.regularPlanCard.isChecked());
        assertFalse(premium.binding.offerPlanCard.isChecked());
        assertEquals(View.GONE, premium.binding.endsSoonLabel.getVisibility());
        assertEquals(premium.getText(R.string.label_go_premium_unlock_everything).toString(),
                premium.binding.planDescription.getText().toString());

        // A sale that has ended, or a paid user, is no sale.
        AppPreferences.putLong(context, "WHEN_SALE_ENDS", now - 1L);
        // The end is moved to one millisecond in the past, so the window has closed, and the check
        // uses the application context with no screen open. The assertion needs isSaleActive to
        // read preferences on every call.
        assertFalse(GoPremiumActivityViewModel.isSaleActive(context));
        // The end is put back one hour ahead so that only the premium flag differs in the next
        // check.
        AppPreferences.putLong(context, "WHEN_SALE_ENDS", now + 3_600_000L);
        AppPreferences.putBoolean(context, "PREFERENCES_IS_PREMIUM", true);
        assertFalse(GoPremiumActivityViewModel.isSaleActive(context));
    }

    @Test
    public void paidUserHasNoGoPremiumButtonInTheDrawer() {
        // The flag is written before launch because the drawer header reads it when the activity
        // builds it.
        AppPreferences.putBoolean(RuntimeEnvironment.getApplication(), "PREFERENCES_IS_PREMIUM", true);
        MainActivity activity = TestApp.launch();
        NavigationView navView = activity.findViewById(R.id.nav_view);
        assertEquals(View.GONE, navView.getHeaderView(0).findViewById(R.id.goPremiumButton).getVisibility());
    }

    @Test
    public void onlyABoughtPurchaseReportedByTheStoreTurnsPremiumOn() throws Exception {
        MainActivity activity = TestApp.launch();
        // Uses the purchase manager the application holds, so the update reaches the same
        // preferences the app reads.
        purchase.PurchaseManager manager = ((com.syvonix.winyourday.WinYourDayApplication) activity.getApplication()).purchaseManager;
        com.android.billingclient.api.Purchase pending = new com.android.billingclient.api.Purchase(
                "{\"purchaseState\":4,\"purchaseToken\":\"p\",\"acknowledged\":false}", "");
        com.android.billingclient.api.Purchase bought = new com.android.billingclient.api.Purchase(
                "{\"purchaseState\":0,\"purchaseToken\":\"b\",\"acknowledged\":true}", "");
        com.android.billingclient.api.BillingResult ok = com.android.billingclient.api.BillingResult.newBuilder()
                .setResponseCode(com.android.billingclient.api.BillingClient.BillingResponseCode.OK).build();
        com.android.billingclient.api.BillingResult cancelled = com.android.billingclient.api.BillingResult.newBuilder()
                .setResponseCode(com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED).build();

        // Each list is a mutable ArrayList copy, since List.of returns an immutable list.
        manager.onPurchasesUpdated(ok, new java.util.ArrayList<>(java.util.List.of(pending)));
        assertFalse(AppPreferences.isPremium(activity));
        // Here the purchase is the bought one but the response code is USER_CANCELED, so the
        // response code alone must keep premium off.
        manager.onPurchasesUpdated(cancelled, new java.util.ArrayList<>(java.util.List.of(bought)));
        assertFalse(AppPreferences.isPremium(activity));
        // A bought purchase, fabricated here by the test: the store's answer turns premium on.
        manager.onPurchasesUpdated(ok, new java.util.ArrayList<>(java.util.List.of(bought)));
        // Premium turns on only when both the OK code and the bought purchase arrive together.
        assertTrue(AppPreferences.isPremium(activity));
    }
}
