/*
 * Shows one challenge on its detail screen each time the fragment's view model delivers a
 * ChallengeDataAndTasks through invoke. The calendar is first reset, then limited to the
 * challenge's days, and each day gets a decorator whose colour depends on whether that day has a
 * task and whether the task is done. Next the reward, won card or progress view is chosen from
 * canMarkDone and the win rule. Last, counts of task days and done days up to today fill the
 * progress texts and set the weights of the two-part bar. All steps work on the fragment's
 * binding, view model and database handler, and calendar lookups read the view model's cachedData,
 * while the counts read the tasks passed in.
 */
package com.syvonix.winyourday.ui.challenges;

import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.card.MaterialCardView;
import com.syvonix.winyourday.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.binding.MoodCalculatorBinding;

import app.util.DateFormatter;

import app.data.ChallengeData;
import app.data.MoodSettings;
import app.data.TaskData;
import app.data.TaskDatabase;


import app.clicks.CalendarDayDecorator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import listeners.DateSelectionListener;

import app.util.Logger;

import app.view.ColorUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Callback object taking a single argument; all work happens in invoke, and the only state kept is
 * the fragment.
 */
public final class ChallengeInfoUpdater extends Lambda implements Function1 {
    /**
     * Source of the binding, view model and database handler used by every step of invoke.
     */
    public final ChallengeInfoFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a ChallengeDataAndTasks, otherwise the cast throws
        // ClassCastException.
        ChallengeInfoViewModel.ChallengeDataAndTasks challengeDataAndTasks = (ChallengeInfoViewModel.ChallengeDataAndTasks) obj;
        ChallengeInfoFragment fragment = this.fragment;
        ((MaterialCalendarView) fragment.binding.calendarView).setSelectionMode(2);
        ((MaterialCalendarView) fragment.binding.calendarView).setPagingEnabled(true);
        ((MaterialCalendarView) fragment.binding.calendarView).setDynamicHeightEnabled(true);
        ((MaterialCalendarView) fragment.binding.calendarView).setOnDateChangedListener(null);
        ((MaterialCalendarView) fragment.binding.calendarView).setOnMonthChangedListener(null);

        // Remove all decorators from the calendar
        MaterialCalendarView calendarView = (MaterialCalendarView) fragment.binding.calendarView;
        // Clearing decorators, selection and listeners first lets invoke run again on new data
        // without stacking decorators or selections from an earlier run.
        calendarView.removeDecorators();
        ((MaterialCalendarView) fragment.binding.calendarView).clearSelection();

        // Locale.US only fixes the calendar system; each Calendar still uses the default time
        // zone, so midnight below is local midnight.
        Locale locale = Locale.US;
        Calendar start = Calendar.getInstance(locale);
        ChallengeData challenge = challengeDataAndTasks.challengeData;
        start.setTimeInMillis(challenge.startDate);
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; zeroing them turns a
        // start of 15:30 into 00:00 of the same day.
        start.set(11, 0);
        start.set(12, 0);
        start.set(13, 0);
        start.set(14, 0);
        Calendar end = Calendar.getInstance(locale);
        long endDate = challenge.endDate;
        end.setTimeInMillis(endDate);
        end.set(11, 0);
        end.set(12, 0);
        end.set(13, 0);
        end.set(14, 0);
        ((MaterialCalendarView) fragment.binding.calendarView).setTopbarVisible(true);

        // Limit the calendar to the challenge period
        MaterialCalendarView.StateBuilder stateBuilder = ((MaterialCalendarView) fragment.binding.calendarView).state().edit();
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; together they become the first and
        // last selectable days, so paging cannot leave the challenge period.
        int startYear = start.get(1);
        int startMonth = start.get(2);
        int startDay = start.get(5);
        stateBuilder.setMinimumDate(new CalendarDay(startYear, startMonth, startDay));
        int endYear = end.get(1);
        int endMonth = end.get(2);
        int endDay = end.get(5);
        stateBuilder.setMaximumDate(new CalendarDay(endYear, endMonth, endDay));
        stateBuilder.setCalendarDisplayMode(CalendarMode.MONTHS);
        stateBuilder.commit();

