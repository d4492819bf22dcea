/*
 * Shows one task for a chosen day in an always-expanded bottom sheet, and wires its done, favorite
 * and reminder switches and its buttons to listener objects. Callers set the task id, day and
 * template flag through setTaskInfo and assign dataBaseHandler before the view is created, because
 * both onViewCreated and onResume read them. onCreateView builds the binding, onViewCreated loads
 * the task and sets the switches and reminder time, and onResume loads it again and repaints the
 * title, colors and button actions. The loaded task is kept in a field and passed to the
 * activity-scoped view model when the sheet is dismissed.
 */
package app.taskinfo;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelLazy;

import app.binding.EmojiItemBinding;
import app.binding.TodaysTaskInfoBinding;
import app.callbacks.PermissionResultCallback;
import app.clicklisteners.SwitchClickListener;
import app.clicks.IndexedClickListener;
import app.clicks.MultiActionClickListener;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.util.DateFormatter;
import app.journey.listeners.ToggleCheckedListener;
import app.util.ViewFinder;
import app.util.Logger;
import app.notification2.CheckChangeListener;
import app.reminder.injection.ActiveAlarm;
import androidx.fragment.app.FragmentViewModelLazyKt;
import app.view.ColorUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.tasks.GetDaysTasksViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.Calendar;
import java.util.Locale;

public final class TodaysTaskInfoBottomSheet extends MoreInfoSheetBase {
    public static final int noFlags;
    /**
     * View binding created in onCreateView and set to null in onDestroyView, so it can only be
     * used while the view exists.
     */
    public TodaysTaskInfoBinding binding;
    public TaskDatabase dataBaseHandler;
    /**
     * Day being shown, in epoch milliseconds. It is used for the task lookup and the reminder
     * lookup, and it hides the reminder section for past days.
     */
    public long dateMillis;
    public ActivityResultLauncher<String> permissionLauncher;
    /**
     * Task loaded by the latest onViewCreated or onResume. It is null when no lookup found one,
     * and in that case the sheet dismisses itself.
     */
    public TaskData task;
    public long taskId;
    /**
     * When true, the task comes from getChallengeTaskForDay. When false, it comes from
     * getTaskByCreated, with a second try using date 0.
     */
    public boolean useTemplate;
    /**
     * Lazy holder for the view model; nothing is created until getValue is first called.
     */
    public final ViewModelLazy viewModel$delegate;

    static {
        noFlags = 0;
    }

