/*
 * RecyclerView adapter for picking tasks for the view model's selectedDate, showing header rows
 * and task rows from the items list. getItemViewType maps a HeaderOrTask with null taskData to a
 * header (2) and any other to a task (1), and onCreateViewHolder inflates the matching layout.
 * Binding asks the view model whether a task is selected, and for its stored note and reminder; it
 * asks TaskDatabase for the day's reward and for the day's entry of unselected tasks. Clicks go to
 * listener objects that receive this adapter, whose callback fields are set in the constructor.
 * TaskSnapshot carries the task lists the view model posts.
 */
package com.syvonix.winyourday.ui.tasks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clicklisteners.SwitchClickListener;
import app.clicks.ClickListenerTag;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.journey.listeners.TaskSheetClickListener;
import app.reminder.injection.ActiveAlarm;
import app.ui.home.TaskRowClickListener;

import com.google.android.material.button.MaterialButton;
import com.syvonix.winyourday.R;

import app.view.ColorUtils;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;


public final class TaskSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final TaskDatabase databaseHandler;
    public final GetDaysTasksViewModel viewModel;
    public final Function0<Unit> onAddTaskClick;
    public final Function0<Unit> onAddRewardClick;

    /**
     * Rows in display order; getItemCount, getItemViewType and onBindViewHolder all index it by
     * adapter position, so any change to it must be matched by the adapter's notify calls.
     */
    public final ArrayList<HeaderOrTask> items = new ArrayList<>();

    /**
     * The adapter reads the view model's state on every bind instead of copying it, so binding
     * always reflects the current selection.
     */
    public TaskSelectionAdapter(TaskDatabase databaseHandler, GetDaysTasksViewModel viewModel, Function0<Unit> onAddTaskClick, Function0<Unit> onAddRewardClick, Function0<Unit> onEmotionClick, Function1<TaskData, Unit> onTaskToggle) {
        this.databaseHandler = databaseHandler;
        this.viewModel = viewModel;
        this.onAddTaskClick = onAddTaskClick;
        this.onAddRewardClick = onAddRewardClick;
        this.onEmotionClick = onEmotionClick;
        this.onTaskToggle = onTaskToggle;
    }

    public final Function0<Unit> onEmotionClick;
    public final Function1<TaskData, Unit> onTaskToggle;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    // Items without task data are headers (view type 2), all others are tasks (view type 1).
    @Override
    public final int getItemViewType(int i) {
        return items.get(i).taskData == null ? 2 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than 1 gets a header holder.
        if (i == 1) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.task_selection_list_item, viewGroup, false);
            viewHolder = new TaskViewHolder(inflate);
        } else {
            View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_emotion_header, viewGroup, false);
            viewHolder = new HeaderViewHolder(inflate2);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String note;
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            // A header made through the mask constructor has null text, which a TextView shows as
            // empty.
            headerViewHolder.headerTextView.setText(items.get(i).headerText);
            if (items.get(i).showAddTaskButton) {
                // 0 is View.VISIBLE and 8 is View.GONE; binding uses these values throughout.
                headerViewHolder.addTaskButton.setVisibility(0);
            } else {
                headerViewHolder.addTaskButton.setVisibility(8);
            }
            // Listeners are rebuilt on every bind because a recycled holder may come from another
            // row.
            headerViewHolder.addTaskButton.setOnClickListener(new SwitchClickListener(15 ,this));


            // Reward controls appear only in headers that show the add-task button; other headers
            // hide all three reward views, so a recycled holder cannot keep them visible.
            if (items.get(i).showAddTaskButton) {
                String dayReward = databaseHandler.getDayReward(viewModel.selectedDate);
                // A missing or empty reward for selectedDate hides the reward text and shows the
                // add label; a reward such as "Ice cream" shows the title and that text and
                // switches the button to the edit label.
                if (dayReward == null || dayReward.length() == 0) {
                    headerViewHolder.rewardTitle.setVisibility(8);
                    headerViewHolder.rewardInfo.setVisibility(8);
                    headerViewHolder.addRewardButton.setText(viewHolder.itemView.getContext().getString(R.string.action_add_reward));
                } else {
                    headerViewHolder.rewardTitle.setVisibility(0);
                    headerViewHolder.rewardInfo.setVisibility(0);
                    headerViewHolder.rewardInfo.setText(dayReward);


                    headerViewHolder.addRewardButton.setText(viewHolder.itemView.getContext().getString(R.string.action_edit_reward));
                }
                headerViewHolder.addRewardButton.setVisibility(0);
            } else {
                headerViewHolder.addRewardButton.setVisibility(8);
                headerViewHolder.rewardTitle.setVisibility(8);
                headerViewHolder.rewardInfo.setVisibility(8);
            }

            headerViewHolder.addRewardButton.setOnClickListener(new ClickListenerTag(15 ,this));
        } else if (viewHolder instanceof TaskViewHolder) {
            Context context = viewHolder.itemView.getContext();
            TaskData taskData = items.get(i).taskData;
            // Throws if the row has no task data, which getItemViewType rules out for rows bound
            // as tasks.
            Intrinsics.checkNotNull(taskData);
            viewHolder.itemView.setOnClickListener(new TaskSheetClickListener(this, taskData, context, 1));
            TaskViewHolder taskViewHolder = (TaskViewHolder) viewHolder;
            taskViewHolder.emotionName.setText(taskData.title);
            ColorUtils.setEmotionTextColor(taskViewHolder.emotionName, taskData);
            ColorUtils.setEmotionTextColor(taskViewHolder.infoText, taskData);
            // The task's own note is used, or the title when the note is empty; the info text
            // shows only when that value differs from the title, e.g. title Run with an empty note
            // stays hidden, while note 5 km shows 5 km.
            if (taskData.note.length() > 0) {
                note = taskData.note;
            } else {
                note = taskData.title;
            }
            if (!(note.length() > 0) || Intrinsics.areEqual(note, taskData.title)) {
                taskViewHolder.infoText.setVisibility(8);
            } else {
                taskViewHolder.infoText.setText(note);
                taskViewHolder.infoText.setVisibility(0);
            }
            ColorUtils.setRippleBackgroundFromEmotion(taskViewHolder.imageBackground, taskData);
            ColorUtils.bindEmojiOrImageWithListener(taskViewHolder.emotionLayout, taskData.emotionIcon, taskData.iconPath, taskData.color, taskData.createdId);

            // The change listener is cleared before setChecked below, so a listener left on this
            // recycled holder from an earlier row cannot fire for the change made in code.
            taskViewHolder.checkTask.setOnCheckedChangeListener(null);

            // A positive opacity with a dark task color gives a light tint (purple_200 when
            // checked, white otherwise); zero or negative opacity, or a light color, keeps
            // purple_500 for both states.
            double calculateProgress2 = ColorUtils.getEmotionOpacity(taskData);
            if (calculateProgress2 <= 0.0d || !ColorUtils.isColorDark(calculateProgress2, taskData.color)) {
                taskViewHolder.checkTask.setButtonTintList(new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[0]}, new int[]{ContextCompat.getColor(taskViewHolder.checkTask.getContext(), R.color.purple_500), ContextCompat.getColor(taskViewHolder.checkTask.getContext(), R.color.purple_500)}));
            } else {
                taskViewHolder.checkTask.setButtonTintList(new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[0]}, new int[]{ContextCompat.getColor(taskViewHolder.checkTask.getContext(), R.color.purple_200), ContextCompat.getColor(taskViewHolder.checkTask.getContext(), R.color.white)}));
            }

            // Whether the row is selected comes from the view model's tasks by createdId, not from
            // the database.
            boolean containsTask = viewModel.containsTask(taskData);
            taskViewHolder.checkTask.setChecked(containsTask);

            if (containsTask) {
                // The selected copy's note is shown when it is non-empty and differs from the
                // row's title; a null lookup hides the info text.
                TaskData task = viewModel.findTask(taskData.createdId);
                TaskData taskData2 = task;

                boolean z;
                if (taskData2 != null && taskData2.note != null && taskData2.note.length() > 0) {
                    z = true;
                } else {
                    z = false;
                }
                if (!z || Intrinsics.areEqual(taskData2.note, taskData.title)) {
                    taskViewHolder.infoText.setVisibility(8);
                } else {
                    taskViewHolder.infoText.setText(taskData2.note);
                    taskViewHolder.infoText.setVisibility(0);
                }
            }
            else {
                // For unselected rows, the entry is looked up for viewModel.selectedDate.
                TaskData byCreatedOnDate = this.databaseHandler.getTaskByCreatedOnDate(taskData.createdId, viewModel.selectedDate);
                TaskData taskData3 = byCreatedOnDate;
                // A stored entry shows its own note when that note is non-empty and differs from
                // the entry's own title, not the row's; otherwise the info text is hidden.
                if (taskData3 != null) {
                    int visibility;
                    if (taskData3.note.length() > 0 && !Intrinsics.areEqual(taskData3.note, taskData3.title)) {
                        taskViewHolder.infoText.setText(taskData3.note);
                        visibility = 0;
                    } else {
                        visibility = 8;
                    }
                    taskViewHolder.infoText.setVisibility(visibility);

                } else {
                    // No entry for the selected date: fall back to the task's own note
                    int visibility;
                    if (taskData.note.length() == 0 || Intrinsics.areEqual(taskData.note, taskData.title)) {
                        visibility = 8;
                    } else {
                        taskViewHolder.infoText.setText(taskData.note);
                        visibility = 0;
                    }
                    taskViewHolder.infoText.setVisibility(visibility);
                }
            }

            // Taps are handled through this click listener; no checked-change listener is set
            // again after the one cleared above.
            taskViewHolder.checkTask.setOnClickListener(new TaskRowClickListener(this, taskData, context, viewHolder));

            // The reminder row shows only when a reminder's lastTriggered equals selectedDate
            // exactly.
            ActiveAlarm findReminder = viewModel.findReminder(taskData.createdId, viewModel.selectedDate);
            if (findReminder != null) {
                taskViewHolder.reminderLayout.setVisibility(0);
                // Calendar fields 13 and 14 are SECOND and MILLISECOND, so the shown time is cut
                // to the minute.
                Calendar instance = Calendar.getInstance(Locale.GERMAN);
                instance.setTimeInMillis(findReminder.alarmTime);
                instance.set(13, 0);
                instance.set(14, 0);
                // The pattern follows the device's 24-hour setting: 18:05 prints as 18:05 or as
                // 06:05PM, with the AM/PM text and time zone taken from the defaults, since
                // SimpleDateFormat is built with neither given.
                String format = android.text.format.DateFormat.is24HourFormat(context) ? new SimpleDateFormat("HH:mm").format(new Date(instance.getTimeInMillis())) : new SimpleDateFormat("hh:mma").format(new Date(instance.getTimeInMillis()));
                taskViewHolder.reminderText.setText(format);
                ColorUtils.setEmotionTextColor(taskViewHolder.reminderText, taskData);
                ColorUtils.tintImageByEmotion(taskViewHolder.taskReminderImage, taskData);
            } else {
                taskViewHolder.reminderLayout.setVisibility(8);
            }
        }
    }

    /**
     * Pair of task lists handed from the view model to observers; equals and hashCode go by list
     * contents, so two separate snapshots with equal lists compare equal, and a snapshot's hash
     * changes when its lists are edited in place.
     */
    public static final class TaskSnapshot {
        public final List<TaskData> allTasks;
        public final List<TaskData> favorites;

        /**
         * The lists are stored as given, not copied, so later changes made by the caller show
         * through.
         */
        public TaskSnapshot(ArrayList arrayList, ArrayList arrayList2) {
            allTasks = arrayList;
            favorites = arrayList2;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TaskSnapshot)) {
                return false;
            }
            TaskSnapshot taskFavoriteAndNormalData = (TaskSnapshot) obj;
            if (!Intrinsics.areEqual(allTasks, taskFavoriteAndNormalData.allTasks)) {
                return false;
            }
            if (!Intrinsics.areEqual(favorites, taskFavoriteAndNormalData.favorites)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return (allTasks.hashCode() * 31) + favorites.hashCode();
        }

        @Override
        public final String toString() {
            return "TaskFavoriteAndNormalData(allTasks=" + allTasks + ", favorites=" + favorites + ")";
        }
    }

    /**
     * Looks up the five header views once per holder; a view of the wrong type fails its cast
     * here, while a missing id leaves the field null.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final MaterialButton addTaskButton;
        public final TextView headerTextView;
        public final MaterialButton addRewardButton;
        public final TextView rewardTitle;
        public final TextView rewardInfo;

        public HeaderViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.selectionHeader);
            headerTextView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.addTaskButton);
            addTaskButton = (MaterialButton) findViewById2;
            View findViewById3 = view.findViewById(R.id.addRewardButton);
            addRewardButton = (MaterialButton) findViewById3;
            View findViewById4 = view.findViewById(R.id.rewardTitle);
            rewardTitle = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.rewardInfo);
            rewardInfo = (TextView) findViewById5;
        }
    }

    /**
     * Holds the task row's views, found once when the holder is made; emotionLayout,
     * imageBackground and reminderLayout are kept as plain Views because only generic View calls
     * are made on them.
     */
    public static final class TaskViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkTask;

        public final TextView emotionName;
        public final View emotionLayout;
        public final TextView infoText;
        public final ImageView taskReminderImage;
        public final TextView reminderText;
        public final View imageBackground;
        public final View reminderLayout;

        public TaskViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.emotionName);
            emotionName = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.infoText);
            infoText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.reminderText);
            reminderText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.reminderLayout);
            reminderLayout = findViewById4;
            View findViewById5 = view.findViewById(R.id.imageBackground);
            imageBackground = findViewById5;
            View findViewById6 = view.findViewById(R.id.emotion_emoji_or_image_layout);
            emotionLayout = findViewById6;
            View findViewById7 = view.findViewById(R.id.checkTask);
            checkTask = (CheckBox) findViewById7;

            View findViewById8 = view.findViewById(R.id.taskReminderImage);
            taskReminderImage = (ImageView) findViewById8;
        }
    }

    /**
     * One row of items: a task row when taskData is set, otherwise a header carrying headerText
     * and whether the add-task and reward controls appear.
     */
    public static final class HeaderOrTask {
        public final TaskData taskData;
        public final String headerText;
        public final boolean showAddTaskButton;

        /**
         * Mask 7 has the lowest bit set, so this makes a header with null task data, null text and
         * no add-task button.
         */
        public HeaderOrTask() {
            this(7, null);
        }

        // Bit 1 of the mask set means the task data takes its default (null)
        public HeaderOrTask(int defaultsMask, TaskData taskData) {
            // Only the lowest bit is read: mask 6 keeps the given taskData and mask 7 drops it;
            // this path always leaves the header text null and the button off.
            this((defaultsMask & 1) != 0 ? null : taskData, null, false);
        }

        public HeaderOrTask(TaskData taskData, String str, boolean z) {
            this.taskData = taskData;
            this.headerText = str;
            this.showAddTaskButton = z;
        }

        /**
         * Rows are equal when the task data (by its own equals), the header text and the button
         * flag all match.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HeaderOrTask)) {
                return false;
            }
            HeaderOrTask headerOrTask = (HeaderOrTask) obj;
            if (!Intrinsics.areEqual(taskData, headerOrTask.taskData)) {
                return false;
            }
            if (!Intrinsics.areEqual(headerText, headerOrTask.headerText)) {
                return false;
            }

            boolean z = showAddTaskButton;
            boolean z2 = headerOrTask.showAddTaskButton;
            return z == z2;
        }

        @Override
        public final int hashCode() {
            // Worked case: null task data and null text with the button shown give 0, then 0 * 31
            // = 0, plus 1 = 1.
            int hashCode = taskData == null ? 0 : taskData.hashCode() * 31;
            boolean z = false;

            int hashCode2 = hashCode + (headerText == null ? 0 : headerText.hashCode());
            int i = hashCode2 * 31;
            boolean z2 = showAddTaskButton;
            if (z2) {
                z = true;
            }
            return i + (z ? 1 : 0);
        }

        @Override
        public final String toString() {
            return "HeaderOrTask(taskData=" + taskData + ", headerTxt=" + headerText + ", showAddTaskButton=" + showAddTaskButton + ")";
        }

    }
}
