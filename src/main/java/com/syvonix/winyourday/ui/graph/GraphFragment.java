/*
 * Statistics screen built from one activity-scoped GraphViewModel, so the chosen period, the
 * done/not-done choice and the tapped day outlive the view. onViewCreated wires the count list to
 * the view model's task stream, turns the calendar into a tap target for day reviews, and attaches
 * listeners to both toggle groups before checking a period. Each period check redraws the calendar
 * decorations through decorateCalendar. Four runnables are posted to the root view for fade-in,
 * tooltip, reload and relayout; onDestroyView removes them before clearing the binding, and the
 * methods that touch views return early once binding is null.
 */
package com.syvonix.winyourday.ui.graph;

import android.content.Context;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet;
import com.syvonix.winyourday.ui.mood.SelectedDayTaskBottomSheet;

import app.binding.GraphBinding;
import app.clicks.CurrentDayDecorator;
import app.data.DateTasksAndNote;
import app.data.MoodSettings;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.dialog.InfoBottomSheet;
import app.dialog.InfoContentType;
import app.emotions.ToggleCheckListener;
import app.graph.DayDecorator;
import app.graph.GraphCalendarTask;
import app.graph.GraphDelayedTask;
import app.graph.GraphFragmentBase;
import app.graph.GraphPeriodCheckedListener;
import app.graph.GraphTasksData;
import app.graph.ReactionCountAdapter;
import app.prefs.AppPreferences;
import app.view.ColorUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Statistics (nav_graph): a period toggle (week free; the longer periods are premium, see
 * ToggleCheckListener kind 1), a month calendar whose days of the period are decorated by result
 * (circle in the good or bad mood colour, a check on won days, a mark on days with a reflection
 * note, today outlined), and per task how often it was done (or left undone) in the period. A tapped
 * day opens its review, a tapped task its history. A tooltip on the info action shows once.
 */
public final class GraphFragment extends GraphFragmentBase {
    /**
     * Set to true before the tooltip is posted. If the view is destroyed inside the one-second
     * delay, the tooltip is skipped and is not retried.
     */
    private static final String PREFERENCES_GRAPH_TOOLTIP_SHOWN = "PREFERENCES_GRAPH_TOOLTIP_SHOWN";

    /** Injected by the fragment component. */
    public TaskDatabase dataBaseHandler;

    /** Set between onCreateView and onDestroyView. */
    public GraphBinding binding;

    public ReactionCountAdapter adapter;

    /** Posted to the view; removed in onDestroyView, as they read the binding. */
    private final Runnable fadeInTask = new GraphDelayedTask(this, 1);
    /**
     * Each runnable is built once per fragment instance, so the same object passed to post can
     * later be passed to removeCallbacks.
     */
    private final Runnable tooltipTask = new GraphDelayedTask(this, 0);
    private final Runnable reloadTask = new GraphCalendarTask(this, 0);
    private final Runnable relayoutTask = new GraphCalendarTask(this, 1);

    /**
     * A new provider on each call, but scoped to the activity, so every call returns the same
     * GraphViewModel for as long as the activity lives.
     */
    public final GraphViewModel getViewModel() {
        return new ViewModelProvider(requireActivity()).get(GraphViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onPrepareOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = GraphBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GraphViewModel viewModel = getViewModel();
        adapter = new ReactionCountAdapter(dataBaseHandler);
        binding.reactionList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The list does not take nested scroll events itself, which leaves scrolling to the
        // surrounding layout.
        binding.reactionList.setNestedScrollingEnabled(false);
        binding.reactionList.setAdapter(adapter);
        // Observed with the view's lifecycle, so the observer is dropped at onDestroyView.
        // showCounts still guards against a null binding.
        viewModel.getTasks().observe(getViewLifecycleOwner(), this::showCounts);

        binding.calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        // Future days cannot be picked in the widget; openDay repeats the check against the clock.
        binding.calendarView.state().edit().setMaximumDate(CalendarDay.today()).commit();
        binding.calendarView.setOnDateChangedListener((widget, date, selected) -> {
            // The selection is cleared at once, so no day stays highlighted and each tap only
            // opens that day.
            widget.clearSelection();
            openDay(date.getCalendar().getTimeInMillis());
        });

        // Restores the done/not-done choice from the view model before its listener is attached,
        // so this initial check does not trigger it.
        binding.doneToggleGroup.check(viewModel.isChallenge ? R.id.tasksDone : R.id.tasksNotDone);
        binding.doneToggleGroup.addOnButtonCheckedListener(new GraphPeriodCheckedListener(this));
        // Both toggle listeners are registered before the check below, so the initial check runs
        // them as well.
        binding.toggleGroup.addOnButtonCheckedListener(new ToggleCheckListener(1, this));
        binding.toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // The group also reports the previous button being unchecked, with isChecked false;
            // only the newly checked button redraws.
            if (isChecked) {
                decorateCalendar();
            }
        });
        // A checkedId of 0 means this view model has not yet had a period chosen, i.e. a first
        // visit.
        if (viewModel.checkedId == 0) {
            // The first check loads the week (ToggleCheckListener kind 1).
            binding.toggleGroup.check(R.id.week);
        } else {
            binding.toggleGroup.check(viewModel.checkedId);
            // On a return visit the stored period is re-checked, and the reload is posted to run
            // after this method finishes.
            view.post(reloadTask);
        }

