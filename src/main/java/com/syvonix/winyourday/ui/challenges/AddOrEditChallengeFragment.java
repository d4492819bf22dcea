/*
 * Builds or rewrites a challenge from the state held in AddOrEditChallengeViewModel. onViewCreated
 * shows the chosen task and, on the first view of an edit, copies the stored reward, switch and
 * days into the views. It then wires the period toggle, the date buttons and the save button, and
 * calls refreshCalendar. refreshCalendar derives the period's end from the start and the tab,
 * writes it back into the view model and reselects the days. The date pickers change startCalendar
 * or endCalendar and can then refresh. saveChallenge reads the selected days, writes one challenge
 * record and one task row per day through TaskDatabase, resets the view model and navigates up.
 */
package com.syvonix.winyourday.ui.challenges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;

import app.binding.FragmentAddOrEditChallengeBinding;
import app.clicks.BaseAddOrEditChallengeFragment;
import app.clicks.ChallengeClickListener;
import app.clicks.DateSelectionListener;
import app.clicks.MultiDateSelectionListener;
import app.clicks.ToggleCheckedListener;
import app.data.ChallengeData;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.util.DateFormatter;
import app.util.Logger;
import app.view.ColorUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

/**
 * Creates or edits a challenge (nav_add_challenge): the task chosen before, a period (a week, a
 * month or custom start and end dates), the days of that period it runs on (all selected at first,
 * tap a day on the calendar to leave it out), a reward and whether the reward needs every day done.
 * The state lives in the activity-scoped AddOrEditChallengeViewModel, shared with the task picker
 * and the challenge info screen.
 */
public final class AddOrEditChallengeFragment extends BaseAddOrEditChallengeFragment {
    public static final int NO_ID = 0;
    public static final int DEFAULT_FLAG = 0;

    /** Injected by the fragment component. */
    public TaskDatabase dataBaseHandler;

    /** Set between onCreateView and onDestroyView. */
    public FragmentAddOrEditChallengeBinding binding;

    /** Asks for POST_NOTIFICATIONS (DialogClickListener kind 0); saving waits for the next click. */
    public ActivityResultLauncher<String> requestPermissionLauncher;