        // Day cursor for the decoration loop, starting at the start day's midnight.
        Calendar day = Calendar.getInstance(locale);
        long startDate = challenge.startDate;
        day.setTimeInMillis(startDate);
        day.set(11, 0);
        day.set(12, 0);
        day.set(13, 0);
        day.set(14, 0);
        // Collects only the decorators of days that have a task; the DateSelectionListener
        // receives this list.
        ArrayList decorators = new ArrayList<>();
        // With no task, the whole decoration step is skipped and the date listener stays cleared.
        TaskData task = fragment.getChallengeInfoViewModel().getTask();
        if (task != null) {
            // Read once, before the loop, and used for every past task day.
            MoodSettings moodSettings = fragment.getDataBaseHandler().getMoodSettings();
            // Decorate every day of the challenge; days with a task get the mood colour of their result
            while (day.getTimeInMillis() <= endDate) {
                long timeInMillis = day.getTimeInMillis();
                CalendarDay calendarDay = CalendarDay.from(new Date(timeInMillis));
                ChallengeInfoViewModel viewModel = fragment.getChallengeInfoViewModel();
                long dayMillis = day.getTimeInMillis();
                // Task days match only when taskDate equals this midnight exactly, so a task
                // stored at any other time of that day is not found.
                Calendar dayStart = calendarAt(Locale.US, dayMillis, 11, 0);
                dayStart.set(12, 0);
                dayStart.set(13, 0);
                dayStart.set(14, 0);
                // Reads the view model's cachedData, not the argument; when it is null, no day
                // counts as having a task.
                ChallengeInfoViewModel.ChallengeDataAndTasks cachedData = viewModel.cachedData;
                boolean hasTask = false;
                if (cachedData != null) {
                    TaskData dayTask = null;
                    // Linear search where the first match wins, so the loop costs days times tasks
                    // comparisons.
                    for (TaskData candidate : cachedData.tasks) {
                        if (candidate.taskDate == dayStart.getTimeInMillis()) {
                            dayTask = candidate;
                            break;
                        }
                    }
                    if (dayTask != null) {
                        hasTask = true;
                    }
                }
                int taskColor = task.color;
                CalendarDayDecorator decorator;
                // Three cases follow: a task day on or before today gets its mood colour, a later
                // task day gets the task colour, and a day without a task gets the task colour
                // with the flag false and stays out of the decorators list.
                if (hasTask) {
                    fragment.getChallengeInfoViewModel();
                    long dayTime = day.getTimeInMillis();
                    Locale usLocale = Locale.US;
                    // Compares against today at 00:00, built by todayAt and passed through
                    // DateFormatter.clearSecondsAndMillis, so today itself counts as past.
                    if (dayTime <= DateFormatter.clearSecondsAndMillis(todayAt(usLocale, 11, 0, 12, 0))) {
                        ChallengeInfoViewModel viewModel2 = fragment.getChallengeInfoViewModel();
                        Calendar selected = calendarAt(usLocale, day.getTimeInMillis(), 11, 0);
                        selected.set(12, 0);
                        selected.set(13, 0);
                        selected.set(14, 0);
                        // Repeats the cachedData lookup so that the done state is read for the
                        // matching task.
                        ChallengeInfoViewModel.ChallengeDataAndTasks cached = viewModel2.cachedData;
                        boolean done;
                        if (cached != null) {
                            TaskData match = null;
                            for (TaskData candidate : cached.tasks) {
                                if (candidate.taskDate == selected.getTimeInMillis()) {
                                    match = candidate;
                                    break;
                                }
                            }
                            if (match != null) {
                                // The database decides done state from the day's millis and the
                                // matched task.
                                done = viewModel2.dataBaseHandler.isTaskDone(selected.getTimeInMillis(), match);
                            } else {
                                done = false;
                            }
                        } else {
                            done = false;
                        }
                        int color;
                        // A done day shows colorGreat; any other past task day, including one
                        // never marked, shows colorBad.
                        if (done) {
                            color = moodSettings.colorGreat;
                        } else {
                            color = moodSettings.colorBad;
                        }
                        MaterialCalendarView view = (MaterialCalendarView) fragment.binding.calendarView;
                        ForegroundColorSpan span = ColorUtils.getDarkDaySpan(color, view);
                        FragmentActivity activity = fragment.requireActivity();
                        decorator = new CalendarDayDecorator(span, activity, true, color, calendarDay);
                    } else {
                        MaterialCalendarView view = (MaterialCalendarView) fragment.binding.calendarView;
                        ForegroundColorSpan span = ColorUtils.getDarkDaySpan(taskColor, view);
                        FragmentActivity activity = fragment.requireActivity();
                        int color = task.color;
                        decorator = new CalendarDayDecorator(span, activity, true, color, calendarDay);
                    }
                    decorators.add(decorator);
                } else {
                    MaterialCalendarView view = (MaterialCalendarView) fragment.binding.calendarView;
                    ForegroundColorSpan span = ColorUtils.getDarkDaySpan(taskColor, view);
                    FragmentActivity activity = fragment.requireActivity();
                    int color = task.color;
                    decorator = new CalendarDayDecorator(span, activity, false, color, calendarDay);
                }
                MaterialCalendarView decoratedView = (MaterialCalendarView) fragment.binding.calendarView;
                decoratedView.addDecorator(decorator);
                ((MaterialCalendarView) fragment.binding.calendarView).setDateSelected(calendarDay, true);
                // Field 6 is DAY_OF_YEAR; add carries across months and years, so 31 December plus
                // one becomes 1 January, and the loop stops once the cursor passes the raw
                // endDate.
                day.add(6, 1);
            }
            ((MaterialCalendarView) fragment.binding.calendarView).setOnDateChangedListener(new DateSelectionListener(fragment, decorators, task));
        }

