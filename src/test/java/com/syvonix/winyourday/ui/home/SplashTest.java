/*
 * Checks both splash destinations by advancing the paused main looper's clock.
 * NotificationActivity starts on its own splash. MainActivity reaches its splash through
 * actionToSplash. Each test confirms that the app bar (and for MainActivity the bottom bar) is
 * hidden while the splash shows, and that after 2000 ms home is current with the bars visible
 * again. The last test leaves the splash before its time runs out and checks that the pending
 * return does not take the newer destination off the back stack.
 */
package com.syvonix.winyourday.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.notificationactivity.NotificationActivity;
import com.syvonix.winyourday.ui.notificationactivity.NotificationHomeFragment;
import com.syvonix.winyourday.ui.notificationactivity.NotificationSplashFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The splash destination. Robolectric runs only SDK 35 here, so MainActivity's
 * Android-11-and-older branch is taken by the same action it navigates (actionToSplash);
 * NotificationActivity shows its splash on every fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The primary navigation fragment of the host's child manager is the fragment showing the
     * current destination. This lets the tests check the fragment class as well as the destination
     * id.
     */
    private static Fragment shown(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void notificationActivityShowsItsSplashThenItsHome() {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // setup() brings the activity to resumed. Idling the looper then runs the posted fragment
        // work, so the start destination is attached before it is asserted.
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        NavController nav = host.getNavController();
        assertEquals(R.id.nav_splash, nav.getCurrentDestination().getId());
        assertTrue(shown(host) instanceof NotificationSplashFragment);
        assertEquals(View.GONE, activity.binding.header.appBar.getVisibility());

        // Advancing the looper clock by 2000 ms runs the splash's delayed task. Less time leaves
        // nav_splash current.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(R.id.nav_home, nav.getCurrentDestination().getId());
        assertTrue(shown(host) instanceof NotificationHomeFragment);
        assertEquals(View.VISIBLE, activity.binding.header.appBar.getVisibility());
    }

    @Test
    public void mainSplashHidesTheBarsAndReturnsHomeAfterTwoSeconds() {
        MainActivity activity = TestApp.launch();
        // Both the arguments and the navigation options are null. The action's own definition
        // decides where the splash lands.
        TestApp.nav(activity).navigate(R.id.actionToSplash, null, null);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_splash, TestApp.nav(activity).getCurrentDestination().getId());
        assertTrue(TestApp.current(activity) instanceof SplashFragment);
        assertEquals(View.GONE, activity.binding.appBarMain.appBar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_navigation_view).getVisibility());

        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(R.id.nav_home, TestApp.nav(activity).getCurrentDestination().getId());
        assertEquals(View.VISIBLE, activity.binding.appBarMain.appBar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation_view).getVisibility());
    }

    @Test
    public void aSplashLeftBeforeItsTimeDoesNotPopTheNextScreen() {
        MainActivity activity = TestApp.launch();
        TestApp.nav(activity).navigate(R.id.actionToSplash, null, null);
        ShadowLooper.idleMainLooper();
        // The move to settings happens while the splash's delayed task is still waiting on the
        // looper.
        TestApp.nav(activity).navigate(R.id.nav_settings);
        ShadowLooper.idleMainLooper();
        // Idling past the splash delay runs any leftover delayed task. Settings must still be
        // current afterwards, so the task must not pop the back stack once the splash is gone.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(R.id.nav_settings, TestApp.nav(activity).getCurrentDestination().getId());
    }
}
