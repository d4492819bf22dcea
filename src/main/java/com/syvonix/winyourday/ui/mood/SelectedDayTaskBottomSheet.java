/*
 * Bottom sheet shown in a BottomSheetDialog that displays one day's tasks, done count, note and
 * reward, read from TaskDatabase for the date held in AddTodayMoodViewModel's calendar. The
 * constructor wires four ViewModel lazies: AddTodayMoodViewModel is scoped to the sheet itself,
 * while GraphViewModel, RateAppViewModel and GetDaysTasksViewModel live in the activity's store,
 * so their flags are shared beyond the sheet. onCreateView joins the database's listener list and
 * builds the binding, onViewCreated fixes the date, adapter, titles and click listeners, onResume
 * refreshes the sections, and onDestroyView leaves the list and drops the binding. A positive
 * GraphViewModel.loadCount switches on a save button and different labels.
 */
package com.syvonix.winyourday.ui.mood;

import app.clicks.PostedRunnable;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.graph.GraphViewModel;
import com.syvonix.winyourday.ui.rateapp.RateAppViewModel;
import com.syvonix.winyourday.ui.tasks.GetDaysTasksViewModel;

import app.data.DateTasksAndNote;
import app.data.DayEventListener;
import app.data.TaskData;
import app.data.TaskDatabase;

import databinding.SelectedDayTaskBottomSheetBinding;

import app.util.DateFormatter;

import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.Unit;

import app.prefs.AppPreferences;

import app.mood.HiltSelectedDayTaskBase;
import app.mood.SelectedDayAddClickListener;
import app.mood.SelectedDayEditClickListener;
import app.mood.SelectedDayInfoClickListener;
import app.mood.SelectedDayNextDayClickListener;

import app.taskinfo.TodaysTaskInfoBottomSheet;

import tasklist.SelectedDayTasksAdapter;


import app.util.ViewFinder;

public final class SelectedDayTaskBottomSheet extends HiltSelectedDayTaskBase implements DayEventListener {
    /**
     * Non-null only while the view exists: set in onCreateView and cleared in onDestroyView.
     * onViewCreated and updateContent dereference it without checks, so they must run only inside
     * that window.
     */
    public SelectedDayTaskBottomSheetBinding binding;
    /**
     * Created in onViewCreated with the selected date and TaskInfoCallback, then given a database
     * cursor for that date.
     */
    public SelectedDayTasksAdapter adapter;
    /**
     * Epoch millis of the day to show. 0 means unset, and onViewCreated then takes
     * GraphViewModel.startMillis instead. The field is read only in onViewCreated, so it must be
     * assigned before the view is created to take effect.
     */
    public long selectedTimeMillis = 0;
    /**
     * Scoped to this fragment through the shared lazy owner; its calendar carries the selected
     * date that every database query here uses.
     */
    public final ViewModelLazy addTodayMoodViewModel;
    /**
     * Activity-scoped. A loadCount above 0 enables the save button and changes labels, and
     * isLoading decides whether dismissal resets loadCount.
     */
    public final ViewModelLazy graphViewModel;
    /**
     * Activity-scoped; updateContent sets its dayWon flag when the day's goal is met.
     */
    public final ViewModelLazy rateAppViewModel;
    /**
     * Activity-scoped; updateContent sets dataLoaded from loadCount in the two branches that do
     * not show a past day's done count.
     */
    public final ViewModelLazy getDaysTasksViewModel;

    /**
     * Must be assigned before onCreateView; getDataBaseHandler throws while it is null.
     */
    public TaskDatabase dataBaseHandler;

