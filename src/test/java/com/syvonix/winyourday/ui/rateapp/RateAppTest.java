/*
 * Covers the rate-the-app prompt: the review timer written at first start, the moments that make
 * the prompt due, its two-page flow and what the answers write back. The prompt is a dialog
 * fragment found by its tag, and its pages are child fragments swapped inside
 * R.id.fragment_container. The tests share RateAppViewModel through ViewModelProvider(activity)
 * and set its flags directly, bypassing the screens that normally set them. They also move the
 * timer in preferences to one second in the past so the prompt is due.
 */
package com.syvonix.winyourday.ui.rateapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.graph.GraphFragment;
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet;
import com.syvonix.winyourday.ui.mood.SelectedDayTaskBottomSheet;

import app.prefs.AppPreferences;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ui.likeprompt.DoYouLikeAppFragment;

/** The rate-the-app prompt, due by the review timer set at first start, shown after a good mood. */
@RunWith(RobolectricTestRunner.class)
public class RateAppTest {
    /**
     * The preference key for the time after which the prompt may show, in epoch milliseconds.
     */
    private static final String TIMER = "PREFERENCES_REVIEW_DIALOG_NEW_TIMER_98";

    /** The calendar's day cell for today (the day view's getDate is public on a package class). */
    private static View todayCell(View view) {
        // Only a shown DayView can match, so cells of hidden months or pages are skipped.
        if (view.getClass().getSimpleName().equals("DayView") && view.isShown()) {
            try {
                java.lang.reflect.Method getDate = view.getClass().getMethod("getDate");
                getDate.setAccessible(true);
                if (CalendarDay.today().equals(getDate.invoke(view))) {
                    return view;
                }
            } catch (ReflectiveOperationException e) {
                // A reflection failure fails the test outright instead of being read as "not
                // found".
                throw new AssertionError(e);
            }
        }
        // Depth-first search over children; it returns null when no cell for today is found, and
        // the caller's click would then throw.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = todayCell(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static DoYouLikeAppFragment page(RateAppDialogFragment prompt) {
        // The page swap is a pending fragment transaction, so the looper must run before the
        // container holds the current page.
        ShadowLooper.idleMainLooper();
        return (DoYouLikeAppFragment) prompt.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void goodMoodAfterTheTimerShowsThePromptAndNotNowMovesTheTimer() {
        MainActivity activity = TestApp.launch();
        long now = System.currentTimeMillis();
        long firstTimer = AppPreferences.getPreferences(activity).getLong(TIMER, 0L);
        // The first timer must be about four days after launch, within two hours either side: for
        // example, a timer 10 minutes later than now plus 4 days differs by 10 minutes and passes.
        assertTrue(Math.abs(firstTimer - now - TimeUnit.DAYS.toMillis(4)) < TimeUnit.HOURS.toMillis(2));
        // Setting the timer one second in the past makes the prompt due as soon as a good moment
        // occurs.
        AppPreferences.putLong(activity, TIMER, now - 1000L);

        BottomNavigationView bottom = activity.findViewById(R.id.bottom_navigation_view);
        bottom.setSelectedItemId(R.id.nav_graph);
        ShadowLooper.idleMainLooper();
        GraphFragment graph = (GraphFragment) TestApp.current(activity);
        // The path goes graph tab, then today's cell, then the day sheet's add button, then the
        // mood sheet. Each sheet is a child fragment of the one before, so each lookup uses that
        // parent's child fragment manager.
        todayCell(graph.binding.calendarView).performClick();
        ShadowLooper.idleMainLooper();
        SelectedDayTaskBottomSheet day = (SelectedDayTaskBottomSheet) graph.getChildFragmentManager().findFragmentByTag("SelectedDayTaskBottomSheet");
        day.binding.addButton.performClick();
        ShadowLooper.idleMainLooper();
        AddTodayMoodBottomSheet mood = (AddTodayMoodBottomSheet) day.getChildFragmentManager().findFragmentByTag("AddTodayMoodBottomSheet");
        // A slider value of 90 is the mood this test treats as good, and saving it triggers the
        // prompt.
        mood.binding.moodValueSlider.setValue(90f);
        mood.binding.saveFab.performClick();
        ShadowLooper.idleMainLooper();

        RateAppDialogFragment prompt = (RateAppDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RateAppDialogFragment");
        DoYouLikeAppFragment page = page(prompt);
        assertEquals(activity.getString(R.string.emo_do_you_like_the_app), ((TextView) page.requireView().findViewById(R.id.question)).getText().toString());
        // Answering no to the first question leads to the feedback question, not to closing the
        // dialog.
        page.requireView().findViewById(R.id.noButton).performClick();
        page = page(prompt);
        assertEquals(activity.getString(R.string.emo_would_you_like_to_give_feedback), ((TextView) page.requireView().findViewById(R.id.question)).getText().toString());
        page.requireView().findViewById(R.id.noButton).performClick();
        ShadowLooper.idleMainLooper();

        // A second no closes the prompt and pushes the timer to about three days from now, with
        // the same two-hour tolerance as the first check.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RateAppDialogFragment"));
        long timer = AppPreferences.getPreferences(activity).getLong(TIMER, 0L);
        assertTrue(Math.abs(timer - now - TimeUnit.DAYS.toMillis(3)) < TimeUnit.HOURS.toMillis(2));
    }

    @Test
    public void promptWaitsForTheTimerAGoodMomentAndStopsAfterNoThanks() {
        MainActivity activity = TestApp.launch();
        // The activity-scoped model is the same instance the app reads, so setting its flags here
        // feeds showIfDue.
        RateAppViewModel model = new ViewModelProvider(activity).get(RateAppViewModel.class);
        // A good moment before the timer: nothing shows.
        model.reviewShown = true;
        // At this point the timer still holds its first-start value, about four days ahead.
        assertFalse(RateAppDialogFragment.showIfDue(activity));
        // Timer passed but no good moment: nothing shows.
        AppPreferences.putLong(activity, TIMER, System.currentTimeMillis() - 1000L);
        model.reviewShown = false;
        assertFalse(RateAppDialogFragment.showIfDue(activity));

        // Both: it shows; "no thanks" (after "yes") stops it for good.
        model.dayWon = true;
        assertTrue(RateAppDialogFragment.showIfDue(activity));
        ShadowLooper.idleMainLooper();
        RateAppDialogFragment prompt = (RateAppDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RateAppDialogFragment");
        // Answering yes leads to a page with a visible no-thanks button.
        page(prompt).requireView().findViewById(R.id.yesButton).performClick();
        View noThanks = page(prompt).requireView().findViewById(R.id.noThanksButton);
        assertEquals(View.VISIBLE, noThanks.getVisibility());
        noThanks.performClick();
        ShadowLooper.idleMainLooper();
        // After no thanks, the shown count must read 5, and the prompt then refuses to show even
        // with the timer passed and a good moment set.
        assertEquals(5, AppPreferences.getReviewDialogShownCount(activity));
        model.reviewShown = true;
        assertFalse(RateAppDialogFragment.showIfDue(activity));
    }

    @Test
    public void aFlaggedMomentShowsThePromptOnTheNextScreenChange() {
        MainActivity activity = TestApp.launch();
        AppPreferences.putLong(activity, TIMER, System.currentTimeMillis() - 1000L);
        // As a saved journal entry with a positive emotion leaves it (AddJourneyEntryFragment).
        new ViewModelProvider(activity).get(RateAppViewModel.class).reviewShown = true;
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RateAppDialogFragment"));
        BottomNavigationView bottom = activity.findViewById(R.id.bottom_navigation_view);
        bottom.setSelectedItemId(R.id.nav_journey);
        ShadowLooper.idleMainLooper();
        RateAppDialogFragment prompt = (RateAppDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RateAppDialogFragment");
        // The fragment exists and its dialog is showing after one looper pass following the tab
        // switch.
        assertTrue(prompt.getDialog().isShowing());
    }
}