    public TodaysTaskInfoBottomSheet() {
        super();
        // The store, creation extras and factory all come from the hosting activity, so the view
        // model lives in the activity's store and outlives this sheet. Each provider calls
        // requireActivity, so the first getValue must happen while the fragment is attached.
        this.viewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(GetDaysTasksViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(this), new ViewModelFactoryProvider(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated sheet dismisses itself, yet inflation continues below so that a view is
        // still returned.
        if (savedInstanceState != null) {
            dismiss();
        }
        View findViewById = inflater.inflate(R.layout.todays_task_info_bottom_sheet, container, false);
        // i always holds the id of the view looked up last. When any lookup returns null, the
        // nested ifs fall through and the exception below names exactly that id.
        int i = R.id.add_emotion_secondary_name;
        MaterialTextView addEmotionSecondaryName = (MaterialTextView) ViewFinder.findChildViewById(R.id.add_emotion_secondary_name, findViewById);
        if (addEmotionSecondaryName != null) {
            i = R.id.addFab;
            FloatingActionButton addFab = (FloatingActionButton) ViewFinder.findChildViewById(R.id.addFab, findViewById);
            if (addFab != null) {
                i = R.id.addMoodSheetClose;
                ImageButton addMoodSheetClose = (ImageButton) ViewFinder.findChildViewById(R.id.addMoodSheetClose, findViewById);
                if (addMoodSheetClose != null) {
                    i = R.id.daily_task;
                    // daily_task, label_save_as_task_template and start_reminder are only checked
                    // for presence; they are not stored in the binding.
                    if (ViewFinder.findChildViewById(R.id.daily_task, findViewById) != null) {
                        i = R.id.deleteButton;
                        ImageButton deleteButton = (ImageButton) ViewFinder.findChildViewById(R.id.deleteButton, findViewById);
                        if (deleteButton != null) {
                            i = R.id.emotion_emoji_or_image_layout;
                            View emojiLayout = ViewFinder.findChildViewById(R.id.emotion_emoji_or_image_layout, findViewById);
                            if (emojiLayout != null) {
                                // The emoji layout gets its own nested binding, whose root is
                                // filled in onResume.
                                EmojiItemBinding bind = EmojiItemBinding.bind(emojiLayout);
                                i = R.id.favoriteSwitch;
                                SwitchMaterial favoriteSwitch = (SwitchMaterial) ViewFinder.findChildViewById(R.id.favoriteSwitch, findViewById);
                                if (favoriteSwitch != null) {
                                    i = R.id.journalEntryTitle;
                                    TextView journalEntryTitle = (TextView) ViewFinder.findChildViewById(R.id.journalEntryTitle, findViewById);
                                    if (journalEntryTitle != null) {
                                        i = R.id.label_save_as_task_template;
                                        if (ViewFinder.findChildViewById(R.id.label_save_as_task_template, findViewById) != null) {
                                            i = R.id.permissionLayout;
                                            MaterialCardView permissionLayout = (MaterialCardView) ViewFinder.findChildViewById(R.id.permissionLayout, findViewById);
                                            if (permissionLayout != null) {
                                                i = R.id.reminderSwitch;
                                                SwitchMaterial reminderSwitch = (SwitchMaterial) ViewFinder.findChildViewById(R.id.reminderSwitch, findViewById);
                                                if (reminderSwitch != null) {
                                                    i = R.id.setDoneSwitch;
                                                    SwitchMaterial setDoneSwitch = (SwitchMaterial) ViewFinder.findChildViewById(R.id.setDoneSwitch, findViewById);
                                                    if (setDoneSwitch != null) {
                                                        i = R.id.setReminderLayout;
                                                        MaterialCardView setReminderLayout = (MaterialCardView) ViewFinder.findChildViewById(R.id.setReminderLayout, findViewById);
                                                        if (setReminderLayout != null) {
                                                            i = R.id.start_reminder;
                                                            if (ViewFinder.findChildViewById(R.id.start_reminder, findViewById) != null) {
                                                                i = R.id.timePicker;
                                                                TimePicker timePicker = (TimePicker) ViewFinder.findChildViewById(R.id.timePicker, findViewById);
                                                                if (timePicker != null) {
                                                                    i = R.id.titleBackground;
                                                                    ConstraintLayout titleBackground = (ConstraintLayout) ViewFinder.findChildViewById(R.id.titleBackground, findViewById);
                                                                    if (titleBackground != null) {
                                                                        // The inflated root is a NestedScrollView; it
                                                                        // becomes both the binding root and the fragment's
                                                                        // view.
                                                                        NestedScrollView root = (NestedScrollView) findViewById;
                                                                        this.binding = new TodaysTaskInfoBinding(root, addEmotionSecondaryName, addFab, addMoodSheetClose, deleteButton, bind, favoriteSwitch, journalEntryTitle, permissionLayout, reminderSwitch, setDoneSwitch, setReminderLayout, timePicker, titleBackground);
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
        // This point is reached only when a required view is missing. getResourceName turns the
        // stored id into a readable name for the message.
        String resourceName = findViewById.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        TaskData taskData = this.task;
        // When no task was loaded, for example after every lookup failed, nothing is passed to the
        // view model.
        if (taskData != null) {
            ((GetDaysTasksViewModel) this.viewModel$delegate.getValue()).removeTask(taskData);
        }
    }

    @Override
    public final void onResume() {
        TaskData taskForDay;
        TaskData taskByCreated;
        super.onResume();
        // This is the same lookup as in onViewCreated, repeated so the sheet shows current data
        // each time it resumes. Example: with useTemplate false and no task stored for dateMillis,
        // getTaskByCreated is tried again with date 0 before the result is left null.
        if (this.useTemplate) {
            taskForDay = getDataBaseHandler().getChallengeTaskForDay(this.taskId, this.dateMillis);
        } else {
            taskByCreated = getDataBaseHandler().getTaskByCreated(this.taskId, this.dateMillis);
            if (taskByCreated == null) {
                taskByCreated = getDataBaseHandler().getTaskByCreated(this.taskId, 0);
            }
            taskForDay = taskByCreated;
        }
        this.task = taskForDay;
        // dismiss does not return from this method, so the null check below is what stops the view
        // updates.
        if (taskForDay == null) {
            dismiss();
        }
        TaskData taskData = this.task;
        if (taskData == null) {
            return;
        }
        TodaysTaskInfoBinding todaysTaskInfoBinding2 = this.binding;
        todaysTaskInfoBinding2.journalEntryTitle.setText(taskData.title);
        TodaysTaskInfoBinding todaysTaskInfoBinding3 = this.binding;
        TextView textView = todaysTaskInfoBinding3.journalEntryTitle;
        ColorUtils.setEmotionTextColor(textView, taskData);
        // The eight zeros are the x and y radii of the four corners, so the title background has
        // square corners filled with the task's color.
        float[] fArr = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(fArr);
        gradientDrawable.setColor(taskData.color);
        TodaysTaskInfoBinding todaysTaskInfoBinding4 = this.binding;
        todaysTaskInfoBinding4.titleBackground.setBackground(gradientDrawable);
        TodaysTaskInfoBinding todaysTaskInfoBinding5 = this.binding;
        // The emoji or image, color and created id are bound into the nested emoji layout.
        FrameLayout root = todaysTaskInfoBinding5.emotionEmojiOrImageLayout.root;
        ColorUtils.bindEmojiOrImageWithListener(root, taskData.emotionIcon, taskData.iconPath, taskData.color, taskData.createdId);
        TodaysTaskInfoBinding todaysTaskInfoBinding6 = this.binding;
        ImageButton imageButton = todaysTaskInfoBinding6.addMoodSheetClose;
        // Both header buttons go through the same tinting check against the task.
        ColorUtils.tintButtonIfDark(imageButton, taskData);
        TodaysTaskInfoBinding todaysTaskInfoBinding7 = this.binding;
        ImageButton imageButton2 = todaysTaskInfoBinding7.deleteButton;
        ColorUtils.tintButtonIfDark(imageButton2, taskData);
        TodaysTaskInfoBinding todaysTaskInfoBinding8 = this.binding;
        // The click listeners are rebuilt on each resume so they hold the task object loaded just
        // now, not an earlier one.
        todaysTaskInfoBinding8.deleteButton.setOnClickListener(new MultiActionClickListener(5, this, taskData));
        TodaysTaskInfoBinding todaysTaskInfoBinding9 = this.binding;
        todaysTaskInfoBinding9.addFab.setOnClickListener(new IndexedClickListener(8, this, taskData));
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        TaskData taskByCreated;
        TaskData taskForDay;
        super.onViewCreated(view, savedInstanceState);
        // The listener removes itself on its first call, so the sheet setup below runs once, after
        // the first layout, when the dialog and its behavior exist.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final BottomSheetDialog dialog = (BottomSheetDialog) TodaysTaskInfoBottomSheet.this.getDialog();
                // If getDialog returns null, there is no behavior to configure and the sheet keeps
                // its default states.
                if (dialog == null) {
                    return;
                }
                final BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // A zero peek height leaves no partly shown resting position; with the callback
                // below, this keeps the sheet fully expanded.
                behavior.setPeekHeight(0);
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                    }

                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        // The sheet never rests collapsed; expand it again.
                        if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }
                });
            }
        });
        TodaysTaskInfoBinding todaysTaskInfoBinding = this.binding;
        // The close button's listener is attached before the task lookup, so it is in place even
        // when no task is found.
        todaysTaskInfoBinding.addMoodSheetClose.setOnClickListener(new SwitchClickListener(18, this));
        // The lookup mirrors onResume: template tasks are found by challenge day, and other tasks
        // by created id and day, then by created id with date 0.
        if (this.useTemplate) {
            taskForDay = getDataBaseHandler().getChallengeTaskForDay(this.taskId, this.dateMillis);
        } else {
            taskByCreated = getDataBaseHandler().getTaskByCreated(this.taskId, this.dateMillis);
            if (taskByCreated == null) {
                taskByCreated = getDataBaseHandler().getTaskByCreated(this.taskId, 0);
            }
            taskForDay = taskByCreated;
        }
        this.task = taskForDay;
        // As in onResume, dismiss lets the method keep running; the null check below ends it.
        if (taskForDay == null) {
            dismiss();
        }
        TaskData taskData2 = this.task;
        if (taskData2 == null) {
            return;
        }
        TodaysTaskInfoBinding todaysTaskInfoBinding2 = this.binding;
        MaterialTextView materialTextView = todaysTaskInfoBinding2.addEmotionSecondaryName;
        materialTextView.setText(taskData2.note);
        TodaysTaskInfoBinding todaysTaskInfoBinding3 = this.binding;
        // Each switch is set to its stored value before its listener is attached, so restoring the
        // state does not fire the listener. The done state is read for the task's own taskDate,
        // not for dateMillis.
        todaysTaskInfoBinding3.setDoneSwitch.setChecked(getDataBaseHandler().isTaskDone(taskData2.taskDate, taskData2));
        TodaysTaskInfoBinding todaysTaskInfoBinding4 = this.binding;
        todaysTaskInfoBinding4.setDoneSwitch.setOnCheckedChangeListener(new CheckChangeListener(3, this, taskData2));
        TodaysTaskInfoBinding todaysTaskInfoBinding5 = this.binding;
        // The favorite state is looked up by the task's created id.
        todaysTaskInfoBinding5.favoriteSwitch.setChecked(getDataBaseHandler().isFavoriteTask(taskData2.createdId));
        TodaysTaskInfoBinding todaysTaskInfoBinding6 = this.binding;
        todaysTaskInfoBinding6.favoriteSwitch.setOnCheckedChangeListener(new ToggleCheckedListener(4, this, taskData2));
        // For challenge tasks the permission card is set to GONE. The delete button is set to
        // INVISIBLE, so it keeps its space in the layout.
        if (taskData2.hasChallenge()) {
            TodaysTaskInfoBinding todaysTaskInfoBinding7 = this.binding;
            todaysTaskInfoBinding7.permissionLayout.setVisibility(8);
            TodaysTaskInfoBinding todaysTaskInfoBinding8 = this.binding;
            todaysTaskInfoBinding8.deleteButton.setVisibility(4);
        }
        // This gives midnight today in the device's default time zone; the locale argument does
        // not change the zone.
        final Calendar calendar3 = Calendar.getInstance(Locale.US);
        calendar3.set(Calendar.HOUR_OF_DAY, 0);
        calendar3.set(Calendar.MINUTE, 0);
        calendar3.set(Calendar.SECOND, 0);
        calendar3.set(Calendar.MILLISECOND, 0);
        long todayStart = calendar3.getTimeInMillis();
        // Reminders are offered only from today onward and never for challenge tasks. Example: a
        // dateMillis of 15:00 yesterday is below today's midnight, so the card and picker are
        // hidden and the switch is unchecked. A dateMillis exactly at today's midnight is not
        // below it, so the reminder branch runs.
        if (this.dateMillis < todayStart || taskData2.hasChallenge()) {
            TodaysTaskInfoBinding todaysTaskInfoBinding9 = this.binding;
            todaysTaskInfoBinding9.setReminderLayout.setVisibility(8);
            TodaysTaskInfoBinding todaysTaskInfoBinding10 = this.binding;
            todaysTaskInfoBinding10.timePicker.setVisibility(8);
            TodaysTaskInfoBinding todaysTaskInfoBinding11 = this.binding;
            todaysTaskInfoBinding11.reminderSwitch.setChecked(false);
        } else {
            // The view model is asked first, and the database is queried only when the view model
            // has no reminder for this task and day. Both lookups use resolveId rather than
            // createdId.
            ActiveAlarm resolvedReminder = ((GetDaysTasksViewModel) this.viewModel$delegate.getValue()).findReminder(taskData2.resolveId(), this.dateMillis);
            if (resolvedReminder == null) {
                resolvedReminder = getDataBaseHandler().getActiveAlarmForDate(taskData2.resolveId(), this.dateMillis);
            }
            if (resolvedReminder != null) {
                TodaysTaskInfoBinding todaysTaskInfoBinding12 = this.binding;
                todaysTaskInfoBinding12.reminderSwitch.setChecked(true);
                Calendar calendar = Calendar.getInstance(Locale.US);
                // The picker shows the alarm's local hour and minute. For example, an alarmTime at
                // 07:30 local time gives hour 7 and minute 30.
                calendar.setTimeInMillis(resolvedReminder.alarmTime);
                // setHour and setMinute exist from API 23; older versions need the Integer-based
                // setCurrentHour and setCurrentMinute.
                if (Build.VERSION.SDK_INT >= 23) {
                    TodaysTaskInfoBinding todaysTaskInfoBinding13 = this.binding;
                    todaysTaskInfoBinding13.timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                    TodaysTaskInfoBinding todaysTaskInfoBinding14 = this.binding;
                    todaysTaskInfoBinding14.timePicker.setMinute(calendar.get(Calendar.MINUTE));
                } else {
                    TodaysTaskInfoBinding todaysTaskInfoBinding14 = this.binding;
                    todaysTaskInfoBinding14.timePicker.setCurrentHour(Integer.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
                    TodaysTaskInfoBinding todaysTaskInfoBinding15 = this.binding;
                    todaysTaskInfoBinding15.timePicker.setCurrentMinute(Integer.valueOf(calendar.get(Calendar.MINUTE)));
                }
            } else {
                TodaysTaskInfoBinding todaysTaskInfoBinding12 = this.binding;
                todaysTaskInfoBinding12.reminderSwitch.setChecked(false);
            }
            // The picker is shown only if the switch ended up checked, so an existing reminder
            // opens with its time visible.
            updateReminderVisibility();
        }
        TodaysTaskInfoBinding todaysTaskInfoBinding16 = this.binding;
        // This listener is attached after both branches have set the switch, including the
        // past-day case where it is forced off.
        todaysTaskInfoBinding16.reminderSwitch.setOnCheckedChangeListener(new IndexedCheckedChangeListener(1, this));
        TodaysTaskInfoBinding todaysTaskInfoBinding17 = this.binding;
        // The picker's 12- or 24-hour display follows the device setting.
        todaysTaskInfoBinding17.timePicker.setIs24HourView(Boolean.valueOf(DateFormat.is24HourFormat(requireContext())));
    }

    /**
     * Returns the database handle, which must be assigned before onViewCreated. If it is not,
     * Kotlin's UninitializedPropertyAccessException is thrown, and the trailing return null is
     * never reached.
     */
    public final TaskDatabase getDataBaseHandler() {
        TaskDatabase taskDatabase = this.dataBaseHandler;
        if (taskDatabase != null) {
            return taskDatabase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataBaseHandler");
        return null;
    }

    /**
     * Must be called before the view is created, because onViewCreated and onResume load the task
     * from these three values. It also logs the formatted date.
     */
    public final void setTaskInfo(long taskId, long taskDate, boolean useTemplate) {
        this.taskId = taskId;
        this.dateMillis = taskDate;
        this.useTemplate = useTemplate;
        Logger.log("TodaysTaskInfoBottomSheet TaskDate:".concat(DateFormatter.formatDate(taskDate)));
    }

    /**
     * Keeps the time picker VISIBLE while the reminder switch is checked and GONE otherwise. It
     * reads binding, so it needs a live view.
     */
    public final void updateReminderVisibility() {
        if (binding.reminderSwitch.isChecked()) {
            binding.timePicker.setVisibility(0);
        } else {
            binding.timePicker.setVisibility(8);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher is registered in onCreate because AndroidX requires
        // registerForActivityResult to be called before the fragment is started.
        ActivityResultLauncher<String> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(9));
        this.permissionLauncher = registerForActivityResult;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed views; a later view gets a fresh binding
        // from onCreateView.
        this.binding = null;
    }
}