    public SelectedDayTaskBottomSheet() {
        SelectedDayTaskBottomSheet$FragmentProvider fragmentProvider = new SelectedDayTaskBottomSheet$FragmentProvider(this);
        // One owner Lazy is shared by the store, extras and factory providers, so all three
        // resolve the same owner, this fragment. LazyThreadSafetyMode.NONE does no locking, so the
        // Lazy must be read from a single thread.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SelectedDayTaskBottomSheet$ViewModelStoreOwnerProvider(fragmentProvider));
        addTodayMoodViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AddTodayMoodViewModel.class), new SelectedDayTaskBottomSheet$OwnerViewModelStoreProvider(owner), new SelectedDayTaskBottomSheet$OwnerCreationExtrasProvider(owner), new SelectedDayTaskBottomSheet$OwnerViewModelFactoryProvider(this, owner));
        // Nothing is created in this constructor. Each ViewModelLazy builds or fetches its
        // ViewModel on the first getValue, and for these three activity-scoped ones that requires
        // the fragment to be attached.
        graphViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(GraphViewModel.class), new SelectedDayTaskBottomSheet$GraphViewModelStoreProvider(this), new SelectedDayTaskBottomSheet$GraphCreationExtrasProvider(this), new SelectedDayTaskBottomSheet$GraphViewModelFactoryProvider(this));
        rateAppViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RateAppViewModel.class), new SelectedDayTaskBottomSheet$RateAppViewModelStoreProvider(this), new SelectedDayTaskBottomSheet$RateAppCreationExtrasProvider(this), new SelectedDayTaskBottomSheet$RateAppViewModelFactoryProvider(this));
        getDaysTasksViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(GetDaysTasksViewModel.class), new SelectedDayTaskBottomSheet$DaysTasksViewModelStoreProvider(this), new SelectedDayTaskBottomSheet$DaysTasksCreationExtrasProvider(this), new SelectedDayTaskBottomSheet$DaysTasksViewModelFactoryProvider(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the sheet is restored from saved state it dismisses itself, but it still builds the
        // view so this method returns normally.
        if (savedInstanceState != null) {
            dismiss();
        }
        // Joins the database's listener list as a DayEventListener before inflation; onDestroyView
        // removes it again.
        getDataBaseHandler().listeners.add(this);
        View view = inflater.inflate(R.layout.selected_day_task_bottom_sheet, container, false);
        // i always holds the id being looked up, and the nested checks stop at the first null, so
        // the exception at the end names the first missing view.
        int i = R.id.addButton;
        MaterialButton addButton = (MaterialButton) ViewFinder.findChildViewById(R.id.addButton, view);
        if (addButton != null) {
            i = R.id.addFreeComment;
            MaterialTextView addFreeComment = (MaterialTextView) ViewFinder.findChildViewById(R.id.addFreeComment, view);
            if (addFreeComment != null) {
                i = R.id.addFreeCommentTitle;
                MaterialTextView addFreeCommentTitle = (MaterialTextView) ViewFinder.findChildViewById(R.id.addFreeCommentTitle, view);
                if (addFreeCommentTitle != null) {
                    i = R.id.addNoteButton;
                    MaterialButton addNoteButton = (MaterialButton) ViewFinder.findChildViewById(R.id.addNoteButton, view);
                    if (addNoteButton != null) {
                        i = R.id.addReactionButton;
                        MaterialButton addReactionButton = (MaterialButton) ViewFinder.findChildViewById(R.id.addReactionButton, view);
                        if (addReactionButton != null) {
                            i = R.id.addReward;
                            MaterialTextView addReward = (MaterialTextView) ViewFinder.findChildViewById(R.id.addReward, view);
                            if (addReward != null) {
                                i = R.id.addRewardButton;
                                MaterialButton addRewardButton = (MaterialButton) ViewFinder.findChildViewById(R.id.addRewardButton, view);
                                if (addRewardButton != null) {
                                    i = R.id.dayMoodBottomSheetBottomLayout;
                                    // dayMoodBottomSheetBottomLayout and mainScrollLayout are only
                                    // checked for presence; they are not passed to the binding
                                    // constructor.
                                    ConstraintLayout dayMoodBottomSheetBottomLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.dayMoodBottomSheetBottomLayout, view);
                                    if (dayMoodBottomSheetBottomLayout != null) {
                                        i = R.id.editButton;
                                        ImageButton editButton = (ImageButton) ViewFinder.findChildViewById(R.id.editButton, view);
                                        if (editButton != null) {
                                            i = R.id.editNoteButton;
                                            ImageButton editNoteButton = (ImageButton) ViewFinder.findChildViewById(R.id.editNoteButton, view);
                                            if (editNoteButton != null) {
                                                i = R.id.editRewardButton;
                                                ImageButton editRewardButton = (ImageButton) ViewFinder.findChildViewById(R.id.editRewardButton, view);
                                                if (editRewardButton != null) {
                                                    i = R.id.infoButton;
                                                    ImageButton infoButton = (ImageButton) ViewFinder.findChildViewById(R.id.infoButton, view);
                                                    if (infoButton != null) {
                                                        i = R.id.mainScrollLayout;
                                                        NestedScrollView mainScrollLayout = (NestedScrollView) ViewFinder.findChildViewById(R.id.mainScrollLayout, view);
                                                        if (mainScrollLayout != null) {
                                                            i = R.id.moodSheetClose;
                                                            ImageButton moodSheetClose = (ImageButton) ViewFinder.findChildViewById(R.id.moodSheetClose, view);
                                                            if (moodSheetClose != null) {
                                                                i = R.id.moodTitle;
                                                                TextView moodTitle = (TextView) ViewFinder.findChildViewById(R.id.moodTitle, view);
                                                                if (moodTitle != null) {
                                                                    i = R.id.rewardTitle;
                                                                    MaterialTextView rewardTitle = (MaterialTextView) ViewFinder.findChildViewById(R.id.rewardTitle, view);
                                                                    if (rewardTitle != null) {
                                                                        i = R.id.saveTasksFab;
                                                                        FloatingActionButton saveTasksFab = (FloatingActionButton) ViewFinder.findChildViewById(R.id.saveTasksFab, view);
                                                                        if (saveTasksFab != null) {
                                                                            i = R.id.taskList;
                                                                            RecyclerView taskList = (RecyclerView) ViewFinder.findChildViewById(R.id.taskList, view);
                                                                            if (taskList != null) {
                                                                                i = R.id.tasksNotFoundTitle;
                                                                                MaterialTextView tasksNotFoundTitle = (MaterialTextView) ViewFinder.findChildViewById(R.id.tasksNotFoundTitle, view);
                                                                                if (tasksNotFoundTitle != null) {
                                                                                    i = R.id.tasksTitleText;
                                                                                    MaterialTextView tasksTitleText = (MaterialTextView) ViewFinder.findChildViewById(R.id.tasksTitleText, view);
                                                                                    if (tasksTitleText != null) {
                                                                                        i = R.id.titleBackground;
                                                                                        ConstraintLayout titleBackground = (ConstraintLayout) ViewFinder.findChildViewById(R.id.titleBackground, view);
                                                                                        if (titleBackground != null) {
                                                                                            i = R.id.winDayEmoji;
                                                                                            MaterialTextView winDayEmoji = (MaterialTextView) ViewFinder.findChildViewById(R.id.winDayEmoji, view);
                                                                                            if (winDayEmoji != null) {
                                                                                                i = R.id.winDayEmojiLayout;
                                                                                                RelativeLayout winDayEmojiLayout = (RelativeLayout) ViewFinder.findChildViewById(R.id.winDayEmojiLayout, view);
                                                                                                if (winDayEmojiLayout != null) {
                                                                                                    // The layout's root must be a CoordinatorLayout; any
                                                                                                    // other root fails this cast with
                                                                                                    // ClassCastException.
                                                                                                    CoordinatorLayout root = (CoordinatorLayout) view;
                                                                                                    binding = new SelectedDayTaskBottomSheetBinding(root, addButton, addFreeComment, addFreeCommentTitle, addNoteButton, addReactionButton, addReward, addRewardButton, editButton, editNoteButton, editRewardButton, infoButton, moodSheetClose, moodTitle, rewardTitle, saveTasksFab, taskList, tasksNotFoundTitle, tasksTitleText, titleBackground, winDayEmoji, winDayEmojiLayout);
                                                                                                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                                                                                    return root;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, a layout without editNoteButton
        // throws with that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This removal pairs with the registration in onCreateView, so the database's list stops
        // holding this sheet once its view is gone.
        getDataBaseHandler().listeners.remove(this);
        // The binding is dropped so the destroyed view hierarchy is not retained; any later
        // binding access, such as through updateContent, throws NullPointerException.
        binding = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // loadCount is reset only when no load is in progress; isLoading is cleared either way, so
        // the next dismissal does reset it. Example: with isLoading true and loadCount 2, one
        // dismissal leaves loadCount at 2 and isLoading false, and the next one sets loadCount to
        // 0.
        if (!getGraphViewModel().isLoading) {
            getGraphViewModel().loadCount = 0;
        }
        getGraphViewModel().isLoading = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Deferred until the first layout, when the dialog and its behavior exist, so the sheet
        // can be expanded.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new SelectedDayTaskBottomSheet$ExpandSheetOnLayoutListener(view, this));
        // A zero date falls back to GraphViewModel.startMillis; any other value set by the caller
        // is kept.
        if (selectedTimeMillis == 0) {
            selectedTimeMillis = ((GraphViewModel) graphViewModel.getValue()).startMillis;
        }
        ((AddTodayMoodViewModel) addTodayMoodViewModel.getValue()).calendar.setTimeInMillis(selectedTimeMillis);
        // The calendar has just been set to selectedTimeMillis, and the adapter, cursor query and
        // titles below all read the date back from it.
        this.adapter = new SelectedDayTasksAdapter(getDataBaseHandler(), ((AddTodayMoodViewModel) addTodayMoodViewModel.getValue()).calendar.getTimeInMillis(), new TaskInfoCallback());
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        this.binding.taskList.setLayoutManager(layoutManager);
        RecyclerView recyclerView = this.binding.taskList;
        SelectedDayTasksAdapter selectedDayTasksAdapter = this.adapter;
        if (selectedDayTasksAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView.setAdapter(selectedDayTasksAdapter);
        // The fall-down layout animation plays when the list lays out its items.
        this.binding.taskList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down));
        SelectedDayTasksAdapter selectedDayTasksAdapter2 = this.adapter;
        if (selectedDayTasksAdapter2 != null) {
            // The adapter shows the rows of the cursor returned for the selected date.
            selectedDayTasksAdapter2.swapCursor(getDataBaseHandler().getTasksCursorForDate(((AddTodayMoodViewModel) addTodayMoodViewModel.getValue()).calendar.getTimeInMillis()));
            GradientDrawable drawable = new GradientDrawable();
            // All eight radii are zero, which gives the title background square corners on all
            // four sides.
            drawable.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
            drawable.setColor(getResources().getColor(R.color.purple_200));
            this.binding.titleBackground.setBackground(drawable);
            TextView moodTitle = this.binding.moodTitle;
            String date = DateFormatter.formatDate(((AddTodayMoodViewModel) addTodayMoodViewModel.getValue()).calendar.getTimeInMillis());
            // The default title is the formatted date; a positive loadCount replaces it below.
            moodTitle.setText(date);
            // Each of the three listener classes is used with indexes 0 to 2 across nine buttons,
            // together with this sheet. The index and class passed are the only things that tell
            // these listeners apart, so each pair must stay on its button.
            this.binding.editButton.setOnClickListener(new SelectedDayInfoClickListener(0, this));
            this.binding.moodSheetClose.setOnClickListener(new SelectedDayEditClickListener(0, this));
            this.binding.addButton.setOnClickListener(new SelectedDayAddClickListener(0, this));
            this.binding.infoButton.setOnClickListener(new SelectedDayInfoClickListener(1, this));
            this.binding.addReactionButton.setOnClickListener(new SelectedDayEditClickListener(1, this));
            this.binding.addNoteButton.setOnClickListener(new SelectedDayAddClickListener(1, this));
            this.binding.editNoteButton.setOnClickListener(new SelectedDayInfoClickListener(2, this));
            this.binding.addRewardButton.setOnClickListener(new SelectedDayEditClickListener(2, this));
            this.binding.editRewardButton.setOnClickListener(new SelectedDayAddClickListener(2, this));
            // A positive loadCount shows the save button, hands this count to its listener and
            // retitles the sheet.
            final int i = ((GraphViewModel) graphViewModel.getValue()).loadCount;
            if (i > 0) {
                this.binding.saveTasksFab.setVisibility(0);
                this.binding.saveTasksFab.setOnClickListener(new SelectedDayNextDayClickListener(i, this));
                // This builds midnight today in the device's time zone by zeroing HOUR_OF_DAY (11)
                // and MINUTE (12). The helper's result is compared with the selected date to
                // choose between the today title and the dated title.
                Calendar instance = Calendar.getInstance(Locale.US);
                instance.setTimeInMillis(System.currentTimeMillis());
                instance.set(11, 0);
                instance.set(12, 0);
                if (DateFormatter.clearSecondsAndMillis(instance) == ((AddTodayMoodViewModel) addTodayMoodViewModel.getValue()).calendar.getTimeInMillis()) {
                    this.binding.moodTitle.setText(getString(R.string.update_task_status_today));
                    return;
                } else {
                    this.binding.moodTitle.setText(getString(R.string.update_task_status_other_day, new Object[]{DateFormatter.formatDate(((AddTodayMoodViewModel) addTodayMoodViewModel.getValue()).calendar.getTimeInMillis())}));
                    return;
                }
            }
            // 8 is View.GONE; with no load count the save button is taken out of the layout.
            this.binding.saveTasksFab.setVisibility(8);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * Adapter item callback that opens a TodaysTaskInfoBottomSheet for the tapped task and returns
     * Unit.
     */
    private final class TaskInfoCallback extends Lambda implements Function1 {
        TaskInfoCallback() {
            super(1);
        }

        @Override
        public final Object invoke(Object item) {
            TaskData taskData = (TaskData) item;
            Intrinsics.checkNotNullParameter(taskData, "it");
            TodaysTaskInfoBottomSheet todaysTaskInfoBottomSheet = new TodaysTaskInfoBottomSheet();
            // A task tied to a challenge is passed by its challengeId, any other by its createdId,
            // and the hasChallenge flag is passed alongside to say which id was sent.
            todaysTaskInfoBottomSheet.setTaskInfo(taskData.hasChallenge() ? taskData.challengeId : taskData.createdId, taskData.taskDate, taskData.hasChallenge());
            // Using the child fragment manager ties the info sheet's lifetime to this sheet.
            FragmentManager childFragmentManager = SelectedDayTaskBottomSheet.this.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            todaysTaskInfoBottomSheet.show(childFragmentManager, "TodaysTaskInfoBottomSheet");
            return Unit.INSTANCE;
        }
    }

    /**
     * Returns the assigned TaskDatabase, or throws UninitializedPropertyAccessException if none
     * has been set.
     */
    public final TaskDatabase getDataBaseHandler() {
        TaskDatabase taskDatabase = this.dataBaseHandler;
        if (taskDatabase != null) {
            return taskDatabase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataBaseHandler");
        throw null;
    }

    /**
     * Each of these getters resolves its lazy, which creates the ViewModel on the first call.
     */
    public final GetDaysTasksViewModel getDaysTasksViewModel() {
        return (GetDaysTasksViewModel) getDaysTasksViewModel.getValue();
    }

    public final GraphViewModel getGraphViewModel() {
        return (GraphViewModel) graphViewModel.getValue();
    }

    public final AddTodayMoodViewModel getAddTodayMoodViewModel() {
        return (AddTodayMoodViewModel) addTodayMoodViewModel.getValue();
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
        // requireView throws once the view is gone; the exception is swallowed, so an onExit after
        // onDestroyView does nothing. Otherwise the runnable is queued on the view's handler and
        // runs after the current event.
        try {
            requireView().post(new PostedRunnable(12, this));
        } catch (Exception unused) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database every time the sheet resumes, so changes made while it was
        // covered are shown.
        updateContent();
    }

    /**
     * Rebuilds the task header, win emoji, note and reward sections from the selected date's day
     * summary. There are three task branches: tasks dated before now, tasks dated from now on, and
     * no summary or no tasks.
     */
    public final void updateContent() {
        DateTasksAndNote daySummary = getDataBaseHandler().getDaySummary(((AddTodayMoodViewModel) addTodayMoodViewModel.getValue()).calendar.getTimeInMillis());
        // Hidden first; only the won-day path below shows it again.
        this.binding.winDayEmojiLayout.setVisibility(8);
        // date < now separates days that are past or already begun from later days; later days get
        // no done count.
        if (daySummary != null && daySummary.hasTasks && daySummary.date < System.currentTimeMillis()) {
            this.binding.tasksNotFoundTitle.setVisibility(8);
            ArrayList<TaskData> taskListForDate = getDataBaseHandler().getTaskListForDate(((AddTodayMoodViewModel) addTodayMoodViewModel.getValue()).calendar.getTimeInMillis());
            // size counts all tasks for the date and size2 the done ones; they are passed to the
            // header as (done, total), for example (3, 5).
            int size = taskListForDate.size();
            ArrayList<Object> doneTasks = new ArrayList<>();
            for (Object task : taskListForDate) {
                if (((TaskData) task).isDone) {
                    doneTasks.add(task);
                }
            }
            int size2 = doneTasks.size();
            this.binding.tasksTitleText.setText(getString(R.string.label_tasks_done_info, new Object[]{Integer.valueOf(size2), Integer.valueOf(size)}));
            boolean goalIsAchieved = false;
            // An empty list never wins the day in either mode. Half-done compares done with
            // not-done tasks: 5 tasks with 3 done gives 3 >= 2, a win, while 2 done gives 2 >= 3
            // and fails. Without half-done, every task must be done, as in 5 of 5.
            if (size > 0) {
                Context requireContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // In half-done mode the day is won once at least half of the tasks are done.
                if (AppPreferences.isHalfDone(requireContext) ? ((float) size2) >= ((float) (size - size2)) : size2 == size) {
                    goalIsAchieved = true;
                }
            }
            // A won day shows the great-day emoji from the mood settings and sets
            // RateAppViewModel.dayWon; nothing in this class sets that flag back to false.
            if (goalIsAchieved) {
                MaterialTextView materialTextView = this.binding.winDayEmoji;
                CharSequence emoji = getDataBaseHandler().getMoodSettings().getGreatDay();
                materialTextView.setText(emoji);
                this.binding.winDayEmojiLayout.setVisibility(0);
                ((RateAppViewModel) rateAppViewModel.getValue()).dayWon = true;
            }
            this.binding.addReactionButton.setText(getString(R.string.edit_task_list));
        } else if (daySummary != null && daySummary.hasTasks) {
            this.binding.tasksNotFoundTitle.setVisibility(8);
            this.binding.addReactionButton.setText(getString(R.string.edit_task_list));
            this.binding.tasksTitleText.setText(getString(R.string.label_tasks));
            // With a load count, the button and empty-state text switch to achievement wording and
            // GetDaysTasksViewModel.dataLoaded becomes true; without one, dataLoaded becomes
            // false.
            if (((GraphViewModel) graphViewModel.getValue()).loadCount > 0) {
                this.binding.addReactionButton.setText(getString(R.string.select_achievements));
                this.binding.tasksNotFoundTitle.setText(getString(R.string.no_tasks_added_add_achievements));
                ((GetDaysTasksViewModel) getDaysTasksViewModel.getValue()).dataLoaded = true;
            } else {
                ((GetDaysTasksViewModel) getDaysTasksViewModel.getValue()).dataLoaded = false;
            }
        } else {
            // No summary or no tasks: the not-found title is shown (0 is View.VISIBLE).
            this.binding.tasksNotFoundTitle.setVisibility(0);
            this.binding.addReactionButton.setText(getString(R.string.action_add_todays_tasks));
            this.binding.tasksTitleText.setText(getString(R.string.label_tasks));
            // This is the same load-count switch as in the branch above.
            if (((GraphViewModel) graphViewModel.getValue()).loadCount > 0) {
                this.binding.addReactionButton.setText(getString(R.string.select_achievements));
                this.binding.tasksNotFoundTitle.setText(getString(R.string.no_tasks_added_add_achievements));
                ((GetDaysTasksViewModel) getDaysTasksViewModel.getValue()).dataLoaded = true;
            } else {
                ((GetDaysTasksViewModel) getDaysTasksViewModel.getValue()).dataLoaded = false;
            }
        }
        // The note section has three states. With a load count and an empty, non-null note, every
        // note view is gone. A non-empty note is shown with its edit button. In every other case,
        // including a null summary or null note, the add button shows and the title is INVISIBLE
        // (4), which keeps its space.
        if (((GraphViewModel) graphViewModel.getValue()).loadCount != 0 && daySummary != null && daySummary.note != null && daySummary.note.length() == 0) {
            this.binding.addNoteButton.setVisibility(8);
            this.binding.editNoteButton.setVisibility(8);
            this.binding.addFreeComment.setVisibility(8);
            this.binding.addFreeCommentTitle.setVisibility(8);
        } else if (daySummary != null && daySummary.note != null && daySummary.note.length() > 0) {
            this.binding.addFreeComment.setText(daySummary.note);
            this.binding.addNoteButton.setVisibility(8);
            this.binding.editNoteButton.setVisibility(0);
            this.binding.addFreeComment.setVisibility(0);
            this.binding.addFreeCommentTitle.setVisibility(0);
        } else {
            this.binding.addFreeComment.setText(getString(R.string.label_no_note));
            this.binding.addNoteButton.setVisibility(0);
            this.binding.editNoteButton.setVisibility(8);
            this.binding.addFreeComment.setVisibility(8);
            this.binding.addFreeCommentTitle.setVisibility(4);
        }
        // The reward section follows the same three states as the note. For example, loadCount 1
        // with reward "" hides all reward views, while loadCount 0 with reward "" shows the add
        // button.
        if (((GraphViewModel) graphViewModel.getValue()).loadCount != 0 && daySummary != null && daySummary.reward != null && daySummary.reward.length() == 0) {
            this.binding.addRewardButton.setVisibility(8);
            this.binding.editRewardButton.setVisibility(8);
            this.binding.addReward.setVisibility(8);
            this.binding.rewardTitle.setVisibility(8);
        } else if (daySummary != null && daySummary.reward != null && daySummary.reward.length() > 0) {
            this.binding.addReward.setText(daySummary.reward);
            this.binding.addRewardButton.setVisibility(8);
            this.binding.editRewardButton.setVisibility(0);
            this.binding.addReward.setVisibility(0);
            this.binding.rewardTitle.setVisibility(0);
        } else {
            this.binding.addReward.setText(getString(R.string.label_no_reward));
            this.binding.addReward.setVisibility(8);
            this.binding.rewardTitle.setVisibility(4);
            this.binding.addRewardButton.setVisibility(0);
            this.binding.editRewardButton.setVisibility(8);
        }
    }
}