    /**
     * Resolved on the first getViewModel call and cached by ViewModelLazy. The three providers
     * supply the store, factory and creation extras it uses.
     */
    private final ViewModelLazy viewModelLazy = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(AddOrEditChallengeViewModel.class),
            new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this),
            new ViewModelCreationExtrasProvider(this));

    /** Days of an edited challenge, selected on the first calendar refresh only. */
    private Set<Long> presetDays;

    /** Whether the edited challenge has been loaded into this fragment's views once. */
    private boolean challengeLoaded;

    /**
     * Every call returns the instance cached by viewModelLazy.
     */
    public final AddOrEditChallengeViewModel getViewModel() {
        return (AddOrEditChallengeViewModel) viewModelLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because an activity result launcher must be registered before the
        // fragment is started. The callback only logs the answer.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                granted -> Logger.log("challenge notification permission granted: %b", granted));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment manager adds the returned
        // root itself.
        binding = FragmentAddOrEditChallengeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AddOrEditChallengeViewModel viewModel = getViewModel();
        TaskData task = viewModel.getTask();
        // With no task chosen, the task name and emoji views keep their layout defaults, and
        // saveChallenge later refuses to save.
        if (task != null) {
            binding.taskName.setText(task.title);
            ColorUtils.setEmotionTextColor(binding.taskName, task);
            ColorUtils.bindEmojiOrImageWithListener(binding.emojiLayout, task.emotionIcon, task.iconPath, task.color, task.createdId);
        }
        // Editing: the stored period becomes a custom period with the stored days selected.
        ChallengeData challenge = viewModel.getChallenge();
        // Loads the edit only on a fresh view and only once per fragment instance. challengeLoaded
        // survives onDestroyView, so returning to this fragment keeps the user's changes instead
        // of reloading the stored values.
        if (challenge != null && savedInstanceState == null && !challengeLoaded) {
            challengeLoaded = true;
            binding.rewardEdit.setText(challenge.reward);
            binding.rewardAllDoneSwitch.setChecked(challenge.rewardOnAllDone);
            // Tab 3 is the custom period (see the toggle mapping below), so refreshCalendar keeps
            // the view model's endCalendar instead of computing a week or a month.
            viewModel.selectedTab = 3;
            presetDays = new HashSet<>();
            for (TaskData day : dataBaseHandler.getTasksForChallenge(challenge.id)) {
                // Each task day is cut to local midnight so that it equals the midnights
                // refreshCalendar steps through. A taskDate with a time part would never match.
                presetDays.add(dayStart(day.taskDate).getTimeInMillis());
            }
        }
        binding.calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        // Any selection change, including a tap that leaves a day out, updates the count text.
        binding.calendarView.setOnDateChangedListener((widget, date, selected) -> refreshDaysText());
        int tab = viewModel.selectedTab;
        // Tab 3 checks custom, tab 2 checks month and anything else checks week. The check happens
        // before the listener below is added, so it does not trigger that listener.
        binding.toggleGroup.check(tab == 3 ? R.id.custom : tab == 2 ? R.id.month : R.id.week);
        binding.toggleGroup.addOnButtonCheckedListener(new ToggleCheckedListener(0, this));
        binding.startDateButton.setOnClickListener(new ChallengeClickListener(this, 1));
        binding.endDateButton.setOnClickListener(new ChallengeClickListener(this, 2));
        // Kind 0 is the same save action the main FAB gets in onResume.
        binding.saveButton.setOnClickListener(new ChallengeClickListener(this, 0));
        // The first refresh applies presetDays when an edit was just loaded.
        refreshCalendar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The main FAB saves, as the save button does.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).screenClickListener = new ChallengeClickListener(this, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that picker callbacks or a delayed save arriving without a view stop at the
        // null checks instead of touching old views.
        binding = null;
    }

    /**
     * Shows the period of the selected tab: a week or a month from the start day, or the custom
     * start and end days; every day of it is selected (an edited challenge keeps its own days).
     */
    public final void refreshCalendar() {
        if (binding == null) {
            return;
        }
        AddOrEditChallengeViewModel viewModel = getViewModel();
        // The period always starts at local midnight of startCalendar, whatever time of day that
        // calendar holds.
        Calendar start = dayStart(viewModel.startCalendar.getTimeInMillis());
        Calendar end = (Calendar) start.clone();
        // A week runs from the start plus six days, seven days inclusive. For example, a start on
        // the 3rd ends on the 9th.
        if (viewModel.selectedTab == 1) {
            end.add(Calendar.DAY_OF_YEAR, 6);
        } else if (viewModel.selectedTab == 2) {
            // A month goes one month on and then one day back, so a start on the 15th ends on the
            // 14th of the next month. Calendar clamps the day, so a start on the 31st before a
            // 30-day month ends on the 29th.
            end.add(Calendar.MONTH, 1);
            end.add(Calendar.DAY_OF_YEAR, -1);
        } else if (viewModel.endCalendar.getTimeInMillis() >= start.getTimeInMillis()) {
            end = dayStart(viewModel.endCalendar.getTimeInMillis());
        }
        // Writing the computed end back keeps endCalendar in step with what is shown, so the end
        // picker and a later custom refresh start from it.
        viewModel.endCalendar.setTimeInMillis(end.getTimeInMillis());
        binding.startDateButton.setText(DateFormatter.formatDate(start.getTimeInMillis()));
        binding.endDateButton.setText(DateFormatter.formatDate(end.getTimeInMillis()));
        // Only the custom tab lets the user pick an end; week and month derive it from the start.
        binding.endDateButton.setEnabled(viewModel.selectedTab == 3);

        MaterialCalendarView calendarView = binding.calendarView;
        calendarView.state().edit()
                .setMinimumDate(CalendarDay.from(start))
                .setMaximumDate(CalendarDay.from(end))
                .commit();
        // The old selection is cleared before reselecting, so days from an earlier period do not
        // stay selected.
        calendarView.clearSelection();
        Calendar day = (Calendar) start.clone();
        while (day.getTimeInMillis() <= end.getTimeInMillis()) {
            // Without presetDays every day of the period is selected. With them, only the stored
            // days inside the period are selected.
            if (presetDays == null || presetDays.contains(day.getTimeInMillis())) {
                calendarView.setDateSelected(CalendarDay.from(day), true);
            }
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Dropped after one use, so a later tab change or date pick selects the whole new period.
        presetDays = null;
        calendarView.setCurrentDate(CalendarDay.from(start));
        refreshDaysText();
    }

    /** Continues the save after the battery-optimisation dialog (ChallengeRefreshAction). */
    public final void refresh() {
        // Runs the whole save again from the start, including its checks.
        saveChallenge();
    }

    public final void showStartDatePicker(boolean refreshAfterPick) {
        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                .setSelection(toUtcSelection(getViewModel().startCalendar))
                .build();
        picker.addOnPositiveButtonClickListener(new DateSelectionListener(0, selection -> {
            Calendar picked = fromUtcSelection((Long) selection);
            AddOrEditChallengeViewModel viewModel = getViewModel();
            // Only the custom tab checks the start against the end, since week and month recompute
            // the end from the start. A refused pick shows a toast and changes nothing.
            if (viewModel.selectedTab == 3 && picked.getTimeInMillis() > viewModel.endCalendar.getTimeInMillis()) {
                Toast.makeText(requireContext(), R.string.start_date_after_end, Toast.LENGTH_LONG).show();
            } else {
                viewModel.startCalendar.setTimeInMillis(picked.getTimeInMillis());
                // With refreshAfterPick false, the new start is stored but the calendar and
                // buttons are not updated.
                if (refreshAfterPick) {
                    refreshCalendar();
                }
            }
            return Unit.INSTANCE;
        }));
        picker.show(getChildFragmentManager(), "startDatePicker");
    }

    public final void showEndDatePicker(boolean refreshAfterPick) {
        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                .setSelection(toUtcSelection(getViewModel().endCalendar))
                .build();
        picker.addOnPositiveButtonClickListener(new MultiDateSelectionListener(0, selection -> {
            Calendar picked = fromUtcSelection((Long) selection);
            AddOrEditChallengeViewModel viewModel = getViewModel();
            // An end before the start is refused and the previous end is kept.
            if (picked.getTimeInMillis() < dayStart(viewModel.startCalendar.getTimeInMillis()).getTimeInMillis()) {
                Toast.makeText(requireContext(), R.string.end_date_before_start, Toast.LENGTH_LONG).show();
            } else {
                viewModel.endCalendar.setTimeInMillis(picked.getTimeInMillis());
                if (refreshAfterPick) {
                    refreshCalendar();
                }
            }
            return Unit.INSTANCE;
        }));
        picker.show(getChildFragmentManager(), "endDatePicker");
    }

    /**
     * Stores the challenge and one task row per selected day (an edited challenge keeps the done
     * state of its remaining days and loses the rows of days left out), then goes back.
     */
    public final void saveChallenge() {
        if (binding == null) {
            return;
        }
        AddOrEditChallengeViewModel viewModel = getViewModel();
        TaskData task = viewModel.getTask();
        if (task == null) {
            Toast.makeText(requireContext(), R.string.select_task_for_challenge_first, Toast.LENGTH_LONG).show();
            return;
        }
        List<Long> days = new ArrayList<>();
        for (CalendarDay day : binding.calendarView.getSelectedDates()) {
            // Each selected day is cut to local midnight so that it compares equal to the stored
            // days of an edited challenge.
            days.add(dayStart(day.getCalendar().getTimeInMillis()).getTimeInMillis());
        }
        if (days.isEmpty()) {
            Toast.makeText(requireContext(), R.string.you_havent_selected_any_days, Toast.LENGTH_LONG).show();
            return;
        }
        // Sorted so that the first and last entries are the earliest and latest selected days,
        // which the challenge record stores.
        Collections.sort(days);
        boolean editing = viewModel.editingId != 0;
        // A new challenge takes the current time in milliseconds as its id.
        long challengeId = editing ? viewModel.editingId : System.currentTimeMillis();
        CharSequence rewardText = binding.rewardEdit.getText();
        // A null text counts as an empty reward, and whitespace at either end is dropped.
        String reward = rewardText == null ? "" : rewardText.toString().trim();
        if (editing) {
            // Before inserting, removes the task rows of days the user left out, comparing both
            // sides at local midnight.
            for (TaskData old : dataBaseHandler.getTasksForChallenge(challengeId)) {
                if (!days.contains(dayStart(old.taskDate).getTimeInMillis())) {
                    dataBaseHandler.deleteChallengeTaskForDay(challengeId, old.taskDate);
                }
            }
        }
        // The record spans the first to the last selected day, not the whole period. A week from
        // the 3rd with the 3rd left out is stored from the 4th to the 9th.
        dataBaseHandler.insertOrUpdateChallenge(new ChallengeData(challengeId, task.createdId, days.get(0),
                days.get(days.size() - 1), reward, binding.rewardAllDoneSwitch.isChecked()));
        for (long day : days) {
            TaskData dayTask = new TaskData(task.createdId, task.title, task.note, task.emotionId, task.category,
                    task.color, task.emotionIcon, task.iconPath, challengeId, day, task.reactionsCount, false);
            // A new challenge writes all its days as not done. An edit asks isTaskDone for each
            // kept day and writes a done copy when it returns true.
            boolean done = editing && dataBaseHandler.isTaskDone(day, dayTask);
            dataBaseHandler.insertTaskDataForDate(day, done ? new TaskData(task.createdId, task.title, task.note,
                    task.emotionId, task.category, task.color, task.emotionIcon, task.iconPath, challengeId, day,
                    task.reactionsCount, true) : dayTask);
            // Each saved day is flagged as having tasks.
            dataBaseHandler.updateDayHasTasks(true, day);
        }
        Logger.log("saveChallenge id: %d, days: %d", challengeId, days.size());
        // Reset before leaving, since the view model is shared beyond this fragment.
        viewModel.reset();
        // A navigation failure is only logged; the data is already saved and the screen stays.
        try {
            NavHostFragment.findNavController(this).navigateUp();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    private void refreshDaysText() {
        if (binding != null) {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument.
            int count = binding.calendarView.getSelectedDates().size();
            binding.daysText.setText(getResources().getQuantityString(R.plurals.challenge_days_selected, count, count));
        }
    }

    /** Local midnight of the day of {@code millis}. */
    private static Calendar dayStart(long millis) {
        // getInstance uses the default time zone, and the locale only sets week rules, so the
        // result is local midnight.
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** The date picker works with UTC midnights. */
    private static long toUtcSelection(Calendar local) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        // clear zeroes the time fields, so only the local year, month and day survive, as a UTC
        // midnight.
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    private static Calendar fromUtcSelection(long selection) {
        // The UTC fields of the selection are copied into a local calendar. Reading the instant in
        // local time instead would give the previous day in zones west of UTC.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        utc.setTimeInMillis(selection);
        Calendar local = Calendar.getInstance(Locale.US);
        local.clear();
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        return local;
    }
}
