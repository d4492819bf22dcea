/*
 * Checks the upsell dialog that the statistics screen shows when an unpaid user picks a period
 * longer than a week. openGraph selects the graph tab on the bottom navigation and returns the
 * fragment now shown. Each test taps the month button, finds the dialog in the graph's child
 * manager under the TYPE_SEE_CALENDAR tag and follows one of its buttons. The second test then
 * sets the premium preference and taps month again to see the gate open without the dialog.
 */
package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.graph.GraphFragment;
import com.syvonix.winyourday.ui.premium.GoPremiumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The upsell dialog a premium-gated action shows when unpaid (statistics period other than week). */
@RunWith(RobolectricTestRunner.class)
public class PremiumDialogTest {

    private static GraphFragment openGraph(MainActivity activity) {
        BottomNavigationView bottom = activity.findViewById(R.id.bottom_navigation_view);
        // Selecting the item goes through the same listener as a tap, so the app's own navigation
        // switches to the graph.
        bottom.setSelectedItemId(R.id.nav_graph);
        ShadowLooper.idleMainLooper();
        return (GraphFragment) TestApp.current(activity);
    }

    @Test
    public void unpaidMonthShowsUpsellWhoseButtonOpensThePremiumScreen() {
        MainActivity activity = TestApp.launch();
        GraphFragment graph = openGraph(activity);
        MaterialButtonToggleGroup toggle = graph.requireView().findViewById(R.id.toggleGroup);
        graph.requireView().findViewById(R.id.month).performClick();
        ShadowLooper.idleMainLooper();

        // The dialog is a child of the graph fragment and is found by its type tag.
        PremiumDialogFragment dialog = (PremiumDialogFragment) graph.getChildFragmentManager().findFragmentByTag("TYPE_SEE_CALENDAR");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(graph.getString(R.string.go_premium_to_see_longer), dialog.binding.title.getText().toString());
        // While unpaid, the toggle stays on week even though month was tapped.
        assertEquals(R.id.week, toggle.getCheckedButtonId());

        dialog.binding.goPremiumButton.performClick();
        ShadowLooper.idleMainLooper();
        // The premium button starts GoPremiumActivity, which is read from the activity's recorded
        // starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoPremiumActivity.class.getName(), intent.getComponent().getClassName());
        // Following the button also dismisses the dialog.
        assertNull(graph.getChildFragmentManager().findFragmentByTag("TYPE_SEE_CALENDAR"));
    }

    @Test
    public void paidUserGetsTheMonthAndTheCloseButtonDismissesTheUpsell() {
        MainActivity activity = TestApp.launch();
        GraphFragment graph = openGraph(activity);
        graph.requireView().findViewById(R.id.month).performClick();
        ShadowLooper.idleMainLooper();
        PremiumDialogFragment dialog = (PremiumDialogFragment) graph.getChildFragmentManager().findFragmentByTag("TYPE_SEE_CALENDAR");
        // The close button dismisses the dialog without starting anything.
        dialog.binding.closeButton.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(graph.getChildFragmentManager().findFragmentByTag("TYPE_SEE_CALENDAR"));

        // Only the test sets premium: the gate opens.
        app.prefs.AppPreferences.putBoolean(RuntimeEnvironment.getApplication(), "PREFERENCES_IS_PREMIUM", true);
        MaterialButtonToggleGroup toggle = graph.requireView().findViewById(R.id.toggleGroup);
        // The preference is read again on this tap, with no relaunch, so the gate now lets month
        // through.
        graph.requireView().findViewById(R.id.month).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(graph.getChildFragmentManager().findFragmentByTag("TYPE_SEE_CALENDAR"));
        // Both the toggle and the view model's checkedId record month, so the choice lasts beyond
        // the view.
        assertEquals(R.id.month, toggle.getCheckedButtonId());
        assertEquals(R.id.month, graph.getViewModel().checkedId);
    }
}
