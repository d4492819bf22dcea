/*
 * Checks the onboarding slideshow on a first start: moving from the first page to the third slide,
 * skipping to home, continuing to the reminder time picker and its repeat-days sheet, and opening
 * the reflection help sheet. MainActivity is built with Robolectric directly, and the tests expect
 * it to land on the slideshow. Slide fragments are found in the slideshow's child fragment
 * manager, and each sheet in the child manager of the fragment that shows it. Repeat-day choices
 * are read from a RecurringDaysModel taken from the activity's ViewModelProvider, so the test sees
 * the same activity-scoped instance that the screens update.
 */
package com.syvonix.winyourday.ui.slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.reminder.TimePickerFragment;

import app.dialog.InfoBottomSheet;
import app.dialog.InfoContentType;
import app.prefs.AppPreferences;
import app.reminder.injection.RecurringDaysModel;
import ui.slideshow.ThirdSlideFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The first start (Android 12 and up) shows the onboarding slideshow once. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /** A first start: MainActivity built directly, the onboarding not seen yet. */
    private static MainActivity firstStart() {
        // setup() drives the activity through create, start and resume, so navigation has reached
        // its start destination by the time the activity is returned.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Blocks until the database holds default tasks, so the test does not run ahead of the
        // data the first start creates.
        TestApp.waitFor(() -> !TestApp.db(activity).getDefaultTasks().isEmpty());
        return activity;
    }

    private static SlideshowFragment slideshow(MainActivity activity) {
        // Checks the slideshow destination before the cast, so a wrong start destination fails as
        // a clear mismatch instead of a ClassCastException.
        assertEquals(R.id.nav_slideshow, TestApp.nav(activity).getCurrentDestination().getId());
        return (SlideshowFragment) TestApp.current(activity);
    }

    private static ThirdSlideFragment toThirdSlide(MainActivity activity) {
        SlideshowFragment slides = slideshow(activity);
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        // The pager starts on page 0, and the first page's next button moves it to page 1. The
        // ThirdSlideFragment child is then looked up among the slideshow's fragments.
        assertEquals(0, pager.getCurrentItem());
        pager.findViewById(R.id.next1_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        for (Fragment child : slides.getChildFragmentManager().getFragments()) {
            if (child instanceof ThirdSlideFragment) {
                return (ThirdSlideFragment) child;
            }
        }
        // Reached only when no child is a ThirdSlideFragment, so the helper never returns null.
        throw new AssertionError("third slide not shown");
    }

    @Test
    public void firstStartShowsTheSlideshowOnceAndSkipReturnsHome() {
        MainActivity activity = firstStart();
        toThirdSlide(activity).getBinding().skipButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_home, TestApp.nav(activity).getCurrentDestination().getId());
        // Skipping stores the first-time flag as true; the default of false means a missing key
        // also fails the check.
        assertTrue(AppPreferences.getPreferences(activity).getBoolean("PREFERENCES_FIRST_TIME_INFO", false));

        // The second start goes straight home.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second activity finds that flag and goes straight home; idling lets its start
        // navigation settle first.
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_home, TestApp.nav(second).getCurrentDestination().getId());
    }

    @Test
    public void nextLeadsToTheReminderSetupAndItsRepeatDaysSheet() {
        MainActivity activity = firstStart();
        ThirdSlideFragment third = toThirdSlide(activity);
        third.getBinding().nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_time_picker, TestApp.nav(activity).getCurrentDestination().getId());
        TimePickerFragment picker = (TimePickerFragment) TestApp.current(activity);
        RecurringDaysModel days = new ViewModelProvider(activity).get(RecurringDaysModel.class);

        // Opens the repeat-days sheet, which is added to the picker's child fragment manager
        // rather than the activity's.
        activity.findViewById(R.id.repeatLayout).performClick();
        ShadowLooper.idleMainLooper();
        FragmentSlideRecurringBottomSheet sheet =
                (FragmentSlideRecurringBottomSheet) picker.getChildFragmentManager().findFragmentByTag("FragmentSlideRecurringBottomSheet");
        assertNotNull(sheet);
        View sheetView = sheet.requireView();
        ((CheckBox) sheetView.findViewById(R.id.checkEveryDay)).performClick();
        ((CheckBox) sheetView.findViewById(R.id.checkMon)).performClick();
        ((CheckBox) sheetView.findViewById(R.id.checkFri)).performClick();
        // After the every-day box and then Monday and Friday are clicked, the model holds Monday
        // and Friday without every day. The clicks alone update it, before the sheet is confirmed.
        ShadowLooper.idleMainLooper();
        assertFalse(days.everyDay);
        assertTrue(days.monday && days.friday);

        // Confirming marks the model dirty and closes the sheet. The picker's repeat text must
        // then equal the model's own describeDays output.
        sheetView.findViewById(R.id.checkFab).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(days.dirty);
        assertNull(picker.getChildFragmentManager().findFragmentByTag("FragmentSlideRecurringBottomSheet"));
        assertEquals(days.describeDays(activity), ((TextView) activity.findViewById(R.id.repeatText)).getText().toString());
    }

    @Test
    public void thirdSlideInfoOpensTheReflectionHelpAndTheSheetCloseOnlyDismisses() {
        MainActivity activity = firstStart();
        ThirdSlideFragment third = toThirdSlide(activity);
        third.getBinding().infoText.performClick();
        ShadowLooper.idleMainLooper();
        InfoBottomSheet info = (InfoBottomSheet) third.getChildFragmentManager().findFragmentByTag("InfoBottomSheet");
        // The info text on the third slide opens the help sheet with the reflection content,
        // compared by identity.
        assertSame(InfoContentType.INFO_REFLECTION, info.info);
        info.dismiss();
        ShadowLooper.idleMainLooper();

        third.getBinding().nextButton.performClick();
        ShadowLooper.idleMainLooper();
        TimePickerFragment picker = (TimePickerFragment) TestApp.current(activity);
        RecurringDaysModel days = new ViewModelProvider(activity).get(RecurringDaysModel.class);
        // The flag is reset before the sheet opens, so the final check shows that closing without
        // confirming leaves it untouched.
        days.dirty = false;
        activity.findViewById(R.id.repeatLayout).performClick();
        ShadowLooper.idleMainLooper();
        FragmentSlideRecurringBottomSheet sheet =
                (FragmentSlideRecurringBottomSheet) picker.getChildFragmentManager().findFragmentByTag("FragmentSlideRecurringBottomSheet");
        // The close button only dismisses the sheet, so dirty stays false.
        sheet.requireView().findViewById(R.id.colorSheetClose).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(picker.getChildFragmentManager().findFragmentByTag("FragmentSlideRecurringBottomSheet"));
        assertFalse(days.dirty);
    }
}
