package com.syvonix.winyourday.ui.mood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.graph.GraphFragment;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.data.MoodData;
import app.data.TaskDatabase;

/** Issue 8: J11 (record a day's mood) and J19 (review a past day), from the statistics calendar. */
@RunWith(RobolectricTestRunner.class)
public class MoodDayTest {

    /** Drawer → statistics, then a tap on the given day of the calendar: the day's review sheet. */
    static SelectedDayTaskBottomSheet openDay(MainActivity activity, CalendarDay day) throws Exception {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        navView.getMenu().performIdentifierAction(R.id.nav_graph, 0);
        ShadowLooper.idleMainLooper();
        GraphFragment graph = (GraphFragment) TestApp.current(activity);
        View dayView = findDay(graph.binding.calendarView, day);
        assertNotNull("day shown in the calendar", dayView);
        dayView.performClick();
        ShadowLooper.idleMainLooper();
        SelectedDayTaskBottomSheet sheet = (SelectedDayTaskBottomSheet) graph.getChildFragmentManager()
                .findFragmentByTag("SelectedDayTaskBottomSheet");
        assertNotNull(sheet);
        return sheet;
    }

    private static View findDay(View view, CalendarDay day) throws Exception {
        if (view instanceof CheckedTextView && view.getClass().getSimpleName().equals("DayView")) {
            Method getDate = view.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            return day.equals(getDate.invoke(view)) && view.isShown() ? view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findDay(group.getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static long todayMidnight() {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    static AddTodayMoodBottomSheet moodSheet(SelectedDayTaskBottomSheet day) {
        day.binding.editButton.performClick();
        ShadowLooper.idleMainLooper();
        AddTodayMoodBottomSheet mood = (AddTodayMoodBottomSheet) day.getChildFragmentManager()
                .findFragmentByTag("AddTodayMoodBottomSheet");
        assertNotNull(mood);
        return mood;
    }

    @Test
    public void recordTodaysMoodWithCommentThenDeleteIt() throws Exception {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        SelectedDayTaskBottomSheet day = openDay(activity, CalendarDay.today());

        AddTodayMoodBottomSheet mood = moodSheet(day);
        assertEquals(80f, mood.binding.moodValueSlider.getValue(), 0f);
        assertEquals(View.GONE, mood.binding.deleteButton.getVisibility());
        mood.binding.moodValueSlider.setValue(65f);
        mood.binding.commentInput.setText("Calm day");
        mood.binding.saveFab.performClick();
        ShadowLooper.idleMainLooper();
        MoodData stored = db.getTodayMood(todayMidnight());
        assertNotNull(stored);
        assertEquals(65, stored.mood);
        assertEquals("Calm day", stored.comment);

        mood = moodSheet(day);
        assertEquals(65f, mood.binding.moodValueSlider.getValue(), 0f);
        assertEquals("Calm day", String.valueOf(mood.binding.commentInput.getText()));
        assertEquals("65", String.valueOf(mood.binding.moodValueText.getText()));
        assertEquals(View.VISIBLE, mood.binding.deleteButton.getVisibility());
        mood.binding.deleteButton.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(db.getTodayMood(todayMidnight()));
        assertTrue(mood.isRemoving() || !mood.isAdded());
    }
}
