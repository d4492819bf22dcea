/*
 * Turns a list of TaskData entries into the state of the emotion screen. It counts the entries
 * dated before today and how many of them are done for the footer, and limits the calendar to the
 * chosen time range. It then adds a day decorator for each day in that range, plus a task
 * decorator and a selection for each entry, and refills the task list adapter with the past
 * entries. As a Kotlin Function1, its invoke takes the List<TaskData> and reads and writes the
 * EmotionActivity's binding, view model, adapter and database helper. The view model's timeRange
 * must be 1 to 5, and the date-change listener is detached for the rebuild and attached again at
 * the end together with a month-change listener.
 */
package app.emotions;

import app.clicks.PostedRunnable;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.style.ForegroundColorSpan;

import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.emotions.EmotionActivity;
import com.syvonix.winyourday.ui.emotions.EmotionActivityViewModel;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.data.TaskData;
import app.graph.DayDecorator;
import app.graph.EmotionDayDecorator;
import app.view.ColorUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import app.util.DateFormatter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.joda.time.LocalDate;

/* Rebuilds the calendar decorations, the summary text and the task list from the loaded entries. */
public final class EmotionCalendarUpdater extends Lambda implements Function1 {
    /**
     * Screen whose binding, view model, adapter, database helper and first-day-of-week setting
     * each step of invoke reads or changes.
     */
    public final EmotionActivity activity;