        // canMarkDone chooses between the finished layout and the ongoing one that shows the
        // reward.
        boolean finished = challengeDataAndTasks.canMarkDone(fragment.getDataBaseHandler());
        String reward = challenge.reward;
        List<TaskData> tasks = challengeDataAndTasks.tasks;
        if (finished) {
            // Visibility 8 is View.GONE and 0 is View.VISIBLE.
            fragment.binding.rewardTitle.setVisibility(8);
            fragment.binding.rewardText.setVisibility(8);
            try {
                // Any exception from marking the challenge as seen is swallowed, so the rest of
                // the screen still updates.
                fragment.getDataBaseHandler().updateChallengeNotSeen(fragment.getChallengeInfoViewModel().challengeId, challenge.endDate, true, true);
            } catch (Exception ignored) {
                // A failure to mark the challenge as seen is ignored
            }
            TaskDatabase database = fragment.getDataBaseHandler();
            Locale usLocale = Locale.US;
            int wonCount = 0;
            // Counts over the whole challenge using the tasks passed in; totalCount is the number
            // of task days and wonCount the number of done ones.
            Calendar calendar = calendarAt(usLocale, startDate, 11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            int totalCount = 0;
            while (calendar.getTimeInMillis() <= endDate) {
                TaskData match = null;
                for (TaskData candidate : tasks) {
                    if (candidate.taskDate == calendar.getTimeInMillis()) {
                        match = candidate;
                        break;
                    }
                }
                if (match != null) {
                    totalCount++;
                    if (database.isTaskDone(calendar.getTimeInMillis(), match)) {
                        wonCount++;
                    }
                }
                calendar.add(6, 1);
            }
            Object[] args = new Object[3];
            boolean rewardOnAllDone = challenge.rewardOnAllDone;
            args[0] = rewardOnAllDone;
            args[1] = totalCount;
            args[2] = wonCount;
            Logger.log("isChallengeWon rewardOnAllDone: %b, totalCount: %d, wonCount: %d", args);
            // With rewardOnAllDone every task day must be done; otherwise done days must at least
            // equal not-done days, so 5 of 10 wins but 4 of 10 does not.
            if (rewardOnAllDone ? totalCount == wonCount : (float) wonCount >= totalCount - wonCount) {
                ((MaterialCardView) fragment.binding.wonCard).setVisibility(0);
                fragment.binding.progressView.setVisibility(8);
                // An empty reward hides both the title and the text of the won card.
                if (reward.length() > 0) {
                    fragment.binding.wonTitle.setVisibility(0);
                    fragment.binding.wonText.setVisibility(0);
                    fragment.binding.wonText.setText(reward);
                } else {
                    fragment.binding.wonTitle.setVisibility(8);
                    fragment.binding.wonText.setVisibility(8);
                }
            } else {
                // A finished challenge that is not won shows the progress view instead of the won
                // card.
                fragment.binding.progressView.setVisibility(0);
                ((MaterialCardView) fragment.binding.wonCard).setVisibility(8);
            }
        } else {
            ((MaterialCardView) fragment.binding.wonCard).setVisibility(8);
            // An ongoing challenge hides both the won card and the progress view and shows only
            // the reward, when it is not empty.
            fragment.binding.progressView.setVisibility(8);
            if (reward.length() > 0) {
                fragment.binding.rewardText.setText(reward);
                fragment.binding.rewardTitle.setVisibility(0);
                fragment.binding.rewardText.setVisibility(0);
            } else {
                fragment.binding.rewardTitle.setVisibility(8);
                fragment.binding.rewardText.setVisibility(8);
            }
        }

        MoodSettings moodSettings = fragment.getDataBaseHandler().getMoodSettings();
        Locale locale1 = Locale.US;
        Calendar todayStart = todayAt(locale1, 11, 0, 12, 0);
        todayStart.set(13, 0);
        todayStart.set(14, 0);

        // Number of task days from the start of the challenge up to today
        Calendar countDay = Calendar.getInstance(locale1);
        // Counts task days from the start day through today, inclusive; if the start is after
        // today, the count stays 0.
        countDay.setTimeInMillis(startDate);
        countDay.set(11, 0);
        countDay.set(12, 0);
        countDay.set(13, 0);
        countDay.set(14, 0);
        Calendar today = Calendar.getInstance(locale1);
        today.set(11, 0);
        today.set(12, 0);
        today.set(13, 0);
        today.set(14, 0);
        int currentTotalCount = 0;
        // Example: start Monday, today Wednesday, tasks on Monday and Wednesday gives 2.
        while (countDay.getTimeInMillis() <= today.getTimeInMillis()) {
            TaskData match = null;
            for (TaskData candidate : tasks) {
                if (candidate.taskDate == countDay.getTimeInMillis()) {
                    match = candidate;
                    break;
                }
            }
            if (match != null) {
                currentTotalCount++;
            }
            countDay.add(6, 1);
        }
        Logger.log("isCurrentTotalCount count: %d", currentTotalCount);

        // Number of task days done from the start up to today, or up to the end of the challenge
        TaskDatabase taskDatabase = fragment.getDataBaseHandler();
        Locale locale2 = Locale.US;
        Calendar wonDay = calendarAt(locale2, startDate, 11, 0);
        wonDay.set(12, 0);
        wonDay.set(13, 0);
        wonDay.set(14, 0);
        Calendar lastDay = Calendar.getInstance(locale2);
        lastDay.set(11, 0);
        lastDay.set(12, 0);
        // Once today is past the end, the done count stops at endDate, so it covers at most the
        // challenge period.
        if (DateFormatter.clearSecondsAndMillis(lastDay) > endDate) {
            lastDay.setTimeInMillis(endDate);
        }
        int currentWonCount = 0;
        while (wonDay.getTimeInMillis() <= lastDay.getTimeInMillis()) {
            TaskData match = null;
            for (TaskData candidate : tasks) {
                if (candidate.taskDate == wonDay.getTimeInMillis()) {
                    match = candidate;
                    break;
                }
            }
            // A day counts only when it has a task and the database reports it done.
            if (match != null && taskDatabase.isTaskDone(wonDay.getTimeInMillis(), match)) {
                currentWonCount++;
            }
            wonDay.add(6, 1);
        }
        Logger.log("isChallengeWonCount wonCount: %d", currentWonCount);
        // Task days so far minus done ones; 6 task days with 4 done give 2 lost.
        int currentLostCount = currentTotalCount - currentWonCount;

        TextView progressText = ((MoodCalculatorBinding) fragment.binding.moodCalculator).avarageMoodTitle;
        Locale locale3 = Locale.US;
        Calendar challengeStart = calendarAt(locale3, startDate, 11, 0);
        challengeStart.set(12, 0);
        challengeStart.set(13, 0);
        challengeStart.set(14, 0);
        Calendar todayCalendar = Calendar.getInstance(locale3);
        todayCalendar.set(11, 0);
        todayCalendar.set(12, 0);
        todayCalendar.set(13, 0);
        todayCalendar.set(14, 0);
        // Shows the start date before the challenge begins, finished counts once canMarkDone
        // holds, and otherwise done days, task days so far and the number of tasks passed in.
        progressText.setText(!(challengeStart.getTimeInMillis() <= todayCalendar.getTimeInMillis())
                ? fragment.getString(R.string.challenge_starts_date, DateFormatter.formatDate(startDate))
                : challengeDataAndTasks.canMarkDone(fragment.getDataBaseHandler())
                ? fragment.getString(R.string.challenge_finished, Integer.valueOf(currentWonCount),
                Integer.valueOf(currentTotalCount))
                : fragment.getString(R.string.challenge_progress, Integer.valueOf(currentWonCount),
                Integer.valueOf(currentTotalCount), Integer.valueOf(tasks.size())));
        ((MoodCalculatorBinding) fragment.binding.moodCalculator).badDayText.setText(moodSettings.getBadDay());
        ((MoodCalculatorBinding) fragment.binding.moodCalculator).greatDayText.setText(moodSettings.getGreatDay());
        ((MoodCalculatorBinding) fragment.binding.moodCalculator).firstView.setBackgroundColor(moodSettings.colorGreat);
        ((MoodCalculatorBinding) fragment.binding.moodCalculator).secondView.setBackgroundColor(moodSettings.colorBad);
        View colorCircle = ((MoodCalculatorBinding) fragment.binding.moodCalculator).colorCircle;
        colorCircle.setVisibility(0);
        ((MoodCalculatorBinding) fragment.binding.moodCalculator).verticalView.setVisibility(0);
        ((MoodCalculatorBinding) fragment.binding.moodCalculator).avarageText
                .setText(fragment.getString(R.string.average_won, Integer.valueOf(currentWonCount),
                Integer.valueOf(currentTotalCount)));

        // Split the bar between won and lost days by weight
        float wonWeight = currentWonCount;
        float lostWeight = currentLostCount;
        ConstraintSet constraintSet = new ConstraintSet();
        // Starts from the bar's layout, so the two parts keep their height and top from the XML.
        constraintSet.clone(((MoodCalculatorBinding) fragment.binding.moodCalculator).rootLayout);
        // Constants 6 and 7 are START and END; these links chain the two parts side by side
        // between moodSlider's edges, so the weights split its width.
        constraintSet.connect(R.id.firstCalculator, 7, R.id.secondCalculator, 6);
        constraintSet.connect(R.id.firstCalculator, 6, R.id.moodSlider, 6);
        constraintSet.connect(R.id.secondCalculator, 7, R.id.moodSlider, 7);
        constraintSet.connect(R.id.secondCalculator, 6, R.id.firstCalculator, 7);
        // 3 won and 1 lost give weights 3:1, so the first part takes 75%; with both at 0 the first
        // part gets weight 1 and fills the bar.
        constraintSet.setHorizontalWeight(R.id.firstCalculator, wonWeight == 0.0F && lostWeight == 0.0F ? 1.0F : wonWeight);
        constraintSet.setHorizontalWeight(R.id.secondCalculator, lostWeight);
        // Applying to the same layout that was cloned replaces only the constraints set here.
        constraintSet.applyTo(((MoodCalculatorBinding) fragment.binding.moodCalculator).rootLayout);
        // Function1 requires a return value; Unit stands for none.
        return Unit.INSTANCE;
    }

    /**
     * Arity 1 passed to Lambda matches the single argument of invoke.
     */
    public ChallengeInfoUpdater(ChallengeInfoFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    // R8 outlines of Calendar.getInstance(locale) followed by set(field, value) calls.
    private static Calendar calendarAt(Locale locale, long millis, int field, int value) {
        // Callers set the remaining time fields themselves after this single set call.
        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTimeInMillis(millis);
        calendar.set(field, value);
        return calendar;
    }

    private static Calendar todayAt(Locale locale, int field1, int value1, int field2, int value2) {
        Calendar calendar = Calendar.getInstance(locale);
        // Seconds and milliseconds of the current time are left as they are; callers must clear
        // them.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(field1, value1);
        calendar.set(field2, value2);
        return calendar;
    }
}
