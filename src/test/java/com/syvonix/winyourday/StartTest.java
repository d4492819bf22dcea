/*
 * Robolectric tests for the app's start and its navigation shell. Each test starts its own
 * MainActivity through TestApp.launch, which waits for the first-run seeding, so the database
 * already holds default tasks and mood settings. After each bottom-bar selection, drawer action or
 * back pop, the main looper is idled so the navigation commits before the current destination,
 * title, FAB or bottom bar is read. The last test also builds a NotificationActivity on its own,
 * to check that its FAB opens the mood sheet as well.
 */
package com.syvonix.winyourday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import com.syvonix.winyourday.ui.home.HomeFragment;
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet;
import com.syvonix.winyourday.ui.notificationactivity.NotificationActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start, the first-run seeding and the navigation shell. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsInjectedOnHomeAndSeedsTheFirstRun() {
        // launch returns only after the mood settings row exists, so the seeding checks below
        // never race the background work.
        MainActivity activity = TestApp.launch();
        WinYourDayApplication app = (WinYourDayApplication) activity.getApplication();
        assertNotNull(app.dataBaseHandler);
        assertNotNull(app.purchaseManager);
        // This compares references, not equality, so the activity and the application must hold
        // the very same database instance.
        assertTrue(activity.dataBaseHandler == app.dataBaseHandler);
        assertEquals(R.id.nav_home, TestApp.nav(activity).getCurrentDestination().getId());
        assertTrue(TestApp.current(activity) instanceof HomeFragment);
        assertFalse(app.dataBaseHandler.getDefaultTasks().isEmpty());
        assertNotNull(app.dataBaseHandler.getMoodSettings());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addFab).getVisibility());
    }

    @Test
    public void drawerAndBottomBarReachAnotherDestinationAndBack() {
        MainActivity activity = TestApp.launch();
        BottomNavigationView bottom = activity.findViewById(R.id.bottom_navigation_view);
        // Selecting a bottom item starts navigation but does not commit it, so the idle that
        // follows is needed before reading the destination.
        bottom.setSelectedItemId(R.id.nav_journey);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_journey, TestApp.nav(activity).getCurrentDestination().getId());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so no animation time has to pass
        // before the menu action.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        // performIdentifierAction dispatches the drawer item as a tap would, here to the nav_graph
        // destination.
        navView.getMenu().performIdentifierAction(R.id.nav_graph, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_graph, TestApp.nav(activity).getCurrentDestination().getId());

        // One pop from nav_graph lands on home, not on nav_journey, so the drawer navigation did
        // not leave the journey entry beneath it.
        TestApp.nav(activity).popBackStack();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_home, TestApp.nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void eachDestinationSetsTitleFabAndBottomBar() {
        MainActivity activity = TestApp.launch();
        assertEquals(activity.getString(R.string.main_nav_home), activity.getSupportActionBar().getTitle().toString());
        // Home sets a screen click listener on the activity; the last assert shows that settings
        // clears it again.
        assertNotNull(activity.screenClickListener);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        navView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_settings, TestApp.nav(activity).getCurrentDestination().getId());
        assertEquals(activity.getString(R.string.main_nav_settings), activity.getSupportActionBar().getTitle().toString());
        // Settings hides the bottom bar entirely (GONE), not just makes it invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_navigation_view).getVisibility());
        // This moves the looper clock forward by one second, so any FAB hide posted with a delay
        // or animation has run before the check.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The check only requires "not visible", so both GONE and INVISIBLE pass.
        assertTrue(activity.findViewById(R.id.addFab).getVisibility() != View.VISIBLE);
        assertTrue(activity.screenClickListener == null);
    }

    /** The FAB opens today's mood sheet on statistics (in both activities) and adds a task on my tasks. */
    @Test
    public void theFabOpensTodaysMoodOnStatisticsAndAddsATaskOnMyTasks() {
        MainActivity activity = TestApp.launch();
        BottomNavigationView bottom = activity.findViewById(R.id.bottom_navigation_view);
        bottom.setSelectedItemId(R.id.nav_graph);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        // In MainActivity the sheet is added to the current fragment's child fragment manager,
        // under the tag "AddTodayMoodBottomSheet".
        assertTrue(TestApp.current(activity).getChildFragmentManager().findFragmentByTag("AddTodayMoodBottomSheet") instanceof AddTodayMoodBottomSheet);

        bottom.setSelectedItemId(R.id.nav_my_tasks);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.addFab).performClick();
        // The intent is read without idling, so the FAB starts the activity within the click
        // itself.
        assertEquals(AddOrEditEmotionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // setup() takes this second activity through create, start and resume, without
        // TestApp.launch's waiting.
        NotificationActivity other = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Two seconds of looper time let its delayed start-up work run before navigating its own
        // host.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        ((NavHostFragment) other.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)).getNavController().navigate(R.id.nav_graph);
        ShadowLooper.idleMainLooper();
        other.findViewById(R.id.addFab).performClick();
        ShadowLooper.idleMainLooper();
        // Here the sheet is found in the activity's own fragment manager, not in a child manager
        // as in MainActivity.
        assertTrue(other.getSupportFragmentManager().findFragmentByTag("AddTodayMoodBottomSheet") instanceof AddTodayMoodBottomSheet);
    }
}