    public EmotionCalendarUpdater(EmotionActivity activity) {
        // Arity 1 tells Lambda that invoke takes the single List argument.
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        // The cast checks only that the argument is a List; each element is then used as a
        // TaskData.
        Iterable<TaskData> tasks = (List<TaskData>) o;
        int noId = EmotionActivity.NO_ID;
        EmotionActivity emotionActivity = this.activity;
        // Today's cutoff: hour (field 11) and minute (field 12) are zeroed here, the rest is left
        // to DateFormatter.clearSecondsAndMillis, and its result is compared directly with
        // taskDate.
        Calendar today = Calendar.getInstance(Locale.US);
        today.setTimeInMillis(System.currentTimeMillis());
        today.set(11, 0);
        today.set(12, 0);
        long resetSeconds = DateFormatter.clearSecondsAndMillis(today);
        ArrayList<TaskData> pastTasks = new ArrayList<>();
        for (TaskData taskData : tasks) {
            // Keeps only entries dated strictly before the cutoff; entries for today or later stay
            // out of the footer counts and the list but are still decorated below.
            if (!(taskData.taskDate >= resetSeconds)) {
                pastTasks.add(taskData);
            }
        }
        // Footer denominator; for example, 10 past entries with 4 marked done give the format
        // arguments 4 and 10.
        int totalTaskCount = pastTasks.size();
        ArrayList<TaskData> doneTasks = new ArrayList<>();
        for (TaskData taskData : pastTasks) {
            if (taskData.isDone) {
                doneTasks.add(taskData);
            }
        }
        int totalDoneTaskCount = doneTasks.size();
        int stringRes;
        // timeRange is 1-based, so 1 picks the weekly string and 5 the all-time string; any value
        // outside 1 to 5 throws here, before the footer or the calendar is touched.
        switch (emotionActivity.getViewModel().timeRange - 1) {
            case 0:
                stringRes = R.string.tasks_done_in_last;
                break;
            case 1:
                stringRes = R.string.tasks_done_in_last_30;
                break;
            case 2:
                stringRes = R.string.tasks_done_in_last_90;
                break;
            case 3:
                stringRes = R.string.tasks_done_in_last_1_year;
                break;
            case 4:
                stringRes = R.string.tasks_done_all_time;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        emotionActivity.binding.footerText.setText(emotionActivity.getString(stringRes, Integer.valueOf(totalDoneTaskCount), Integer.valueOf(totalTaskCount)));
        // Detaches the date-change listener while the decorators and selection are rebuilt; a new
        // listener is attached once all days are selected.
        emotionActivity.binding.calendarView.setOnDateChangedListener(null);
        MaterialCalendarView calendarView = emotionActivity.binding.calendarView;
        // Dropping the earlier decorators keeps repeated calls from stacking them.
        calendarView.removeDecorators();
        emotionActivity.binding.calendarView.clearSelection();
        LocalDate currentDate = new LocalDate();
        TaskData entry = (TaskData) emotionActivity.getViewModel().entry.getValue();
        // With no current entry, the previous selection color stays in effect.
        if (entry != null) {
            emotionActivity.binding.calendarView.setSelectionColor(entry.color);
        }
        // Mode 2 is the calendar's multiple-selection mode, so every task day selected below can
        // stay selected at once.
        emotionActivity.binding.calendarView.setSelectionMode(2);
        emotionActivity.binding.calendarView.setDynamicHeightEnabled(true);
        LocalDate shiftedDate = currentDate.withDayOfWeek(7);
        shiftedDate.getDayOfMonth();
        // Sets the earliest day the calendar can reach for the range; each branch uses month
        // display and the activity's first day of week.
        int rangeIndex = emotionActivity.getViewModel().timeRange - 1;
        CalendarMode monthsMode = CalendarMode.MONTHS;
        if (rangeIndex == 0) {
            Locale locale = Locale.US;
            Calendar weekStart = Calendar.getInstance(locale);
            weekStart.setTimeInMillis(System.currentTimeMillis());
            weekStart.set(11, 0);
            weekStart.set(12, 0);
            weekStart.set(13, 0);
            weekStart.set(14, 0);
            // Field 6 is day of year, so this steps back seven days from today's midnight, for
            // example from the 10th to the 3rd, rolling into the previous month when needed.
            weekStart.add(6, -7);
            Calendar.getInstance(locale);
            emotionActivity.binding.calendarView.setTopbarVisible(true);
            MaterialCalendarView.StateBuilder stateBuilder = emotionActivity.binding.calendarView.state().edit();
            stateBuilder.setFirstDayOfWeek(emotionActivity.firstDayOfWeek);
            // Fields 1, 2 and 5 give year, zero-based month and day of month, the form passed to
            // CalendarDay here.
            stateBuilder.setMinimumDate(new CalendarDay(weekStart.get(1), weekStart.get(2), weekStart.get(5)));
            stateBuilder.setCalendarDisplayMode(monthsMode);
            stateBuilder.commit();
        } else if (rangeIndex == 1) {
            emotionActivity.binding.calendarView.setTopbarVisible(true);
            LocalDate minDate = currentDate.minusMonths(1);
            MaterialCalendarView.StateBuilder stateBuilder = emotionActivity.binding.calendarView.state().edit();
            stateBuilder.setFirstDayOfWeek(emotionActivity.firstDayOfWeek);
            // Joda months run from 1 to 12, so 1 is subtracted to match the zero-based month used
            // above; for example, 15 March gives month 2.
            stateBuilder.setMinimumDate(new CalendarDay(minDate.getYear(), minDate.getMonthOfYear() - 1, minDate.getDayOfMonth()));
            stateBuilder.setCalendarDisplayMode(monthsMode);
            stateBuilder.commit();
        } else if (rangeIndex == 2) {
            emotionActivity.binding.calendarView.setTopbarVisible(true);
            LocalDate minDate = currentDate.minusMonths(3);
            MaterialCalendarView.StateBuilder stateBuilder = emotionActivity.binding.calendarView.state().edit();
            stateBuilder.setFirstDayOfWeek(emotionActivity.firstDayOfWeek);
            stateBuilder.setMinimumDate(new CalendarDay(minDate.getYear(), minDate.getMonthOfYear() - 1, minDate.getDayOfMonth()));
            stateBuilder.setCalendarDisplayMode(monthsMode);
            stateBuilder.commit();
        } else if (rangeIndex == 3) {
            emotionActivity.binding.calendarView.setTopbarVisible(true);
            LocalDate minDate = currentDate.minusYears(1);
            MaterialCalendarView.StateBuilder stateBuilder = emotionActivity.binding.calendarView.state().edit();
            stateBuilder.setFirstDayOfWeek(emotionActivity.firstDayOfWeek);
            stateBuilder.setMinimumDate(new CalendarDay(minDate.getYear(), minDate.getMonthOfYear() - 1, minDate.getDayOfMonth()));
            stateBuilder.setCalendarDisplayMode(monthsMode);
            stateBuilder.commit();
        } else if (rangeIndex == 4) {
            // The all-time range applies the same one-year minimum as the yearly range.
            emotionActivity.binding.calendarView.setTopbarVisible(true);
            LocalDate minDate = currentDate.minusYears(1);
            MaterialCalendarView.StateBuilder stateBuilder = emotionActivity.binding.calendarView.state().edit();
            stateBuilder.setFirstDayOfWeek(emotionActivity.firstDayOfWeek);
            stateBuilder.setMinimumDate(new CalendarDay(minDate.getYear(), minDate.getMonthOfYear() - 1, minDate.getDayOfMonth()));
            stateBuilder.setCalendarDisplayMode(monthsMode);
            stateBuilder.commit();
        }
        EmotionActivityViewModel viewModel = emotionActivity.getViewModel();
        Locale locale = Locale.US;
        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long start;
        // Start of the decorated span is today's midnight moved back by the range (field 2 is
        // month, field 1 is year), or 0 for all time, which starts the span at the epoch.
        switch (viewModel.timeRange - 1) {
            case 0:
                calendar.add(6, -7);
                start = calendar.getTimeInMillis();
                break;
            case 1:
                calendar.add(2, -1);
                start = calendar.getTimeInMillis();
                break;
            case 2:
                calendar.add(2, -3);
                start = calendar.getTimeInMillis();
                break;
            case 3:
                calendar.add(1, -1);
                start = calendar.getTimeInMillis();
                break;
            case 4:
                start = 0L;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // day walks forward from start one day at a time, while end stays fixed at today's
        // midnight.
        Calendar day = Calendar.getInstance(locale);
        day.setTimeInMillis(start);
        day.set(11, 0);
        day.set(12, 0);
        day.set(13, 0);
        day.set(14, 0);
        Calendar end = Calendar.getInstance(locale);
        end.setTimeInMillis(System.currentTimeMillis());
        end.set(11, 0);
        end.set(12, 0);
        end.set(13, 0);
        end.set(14, 0);
        // Decorate every day of the selected range up to today.
        for (; start < end.getTimeInMillis(); start = day.getTimeInMillis()) {
            // The loop test is strict, so today gets no day decorator; the weekly range yields
            // seven decorators for the seven previous days, and all time yields one per day since
            // the epoch.
            DayViewDecorator[] dayDecorators = new DayViewDecorator[1];
            CalendarDay calendarDay = new CalendarDay(day.get(1), day.get(2), day.get(5));
            dayDecorators[0] = new EmotionDayDecorator(emotionActivity, calendarDay);
            emotionActivity.binding.calendarView.addDecorators(dayDecorators);
            day.add(6, 1);
        }
        // Loops over every entry passed in, including today's and later ones that were kept out of
        // the counts and the list.
        for (TaskData task : tasks) {
            CalendarDay calendarDate = CalendarDay.from(new Date(task.taskDate));
            long endMillis = end.getTimeInMillis();
            long taskDate = task.taskDate;
            boolean hasAlarm;
            // Only entries dated today or later are looked up in activeAlarms, matched by the
            // entry's day and its createdId; earlier entries always get hasAlarm false.
            if (taskDate >= endMillis) {
                SQLiteOpenHelper helper = emotionActivity.dataBaseHandler;
                SQLiteDatabase readableDatabase = helper.getReadableDatabase();
                Calendar alarmDay = Calendar.getInstance(Locale.US);
                alarmDay.setTimeInMillis(taskDate);
                alarmDay.set(11, 0);
                alarmDay.set(12, 0);
                Cursor rawQuery = readableDatabase.rawQuery(new StringBuilder().append("select * from activeAlarms WHERE alarmDate=")
                        .append(DateFormatter.clearSecondsAndMillis(alarmDay)).append(" AND alarmId=").append(task.createdId).toString(), null);
                // Any matching row counts as an alarm, and the cursor is closed right after its
                // count is read.
                hasAlarm = rawQuery != null && rawQuery.getCount() > 0;
                if (rawQuery != null) {
                    rawQuery.close();
                }
            } else {
                hasAlarm = false;
            }
            DayViewDecorator[] taskDecorators = new DayViewDecorator[1];
            MaterialCalendarView calendarView2 = emotionActivity.binding.calendarView;
            ForegroundColorSpan span = ColorUtils.getDarkDaySpan(task.color, calendarView2);
            boolean isDone = task.isDone;
            taskDecorators[0] = new DayDecorator(span, emotionActivity, task, hasAlarm, isDone, calendarDate);
            calendarView2.addDecorators(taskDecorators);
            // Selecting the entry's day is possible for every entry because multiple selection was
            // set above.
            emotionActivity.binding.calendarView.setDateSelected(calendarDate, true);
        }
        // Both listeners are attached only after all the programmatic selection is done.
        CalendarDateSelectedListener dateChangedListener = new CalendarDateSelectedListener(4, emotionActivity);
        emotionActivity.binding.calendarView.setOnDateChangedListener(dateChangedListener);
        CalendarMonthChangedListener monthChangedListener = new CalendarMonthChangedListener(6, emotionActivity);
        emotionActivity.binding.calendarView.setOnMonthChangedListener(monthChangedListener);
        TaskListAdapter adapter = emotionActivity.adapter;
        // The adapter's own list is cleared and refilled in place with the past entries, then a
        // single full refresh is signalled.
        ArrayList items = adapter.dataSet;
        items.clear();
        items.addAll(pastTasks);
        adapter.notifyDataSetChanged();
        // Visibility 8 is GONE and 0 is VISIBLE, so the heading shows only when there are past
        // entries.
        if (pastTasks.isEmpty()) {
            emotionActivity.binding.dateText.setVisibility(8);
        } else {
            emotionActivity.binding.dateText.setVisibility(0);
            Object[] formatArgs = new Object[1];
            TaskData selected = (TaskData) emotionActivity.getViewModel().entry.getValue();
            String title;
            // A missing entry or title falls back to an empty string, so null is never passed to
            // the format.
            if (selected == null || (title = selected.title) == null) {
                title = "";
            }
            formatArgs[0] = title;
            emotionActivity.binding.dateText.setText(emotionActivity.getString(R.string.double_colon, formatArgs));
        }
        // Queued on the sheet view's message queue, so the runnable runs only after invoke has
        // returned.
        emotionActivity.binding.sheetLayout.post(new PostedRunnable(10, emotionActivity));
        return Unit.INSTANCE;
    }
}
