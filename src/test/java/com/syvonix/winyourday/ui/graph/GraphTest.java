/*
 * Robolectric tests for the statistics screen. Each test launches the main activity, seeds done or
 * undone days with plan, and switches to the graph destination with openGraph. The calendar view
 * is read by reflection: decorators reads its private decorator list, and dayCell walks the view
 * tree for the non-public day cell with a given date, which exists only after layout. The tests
 * check the per-task done counts, the day colours and layers, the one-time tooltip, day and row
 * taps, the count bar's split and the premium gate on longer periods.
 */
package com.syvonix.winyourday.ui.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.emotions.EmotionActivity;
import com.syvonix.winyourday.ui.mood.SelectedDayTaskBottomSheet;

import app.clicks.CurrentDayDecorator;
import app.data.MoodSettings;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.graph.DayDecorator;
import app.prefs.AppPreferences;
import app.premium.PremiumDialogFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The statistics screen, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class GraphTest {

    /**
     * Midnight of the day n days back, from a Locale.US calendar in the default time zone.
     * Clearing the time first makes each call with the same n return the same instant, so it can
     * key database rows and match calendar days and the sheet's selected time exactly.
     */
    static long daysAgo(int n) {
        Calendar c = Calendar.getInstance(Locale.US);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, -n);
        return c.getTimeInMillis();
    }

    /** The first default task planned {@code n} days ago, done or not. */
    static TaskData plan(TaskDatabase db, int n, boolean done) {
        // Always takes the first default task, so repeated calls add days for one template. Each
        // call inserts a new TaskData with the template's fields, that day's midnight as its date,
        // and the done flag as given.
        TaskData t = db.getDefaultTasks().get(0);
        db.insertTaskDataForDate(daysAgo(n), new TaskData(t.createdId, t.title, t.note, t.emotionId, t.category, t.color,
                t.emotionIcon, t.iconPath, 0L, daysAgo(n), 0, done));
        // Besides inserting the entry, flags that day as having tasks.
        db.updateDayHasTasks(true, daysAgo(n));
        return t;
    }

    static GraphFragment openGraph(MainActivity activity) {
        BottomNavigationView bottom = activity.findViewById(R.id.bottom_navigation_view);
        bottom.setSelectedItemId(R.id.nav_graph);
        ShadowLooper.idleMainLooper();
        // Idling first lets the navigation finish, so the current fragment is the graph fragment;
        // otherwise the cast fails.
        return (GraphFragment) TestApp.current(activity);
    }

    static void layout(View v) {
        // Measures at an exact 1080-pixel width and at most 4000 pixels of height, then lays out
        // at the measured height, so children get real bounds in a test where nothing is drawn.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    @SuppressWarnings("unchecked")
    static List<DayViewDecorator> decorators(MaterialCalendarView calendarView) throws Exception {
        // The decorator list is a private field, so it is read by reflection and returned as the
        // view holds it.
        Field f = MaterialCalendarView.class.getDeclaredField("dayViewDecorators");
        f.setAccessible(true);
        return (List<DayViewDecorator>) f.get(calendarView);
    }

    /** The day cell of the calendar (DayView is not public). */
    static View dayCell(View v, CalendarDay day) throws Exception {
        // The class is matched by its simple name because the type cannot be referenced, and
        // invisible cells are skipped. The search is depth-first, returns the first match and
        // returns null when nothing matches.
        if (v.getClass().getSimpleName().equals("DayView") && v.getVisibility() == View.VISIBLE) {
            Method getDate = v.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            if (day.equals(getDate.invoke(v))) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) v).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean hasPrompt(ViewGroup decor) {
        for (int i = 0; i < decor.getChildCount(); i++) {
            // The prompt is recognised by a class name containing this package fragment, and only
            // the decor view's direct children are checked.
            if (decor.getChildAt(i).getClass().getName().contains("materialtaptargetprompt")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theWeekShowsWonAndLostDaysOnTheCalendarAndTheDoneCountsWithATooltipOnce() throws Exception {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        // Days 1 and 2 are done and day 3 is not, all for the first task, so the week gives one
        // adapter row with a done count of 2.
        TaskData task = plan(db, 1, true);
        plan(db, 2, true);
        plan(db, 3, false);
        GraphFragment graph = openGraph(activity);
        assertEquals(R.id.nav_graph, TestApp.nav(activity).getCurrentDestination().getId());
        TestApp.waitFor(() -> graph.adapter.getItemCount() == 1);
        assertEquals(task.createdId, graph.adapter.items.get(0).emotionId);
        assertEquals(2, graph.adapter.items.get(0).count);
        assertEquals(R.id.week, graph.binding.toggleGroup.getCheckedButtonId());

        MoodSettings mood = db.getMoodSettings();
        Map<CalendarDay, DayDecorator> days = new HashMap<>();
        boolean today = false;
        // Indexes the day decorators by their day; the today flag turns true if any current-day
        // decorator holds today's date.
        for (DayViewDecorator d : decorators(graph.binding.calendarView)) {
            if (d instanceof DayDecorator) {
                days.put(((DayDecorator) d).day, (DayDecorator) d);
            }
            today |= d instanceof CurrentDayDecorator && ((CurrentDayDecorator) d).currentDay.equals(CalendarDay.today());
        }
        // Exactly three decorated days, one for each planned day.
        assertEquals(3, days.size());
        assertTrue(today);
        // Worked values: n=1 and n=2 expect the colorGreat fill on layer 0 and 4 layers, while n=3
        // expects colorBad and 2 layers.
        for (int n = 1; n <= 3; n++) {
            DayDecorator d = days.get(CalendarDay.from(new Date(daysAgo(n))));
            GradientDrawable circle = (GradientDrawable) d.backgroundDrawable.getDrawable(0);
            // won days: the good-mood circle with a check mark; the lost day: the bad-mood circle alone
            assertEquals(n < 3 ? mood.colorGreat : mood.colorBad, circle.getColor().getDefaultColor());
            assertEquals(n < 3 ? 4 : 2, d.backgroundDrawable.getNumberOfLayers());
        }

        // Advances the main looper by two seconds so the delayed tooltip appears, then checks both
        // the prompt view and the preference recording that it was shown.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(hasPrompt((ViewGroup) activity.getWindow().getDecorView()));
        assertTrue(AppPreferences.getPreferences(activity).getBoolean("PREFERENCES_GRAPH_TOOLTIP_SHOWN", false));
    }

    @Test
    public void aTappedDayOpensItsReviewAndATappedTaskItsHistory() throws Exception {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        TaskData task = plan(db, 1, true);
        GraphFragment graph = openGraph(activity);
        TestApp.waitFor(() -> graph.adapter.getItemCount() == 1);

        // Day cells only exist once the calendar has been measured and laid out.
        layout(graph.binding.calendarView);
        View cell = dayCell(graph.binding.calendarView, CalendarDay.from(new Date(daysAgo(1))));
        if (cell == null) {
            // yesterday was in the previous month
            graph.binding.calendarView.setCurrentDate(CalendarDay.from(new Date(daysAgo(1))), false);
            layout(graph.binding.calendarView);
            cell = dayCell(graph.binding.calendarView, CalendarDay.from(new Date(daysAgo(1))));
        }
        // The tap opens the bottom sheet under its tag with yesterday's midnight as
        // selectedTimeMillis, and leaves no date selected on the calendar.
        cell.performClick();
        ShadowLooper.idleMainLooper();
        SelectedDayTaskBottomSheet sheet = (SelectedDayTaskBottomSheet) graph.getChildFragmentManager().findFragmentByTag("SelectedDayTaskBottomSheet");
        assertNotNull(sheet);
        assertEquals(daysAgo(1), sheet.selectedTimeMillis);
        assertTrue(graph.binding.calendarView.getSelectedDates().isEmpty());

        RecyclerView list = graph.binding.reactionList;
        layout(list);
        // The only row is the single planned task's row, and its click starts the history activity
        // with that task's createdId.
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmotionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(task.createdId, started.getLongExtra("EMOTION_ID_EXTRA", 0L));
    }

    /** A row's count bar fills the row's height; count and what is left up to the top count split the width. */
    @Test
    public void aCountBarFillsItsRowAndSplitsTheWidthByTheCount() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        // The first task is done on three days and the second task only yesterday, so the top
        // count is 3 and the second row counts 1.
        plan(db, 1, true);
        plan(db, 2, true);
        plan(db, 3, true);
        TaskData t = db.getDefaultTasks().get(1);
        db.insertTaskDataForDate(daysAgo(1), new TaskData(t.createdId, t.title, t.note, t.emotionId, t.category, t.color,
                t.emotionIcon, t.iconPath, 0L, daysAgo(1), 0, true));
        GraphFragment graph = openGraph(activity);
        // Waits for both adapter items and both bound children before laying out, so getChildAt(1)
        // exists.
        TestApp.waitFor(() -> graph.adapter.getItemCount() == 2 && graph.binding.reactionList.getChildCount() == 2);
        layout(graph.binding.reactionList);

        // the second row counts 1 of the top count 3: the bar 1 part, the rest 2 parts
        View row = graph.binding.reactionList.getChildAt(1).findViewById(R.id.average_mood_layout);
        View bar = row.findViewById(R.id.infoViewLayout);
        View rest = row.findViewById(R.id.progressView);
        assertTrue(row.getHeight() > 0);
        assertEquals(row.getHeight(), bar.getHeight());
        assertEquals(row.getHeight(), rest.getHeight());
        assertTrue(row.findViewById(R.id.countText).getHeight() > 0);
        // A bar of 1 part against a rest of 2 parts gives a width ratio of 2; the 0.05 tolerance
        // covers pixel rounding.
        assertEquals(2.0, rest.getWidth() / (double) bar.getWidth(), 0.05);
    }

    /** Longer periods are premium: unpaid shows the premium dialog and keeps the week; paid loads the month. */
    @Test
    public void longerPeriodsNeedPremiumAndThenCountTheLongerPast() {
        MainActivity activity = TestApp.launch();
        TaskDatabase db = TestApp.db(activity);
        plan(db, 1, true);
        // Day 20 falls outside the week, so the week counts 1, and it rises to 2 once the month is
        // loaded.
        plan(db, 20, true);
        GraphFragment graph = openGraph(activity);
        TestApp.waitFor(() -> graph.adapter.getItemCount() == 1);
        assertEquals(1, graph.adapter.items.get(0).count);

        // For each longer period an unpaid click shows the premium dialog under its tag, keeps
        // week checked and leaves period at 1. Dismissing the dialog right away makes the next
        // lookup find a newly shown one.
        for (int id : new int[]{R.id.month, R.id.three_month, R.id.year, R.id.all_time}) {
            graph.binding.toggleGroup.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(graph.getChildFragmentManager().findFragmentByTag("TYPE_SEE_CALENDAR") instanceof PremiumDialogFragment);
            assertEquals(R.id.week, graph.binding.toggleGroup.getCheckedButtonId());
            assertEquals(1, graph.getViewModel().period);
            ((PremiumDialogFragment) graph.getChildFragmentManager().findFragmentByTag("TYPE_SEE_CALENDAR")).dismissNow();
        }

        AppPreferences.putBoolean(activity, "PREFERENCES_IS_PREMIUM", true);
        graph.binding.toggleGroup.findViewById(R.id.month).performClick();
        ShadowLooper.idleMainLooper();
        // When paid, no dialog appears, period becomes 2, and the count rises to 2 as day 20 now
        // falls inside.
        assertNull(graph.getChildFragmentManager().findFragmentByTag("TYPE_SEE_CALENDAR"));
        assertEquals(2, graph.getViewModel().period);
        TestApp.waitFor(() -> graph.adapter.getItemCount() == 1 && graph.adapter.items.get(0).count == 2);

        // the "not done" side counts the tasks left undone in the period: none
        graph.binding.doneToggleGroup.findViewById(R.id.tasksNotDone).performClick();
        // Both planned days are done, so the not-done side has no rows and shows the empty text.
        TestApp.waitFor(() -> graph.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, graph.binding.emptyText.getVisibility());
    }
}