        view.postDelayed(fadeInTask, 300L);
        Context context = requireContext();
        // The flag is written before the delay, so the tooltip appears at most once across
        // launches.
        if (!AppPreferences.getPreferences(context).getBoolean(PREFERENCES_GRAPH_TOOLTIP_SHOWN, false)) {
            AppPreferences.putBoolean(context, PREFERENCES_GRAPH_TOOLTIP_SHOWN, true);
            view.postDelayed(tooltipTask, 1000L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The main FAB opens today's mood sheet (add, or edit once today has a mood).
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).screenClickListener =
                    v -> new AddTodayMoodBottomSheet().show(getChildFragmentManager(), "AddTodayMoodBottomSheet");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is still set here; callbacks are removed before it is cleared because those
        // runnables read it.
        View root = binding.getRoot();
        root.removeCallbacks(fadeInTask);
        root.removeCallbacks(tooltipTask);
        root.removeCallbacks(reloadTask);
        root.removeCallbacks(relayoutTask);
        binding = null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null if the inflated menu lacks this item, so the guard avoids a crash.
        MenuItem info = menu.findItem(R.id.action_info);
        if (info != null) {
            info.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_info) {
            InfoBottomSheet sheet = new InfoBottomSheet();
            sheet.info = InfoContentType.INFO_ACHIEVEMENTS;
            sheet.show(getChildFragmentManager(), "InfoBottomSheet");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showCounts(List<GraphTasksData> counts) {
        if (binding == null) {
            return;
        }
        adapter.submitList(counts);
        binding.loadingView.setVisibility(View.GONE);
        // Loading is hidden on every result; the empty text shows only for an empty list, e.g. a
        // period with no tasks.
        binding.emptyText.setVisibility(counts.isEmpty() ? View.VISIBLE : View.GONE);
        binding.chartLayout.animate().alpha(1f).setDuration(300L).start();
    }

    /** Opens the review of a past day or today (SelectedDayTaskBottomSheet). */
    private void openDay(long dayMillis) {
        // A day later than now is ignored. For example, tomorrow's midnight exceeds
        // currentTimeMillis, so nothing opens.
        if (dayMillis > System.currentTimeMillis()) {
            return;
        }
        // Stored in the shared view model, so the tapped day is kept for later use.
        getViewModel().startMillis = dayMillis;
        SelectedDayTaskBottomSheet sheet = new SelectedDayTaskBottomSheet();
        sheet.selectedTimeMillis = dayMillis;
        sheet.show(getChildFragmentManager(), "SelectedDayTaskBottomSheet");
    }

    /** Decorates the days of the selected period that had tasks, and today. */
    public final void decorateCalendar() {
        if (binding == null) {
            return;
        }
        MaterialCalendarView calendarView = binding.calendarView;
        // Old decorators are removed first; this method runs on every period check, and the
        // decorations would otherwise stack.
        calendarView.removeDecorators();
        MoodSettings moodSettings = dataBaseHandler.getMoodSettings();
        // Uses the default time zone; the locale affects only week rules. Example: 14:35 today
        // becomes 00:00 of the same day.
        Calendar today = Calendar.getInstance(Locale.US);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        boolean todayDecorated = false;
        for (DateTasksAndNote day : dataBaseHandler.getDaySummariesFrom(getViewModel().periodStartMillis())) {
            // Skips days without tasks and days after today's midnight; a summary dated tomorrow
            // is never drawn.
            if (!day.hasTasks || day.date > today.getTimeInMillis()) {
                continue;
            }
            int color = day.isWonDay ? moodSettings.colorGreat : moodSettings.colorBad;
            // A carrier holding only the colour, date and won flag the decorator needs; the other
            // fields are empty or zero.
            TaskData colorItem = new TaskData(0L, "", "", 0, "", color, "", "", 0L, day.date, 0, day.isWonDay);
            ForegroundColorSpan span = ColorUtils.getDarkDaySpan(color, calendarView);
            CalendarDay calendarDay = CalendarDay.from(new java.util.Date(day.date));
            calendarView.addDecorator(new DayDecorator(span, requireContext(), colorItem,
                    day.note != null && !day.note.isEmpty(), day.isWonDay, calendarDay));
            // Only an exact millisecond match with today's midnight counts. A summary for today
            // stored at any other instant leaves todayDecorated false, and the fallback outline is
            // added as well.
            todayDecorated |= day.date == today.getTimeInMillis();
        }
        if (!todayDecorated) {
            // When today has no decorated summary, it still gets an outline in the great-mood
            // colour.
            TaskData todayItem = new TaskData(0L, "", "", 0, "", moodSettings.colorGreat, "", "", 0L,
                    today.getTimeInMillis(), 0, false);
            calendarView.addDecorator(new CurrentDayDecorator(null, requireActivity(), todayItem, false, CalendarDay.today()));
        }
        // Posted so the relayout runs after the decorators above have been added in this pass.
        binding.root.post(relayoutTask);
    }
}
