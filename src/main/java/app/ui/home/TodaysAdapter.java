/*
 * RecyclerView adapter for a home screen list of today's tasks. The list is a header row, one task
 * row per cursor row, a note-and-reward row and a reminder row, in that order. updateData stores
 * display flags and challenges, then hands the new cursor to the inherited cursor adapter.
 * getItemCount, getItemViewType, getItemId and onBindViewHolder all derive each row's kind from
 * the same position arithmetic on cursor.getCount(). Task rows are bound from the cursor row plus
 * repository lookups; the other rows read the repository directly. Clicks are wired to small
 * listener classes that receive this adapter and a numeric action code.
 */
package app.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicklisteners.ActionClickListener;
import app.clicks.MultiActionClickListener;
import app.data.ChallengeData;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.dialog.InfoContentType;
import app.journey.listeners.CursorRecyclerAdapter;
import app.prefs.AppPreferences;
import app.util.DateFormatter;
import app.view.ColorUtils;
import com.google.android.material.button.MaterialButton;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.challenges.ChallengesAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import org.joda.time.DateTime;
import org.joda.time.Days;

public final class TodaysAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Used for string resources in task and reminder rows; header and note rows read strings from
     * the holder's own view context instead.
     */
    public final Context context;
    /**
     * Source for all task, alarm, challenge, note, reward and reminder data read during binding;
     * every bind queries it again rather than caching.
     */
    public final TaskDatabase repository;
    /**
     * Only used to decide whether a task counts as done; task, note, reward and challenge lookups
     * use the current clock instead.
     */
    public final long selectedDate;
    public final Function1<TaskData, Unit> onEmotionClick;
    public final Function0<Unit> onReminderClick;
    public final Function1<Boolean, Unit> onToggleClick;
    public final Function0<Unit> onAllowClick;
    public final Function2<String, Boolean, Unit> onNoteSaved;
    public final Function1<InfoContentType, Unit> onChallengeClick;
    public final Function1<TaskData, Unit> onInfoClick;

    /**
     * Switches the header's three texts between the plan-tasks wording and the already-done
     * wording; set only by updateData.
     */
    public boolean isDoneMode = false;
    public boolean showPermissionPrompt = false;
    /**
     * Raw list that holds ChallengeData, since updateData only adds those; the header bind casts
     * it back and copies it into a nested challenge list.
     */
    public final ArrayList challenges;
    /**
     * Refilled by updateData with two fixed items; none of the binding methods read it.
     */
    public final ArrayList<ListItem> listItems;

    public TodaysAdapter(
            Context context,
            TaskDatabase repository,
            long selectedDate,
            Function1<TaskData, Unit> onEmotionClick,
            Function0<Unit> onReminderClick,
            Function1<Boolean, Unit> onToggleClick,
            Function0<Unit> onAllowClick,
            Function2<String, Boolean, Unit> onNoteSaved,
            Function1<InfoContentType, Unit> onChallengeClick,
            Function1<TaskData, Unit> onInfoClick
    ) {
        // Both lists start empty, so a header bound before the first updateData shows no
        // challenges.
        super();
        this.context = context;
        this.repository = repository;
        this.selectedDate = selectedDate;
        this.onEmotionClick = onEmotionClick;
        this.onReminderClick = onReminderClick;
        this.onToggleClick = onToggleClick;
        this.onAllowClick = onAllowClick;
        this.onNoteSaved = onNoteSaved;
        this.onChallengeClick = onChallengeClick;
        this.onInfoClick = onInfoClick;
        this.challenges = new ArrayList();
        this.listItems = new ArrayList();
    }

    /**
     * Must be called to supply data; until then the inherited dataValid and cursor state decide
     * whether any rows exist. The caller's challenge list is copied by element, so later edits to
     * that list do not reach the adapter.
     */
    public final void updateData(Cursor cursor, boolean isDoneMode, boolean showPermissionPrompt, ArrayList<ChallengeData> challenges) {
        this.isDoneMode = isDoneMode;
        this.showPermissionPrompt = showPermissionPrompt;
        this.challenges.clear();
        this.challenges.addAll(challenges);

        // header items for the note and the reminder rows
        ArrayList<ListItem> items = new ArrayList<>();
        // With mask 13 the mask test in ListItem is false, so these items keep header types 2 and
        // 3 as passed.
        items.add(new ListItem(2, 13));
        items.add(new ListItem(3, 13));
        listItems.clear();
        listItems.addAll(items);

        // Called last so that any rebind it triggers already sees the new flags and challenges.
        swapCursor(cursor);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

        // Type 1 is a task row, 0 the header, 3 the note row; every other value, including 2, gets
        // the reminder layout.
        if (1 == viewType) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.todays_task_item, viewGroup, false);
            return new TaskViewHolder(view);
        } else if (viewType == 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.todays_tasks_header_item, viewGroup, false);
            return new HeaderViewHolder(view);
        } else if (3 == viewType) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.todays_note_list_item, viewGroup, false);
            return new NoteViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notifications_list_item, viewGroup, false);
            return new NotificationViewHolder(view);
        }
    }

    @Override
    @SuppressLint("Range")
    public final void bindView(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        // Returning early leaves a recycled holder showing its previous contents.
        if (cursor == null) return;

        // A row is resolved by challengeId when that column is non-zero, otherwise by its created
        // timestamp; both lookups use the current time, not selectedDate.
        var created = cursor.getLong(cursor.getColumnIndex("created"));
        var challengeId = cursor.getLong(cursor.getColumnIndex("challengeId"));
        var task =
                (challengeId != 0L)
                        ? repository.getChallengeTaskForDay(challengeId, System.currentTimeMillis())
                        : repository.getTaskByCreated(
                                created,
                                System.currentTimeMillis()
                        );
        // in unlikely case that task is null, or wrong viewholder, don't show
        if (task == null || !(viewHolder instanceof TaskViewHolder)) return;

        // task name and click listener
        viewHolder.itemView.setOnClickListener(new ActionClickListener(3, this, task));
        // Safe cast: the check above already returned for any holder that is not a TaskViewHolder.
        var holder = (TaskViewHolder) viewHolder;
        holder.taskName.setText(task.title);
        ColorUtils.setEmotionTextColor(holder.taskName, task);

        // optional task note
        ColorUtils.setEmotionTextColor(holder.infoText, task);
        // The note is shown only when it is non-empty and differs from the title, so a task titled
        // Run with note Run shows only the title. task.note is expected non-null here, since
        // length() is called on it.
        if (task.note.length() > 0 && !Objects.equals(task.note, task.title)) {
            holder.infoText.setText(task.note);
            holder.infoText.setVisibility(View.VISIBLE);
        } else holder.infoText.setVisibility(View.GONE);

        // color
        ColorUtils.setRippleBackgroundFromEmotion(holder.imageBackground, task);

        // task icon
        ColorUtils.bindEmojiOrImageWithListener(
                holder.emotionLayout,
                task.emotionIcon,
                task.iconPath,
                task.color,
                task.createdId
        );

        // Set on every bind; whether it can be seen depends on the done check below.
        holder.emojiDoneText.setText(DateFormatter.parseEmoji("✅"));
        // finished state and finished view holder
        if (repository.isTaskDone(selectedDate, task)) {
            // finished so set image and finished text UI
            holder.emojiDoneTextLayout.setVisibility(View.VISIBLE);
            holder.setDoneButton.setText(context.getString(R.string.label_not_done));
        } else {
            holder.emojiDoneTextLayout.setVisibility(View.INVISIBLE);
            holder.setDoneButton.setText(context.getString(R.string.label_done));
        }

        // check or uncheck
        holder.setDoneButton.setOnClickListener(new TaskDoneClickListener(this, task, viewHolder));
        ColorUtils.setButtonTextColorByEmotion(holder.setDoneButton, task);

        // reminder data
        var activeAlarm = repository.getActiveAlarmForDate(task.resolveId(), task.taskDate);
        // A non-null marker for found versus not found; the two checks below are complementary, so
        // exactly one visibility branch runs on each bind.
        var activeAlarmResult = activeAlarm != null
                ? Unit.INSTANCE
                : null;
        if (activeAlarmResult != null) {
            holder.reminderLayout.setVisibility(View.VISIBLE);
            holder.repeatingText.setText(
                    DateFormatter.formatTime(
                            viewHolder.itemView.getContext(),
                            activeAlarm.alarmTime
                    )
            );
            ColorUtils.setEmotionTextColor(holder.repeatingText, task);
            ColorUtils.tintImageByEmotion(holder.taskReminderImage, task);
        }
        // Hidden explicitly because recycled holders may still show a previous task's reminder.
        if (activeAlarmResult == null) holder.reminderLayout.setVisibility(View.GONE);

        // challenge data
        if (task.challengeId != 0L) {
            holder.challengeLayout.setVisibility(View.VISIBLE);
            ColorUtils.tintImageByEmotion(holder.challengeImageView, task);

            // If no challenge is found, the layout stays visible and the challenge text is not
            // updated.
            var data = repository.getChallenge(task.challengeId);
            if (data != null) {
                var startDay = new DateTime(data.startDate);
                var endDay = new DateTime(data.endDate);
                var today = new DateTime(System.currentTimeMillis());
                // Both counts are inclusive: a start and end six days apart give dayCount 7, and
                // on the third day todayNumber is 3, shown as day 3 of 7. Days.daysBetween counts
                // whole days between the instants, so time of day can shift the result by one.
                var dayCount = Days.daysBetween(startDay, endDay).getDays() + 1;
                var todayNumber = Days.daysBetween(startDay, today).getDays() + 1;

                ColorUtils.setEmotionTextColor(holder.challengeTextView, task);
                // Once todayNumber passes dayCount, for example 8 of 7, the completed text
                // replaces the day counter.
                holder.challengeTextView.setText(
                        todayNumber > dayCount
                                ? context.getString(R.string.challenge_completed)
                                : context.getString(
                                        R.string.challenge_task_day,
                                        todayNumber,
                                        dayCount
                                )
                );
            }
        } else holder.challengeLayout.setVisibility(View.GONE);
    }

    // one header row, the cursor rows, then the note row and the reminder row
    @Override
    public final int getItemCount() {
        var itemCount = 0;
        // Returns 0 while the inherited data is not valid; otherwise 3 extra rows. With 4 cursor
        // rows this gives 7 positions: 0 header, 1 to 4 tasks, 5 note, 6 reminder.
        if (dataValid) itemCount = (cursor != null ? cursor.getCount() : 0) + 3;
        return itemCount;
    }

    @Override
    public final long getItemId(int itemPosition) {
        var count = 0;
        // The header's id is its position, 0.
        if (itemPosition == 0) return itemPosition;
        count += cursor != null ? cursor.getCount() : 0;
        // Task positions map to cursor row position minus one, and their id comes from the
        // inherited row id column.
        if (itemPosition < count + 1) {
            if (!dataValid) throw new IllegalStateException("Cannot get item");
            if (cursor == null || !cursor.moveToPosition(itemPosition - 1))
                throw new IllegalStateException("Could not move cursor " + itemPosition + " and annot get item");
            return cursor != null ? cursor.getLong(rowIdColumn) : 0L;
        }
        // Note and reminder rows use their position as id, so with 4 tasks they get 5 and 6.
        return itemPosition;
    }

    // 0: header, 1: task, 3: note, 2: reminders
    @Override
    public final int getItemViewType(int position) {
        var count = 0;
        if (position == 0) return 0;
        count += cursor != null ? cursor.getCount() : 0;
        // With 4 cursor rows, positions 1 to 4 are tasks, 5 is the note row, and 6 and anything
        // past it report the reminder type.
        if (position < count + 1) return 1;
        if (position < count + 2) return 3;
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        var count = 0;
        // Position 0 and every position after the task rows skip the cursor and fall through to
        // the holder-type branches below.
        if (position != 0) {
            count += cursor != null ? cursor.getCount() : 0;
            if (position < count + 1) {
                if (!dataValid)
                    throw new IllegalStateException("Cannot bind view holder");
                // Throws when the cursor is null or cannot reach row position minus one, so
                // bindView always receives a cursor positioned on the row being bound.
                if (cursor != null && !cursor.moveToPosition(position - 1) || cursor == null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Could not move cursor ");
                    stringBuilder.append(position);

                    throw new IllegalStateException(stringBuilder.toString());
                }
                // Returns at once; task rows never reach the shared info-button wiring at the end
                // of this method.
                this.bindView(holder, cursor);
                return;
            }
        }

        Context context = holder.itemView.getContext();
        View.OnClickListener clickListener;
        View infoButton;
        if (holder instanceof HeaderViewHolder) {
            // Counts today's task list; the prompt card below is shown only when it is empty.
            var futureTasksCount = repository.getTaskListForDate(System.currentTimeMillis()).size();

            HeaderViewHolder vh1 = (HeaderViewHolder) holder;
            int colorTint = ContextCompat.getColor(context, R.color.select_tasks_item_bg_color);
            ColorUtils.setRippleBackgroundColor(colorTint, vh1.clickBackground);
            // Each listener receives this adapter and an action code; the background and select
            // button both use code 0 but in different listener classes.
            vh1.clickBackground.setOnClickListener(new HomeButtonClickListener(this, 0));
            vh1.selectButton.setOnClickListener(new ToggleClickListener(this, 0));
            vh1.titleInfo.setText(
                    isDoneMode ? holder.itemView.getContext().getString(R.string.select_tasks_already_done)
                            : holder.itemView.getContext().getString(R.string.select_tasks)
            );
            vh1.emotionName.setText(
                    isDoneMode ? holder.itemView.getContext().getString(R.string.select_todays_achievements)
                            : holder.itemView.getContext().getString(R.string.select_todays_tasks)
            );
            vh1.selectButton.setText(
                    isDoneMode ? holder.itemView.getContext().getString(R.string.select_achievements)
                            : holder.itemView.getContext().getString(R.string.action_add_todays_tasks)
            );
            vh1.emojiText.setText(DateFormatter.parseEmoji("\uD83D\uDDD3"));
            // if no tasks set to visible
            if (futureTasksCount == 0) vh1.cardLayout.setVisibility(View.VISIBLE);
            else vh1.cardLayout.setVisibility(View.GONE);

            // challenges layout
            if (challenges.isEmpty()) {
                vh1.challengesLayout.setVisibility(View.GONE);
            } else {
                vh1.challengesLayout.setVisibility(View.VISIBLE);
                // A new nested adapter is built on every header bind, so the challenge list
                // reflects the challenges passed to the latest updateData.
                ChallengesAdapter adapter = new ChallengesAdapter(
                        repository,
                        UnitFunction.INSTANCE,
                        new TaskDataConsumer(this)
                );

                var linearLayoutManager = new LinearLayoutManager(
                        holder.itemView.getContext()
                );
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                vh1.challengeList.setLayoutManager(linearLayoutManager);
                vh1.challengeList.setAdapter(adapter);
                // The nested adapter's item list is filled in place, which is why
                // notifyDataSetChanged is needed afterwards.
                ArrayList<ChallengesAdapter.HeaderOrChallengeItem> adapterItems = adapter.items;
                adapterItems.clear();
                for (ChallengeData challenge : (ArrayList<ChallengeData>) challenges) {
                    // Every challenge is wrapped with item type 1; no header items are added to
                    // the nested list.
                    adapterItems.add(new ChallengesAdapter.HeaderOrChallengeItem(1, challenge));
                }
                adapter.notifyDataSetChanged();
            }

            // permission layout
            if (showPermissionPrompt) {
                vh1.permissionLayout.setVisibility(View.VISIBLE);
                // Both the whole permission layout and its allow button are clickable, through
                // different listener classes with code 1.
                vh1.permissionLayout.setOnClickListener(new HomeButtonClickListener(this, 1));
                vh1.allowButton.setOnClickListener(new InfoButtonClickListener(this, 1));
            } else {
                vh1.permissionLayout.setVisibility(View.GONE);
            }

            // Only chosen here; it is attached to the header info button at the end of the method.
            clickListener = new ToggleClickListener(this, 1);
            infoButton = vh1.infoButton;
        } else if (holder instanceof NoteViewHolder) {
            NoteViewHolder vh2 = (NoteViewHolder) holder;
            vh2.emojiText.setText(DateFormatter.parseEmoji("\uD83D\uDCDD"));
            // note text and button text
            String note = repository.getDayComment(System.currentTimeMillis());
            // A null or empty note shows the placeholder and the add label; any text shows the
            // note and the edit label.
            if (note == null || note.length() == 0) {
                vh2.noteText.setText(holder.itemView.getContext().getString(R.string.label_no_note));
                vh2.addNoteButton.setText(context.getString(R.string.label_add_note));
            } else {
                vh2.noteText.setText(note);
                vh2.addNoteButton.setText(context.getString(R.string.label_edit_note));
            }
            // The lambda captures the note read during this bind, so a click passes that value
            // with false, even if the note was changed since.
            vh2.addNoteButton.setOnClickListener( v -> {
                onNoteSaved.invoke(note, false);
            } );
            // info click
            vh2.infoButton.setOnClickListener(new InfoButtonClickListener(this, 2));

            vh2.rewardEmojiText.setText(DateFormatter.parseEmoji("\uD83C\uDFC6"));
            // reward text and button text
            String dayReward = repository.getDayReward(System.currentTimeMillis());
            // Same null-or-empty rule as the note: placeholder and add label, otherwise the text
            // and edit label.
            if (dayReward == null || dayReward.length() == 0) {
                vh2.rewardText.setText(holder.itemView.getContext().getString(R.string.label_no_reward));
                vh2.addRewardButton.setText(context.getString(R.string.label_add_reward));
            } else {
                vh2.rewardText.setText(dayReward);
                vh2.addRewardButton.setText(context.getString(R.string.label_edit_reward));
            }
            // The reward read at bind time is handed to the listener with action code 1.
            vh2.addRewardButton.setOnClickListener(
                    new MultiActionClickListener(1, this, dayReward)
            );

            // info click
            clickListener = new HomeButtonClickListener(this, 2);
            // Attached at the end of the method together with the chosen listener.
            infoButton = vh2.rewardInfoButton;
        } else {
            if (holder instanceof NotificationViewHolder) {
                // get reminder
                var reminder = repository.getSpecialAlarmItem();
                var reminderResult = reminder != null
                        ? Unit.INSTANCE
                        : null;

                // Found reminders show either a schedule or a disabled message depending on the
                // preference; absence is handled separately below.
                if (reminderResult != null) {
                    ((NotificationViewHolder) holder).titleText
                            .setText(context.getString(R.string.label_reminders));
                    ((NotificationViewHolder) holder).labelText.setVisibility(View.VISIBLE);
                    // When reminders are off, the schedule is not built and the button offers to
                    // enable them instead.
                    if (AppPreferences.isRemindersEnabled(context)) {
                        ((NotificationViewHolder) holder).addNoteButton
                                .setText(context.getString(R.string.label_edit_reminder));
                        var repeatingText = "";
                        // Any repeat list containing 100 is shown as every day, whatever other ids
                        // it holds.
                        if (reminder.repeatIds.contains(100)) {
                            repeatingText = context.getResources().getString(R.string.label_every_day);
                        } else {
                            repeatingText = context.getResources().getString(R.string.label_every);
                            // Ids 2 to 8 map to Monday through Sunday short labels; any other id
                            // adds an empty label but still gets a separator.
                            for (Integer repeat : reminder.repeatIds) {
                                var label = "";
                                switch (repeat) {
                                    case 2: label = context.getString(R.string.label_mon_short); break;
                                    case 3: label = context.getString(R.string.label_tue_short); break;
                                    case 4: label = context.getString(R.string.label_wed_short); break;
                                    case 5: label = context.getString(R.string.label_thu_short); break;
                                    case 6: label = context.getString(R.string.label_fri_short); break;
                                    case 7: label = context.getString(R.string.label_sat_short); break;
                                    case 8: label = context.getString(R.string.label_sun_short); break;
                                }
                                repeatingText = new StringBuilder(repeatingText).append(label).toString();
                                // Separators depend on each id's first index: all but the last two
                                // are followed by a comma, the second to last by the and string,
                                // the last by nothing. For ids 2, 4, 6 the text is every plus Mon,
                                // Wed and Fri, with the and string between Wed and Fri.
                                if (reminder.repeatIds.indexOf(repeat) < reminder.repeatIds.size() - 2)
                                    repeatingText = new StringBuilder(repeatingText).append(", ").toString();
                                else if (reminder.repeatIds.indexOf(repeat) < reminder.repeatIds.size() - 1)
                                    repeatingText = new StringBuilder(repeatingText).append(context.getString(R.string.label_and)).toString();
                            }
                        }
                        // Format clock string
                        var calendar1 = Calendar.getInstance(Locale.GERMAN);
                        calendar1.set(Calendar.HOUR_OF_DAY, reminder.hour);
                        calendar1.set(Calendar.MINUTE, reminder.minute);
                        calendar1.set(Calendar.SECOND, 0);
                        calendar1.set(Calendar.MILLISECOND, 0);
                        // Read once here and used for both the single and the two-time cases.
                        var is24HourFormat = DateFormat.is24HourFormat(context);
                        var clockString = "";
                        // A second time is shown only when its hour is non-zero, so a second time
                        // at hour 0 is treated as absent.
                        if (reminder.secondaryHour != 0) {
                            var calendar2 = Calendar.getInstance(Locale.GERMAN);
                            calendar2.set(Calendar.HOUR_OF_DAY, reminder.secondaryHour);
                            calendar2.set(Calendar.MINUTE, reminder.secondaryMinute);
                            calendar2.set(Calendar.SECOND, 0);
                            calendar2.set(Calendar.MILLISECOND, 0);
                            // It's a two clock string
                            if (is24HourFormat) {
                                // 24-hour pattern; 19:05 formats as 19:05.
                                var dateFormat = new SimpleDateFormat("HH:mm");
                                clockString = context.getString(R.string.label_two_clocks,
                                        dateFormat.format(new Date(calendar1.getTimeInMillis())),
                                        dateFormat.format(new Date(calendar2.getTimeInMillis())));
                            } else {
                                // 12-hour pattern with an AM/PM marker and no space, so 19:05
                                // formats as 07:05PM in an English default locale.
                                var dateFormat = new SimpleDateFormat("hh:mma");
                                clockString = context.getString(R.string.label_two_clocks,
                                        dateFormat.format(new Date(calendar1.getTimeInMillis())),
                                        dateFormat.format(new Date(calendar2.getTimeInMillis())));
                            }

                        } else {
                            // Its a single clock string
                            if (is24HourFormat) {
                                clockString = new SimpleDateFormat("HH:mm").format(new Date(calendar1.getTimeInMillis()));
                            } else {
                                clockString = new SimpleDateFormat("hh:mma").format(new Date(calendar1.getTimeInMillis()));
                            }
                        }
                        // Combines the repeat text and clock text, for example every day with
                        // 08:00.
                        String label = context.getString(R.string.label_reminder_2, repeatingText, clockString);
                        ((NotificationViewHolder) holder).labelText.setText(label);
                    } else {
                        ((NotificationViewHolder) holder).labelText.setText(context.getString(R.string.reminder_disabled));
                        ((NotificationViewHolder) holder).addNoteButton.setText(context.getString(R.string.label_enable));
                    }

                }

                // The no-reminder case keeps the default title and offers to add a reminder.
                if (reminderResult == null) {
                    ((NotificationViewHolder) holder).labelText.setText(context.getString(R.string.label_reminders_none));
                    ((NotificationViewHolder) holder).labelText.setVisibility(View.VISIBLE);
                    ((NotificationViewHolder) holder).addNoteButton.setText(context.getString(R.string.label_add_reminder));
                }

                ((NotificationViewHolder) holder).emojiText.setText(DateFormatter.parseEmoji("\uD83D\uDD14"));
                ((NotificationViewHolder) holder).addNoteButton
                        .setOnClickListener(new InfoButtonClickListener(this, 3));
                ((NotificationViewHolder) holder).infoButton
                        .setOnClickListener(new InfoButtonClickListener(this, 0));

            } else if (holder instanceof TaskViewHolder) {
                // task rows are bound from the cursor
            }
            // Returns before the shared wiring below, since clickListener and infoButton are only
            // assigned in the header and note branches.
            return;
        }
        // Reached only for header and note rows, which both set a listener and a target button
        // above.
        infoButton.setOnClickListener(clickListener);
    }

    /**
     * Value type with equality over all four fields; the constructors here always leave emotion
     * and headerText null and lastUsed false.
     */
    public static final class ListItem {
        public final TaskData emotion;
        public final int headerType;
        public final boolean lastUsed;
        public final String headerText;

        /**
         * With mask 15 the test passes and headerType becomes 1 whatever was passed; with mask 13
         * it fails and the passed type is kept.
         */
        public ListItem(int headerType, int defaultsMask) {
            // bit 2 of the mask selects the default header type
            if ((defaultsMask & 2) != 0) {
                headerType = 1;
            }
            this.emotion = null;
            this.headerType = headerType;
            this.lastUsed = false;
            this.headerText = null;
        }

        public ListItem() {
            // Because 15 passes the mask test, a default item always has headerType 1, not 0.
            this(0, 15);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof ListItem)) {
                return false;
            } else {
                ListItem other = (ListItem) o;
                if (!Objects.equals(this.emotion, other.emotion)) {
                    return false;
                } else if (this.headerType != other.headerType) {
                    return false;
                } else if (this.lastUsed != other.lastUsed) {
                    return false;
                } else return Objects.equals(this.headerText, other.headerText);
            }
        }

        @Override
        public final int hashCode() {
            TaskData emotion = this.emotion;

            int result = emotion != null ? emotion.hashCode() : 0;
            // Standard 31-multiplier chaining; null fields contribute 0.
            result = (result * 31 + Integer.hashCode(this.headerType)) * 31 + (lastUsed ? 1 : 0);
            String headerText = this.headerText;
            return result * 31 + (headerText != null ? headerText.hashCode() : 0);
        }

        @Override
        public final String toString() {
            // The text names AdapterListItem rather than this class name.
            return "AdapterListItem(emotion=" + this.emotion + ", headerType=" +
                    String.valueOf(this.headerType) + ", lastUsed=" + lastUsed +
                    ", headerText=" + this.headerText + ")";
        }
    }

    /**
     * Reminder row holder; each lookup is cast to the expected widget type, so a layout with a
     * different view type under these ids fails on creation.
     */
    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView labelText;
        public final MaterialButton addNoteButton;
        public final TextView emojiText;
        public final ImageButton infoButton;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            // The title is looked up by the Material library's title id, so the layout must use
            // that id rather than an app id.
            View findViewById = itemView.findViewById(com.google.android.material.R.id.title);
            titleText = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.label);
            labelText = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.addNoteButton);
            addNoteButton = (MaterialButton) findViewById;
            findViewById = itemView.findViewById(R.id.emojiText);
            emojiText = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.infoButton);
            infoButton = (ImageButton) findViewById;
        }
    }

    /**
     * Holds both the note half and the reward half of the note row, each with its own emoji, text,
     * action button and info button.
     */
    public static final class NoteViewHolder extends RecyclerView.ViewHolder {
        public final TextView emojiText;
        public final TextView noteText;
        public final MaterialButton addNoteButton;
        public final ImageButton infoButton;
        public final TextView rewardEmojiText;
        public final TextView rewardText;
        public final MaterialButton addRewardButton;
        public final ImageButton rewardInfoButton;

        public NoteViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.note);
            noteText = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.addNoteButton);
            addNoteButton = (MaterialButton) findViewById;
            findViewById = itemView.findViewById(R.id.infoButton);
            infoButton = (ImageButton) findViewById;
            findViewById = itemView.findViewById(R.id.emojiText);
            emojiText = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.reward);
            rewardText = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.addRewardButton);
            addRewardButton = (MaterialButton) findViewById;
            findViewById = itemView.findViewById(R.id.rewardInfoButton);
            rewardInfoButton = (ImageButton) findViewById;
            findViewById = itemView.findViewById(R.id.rewardEmojiText);
            rewardEmojiText = (TextView) findViewById;
        }
    }

    /**
     * Header row holder: prompt card, mode texts, permission prompt, info button and the nested
     * challenge list.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View clickBackground;
        public final TextView emojiText;
        public final TextView titleInfo;
        public final TextView emotionName;
        public final View cardLayout;
        public final MaterialButton selectButton;
        public final MaterialButton allowButton;
        public final View permissionLayout;
        public final ImageButton infoButton;
        public final View challengesLayout;
        public final RecyclerView challengeList;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.clickBackground);
            clickBackground = findViewById;
            findViewById = itemView.findViewById(R.id.emojiText);
            emojiText = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.titleInfo);
            titleInfo = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.emotionName);
            emotionName = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.cardLayout);
            cardLayout = findViewById;
            findViewById = itemView.findViewById(R.id.selectButton);
            selectButton = (MaterialButton) findViewById;
            findViewById = itemView.findViewById(R.id.allowButton);
            allowButton = (MaterialButton) findViewById;
            findViewById = itemView.findViewById(R.id.permissionLayout);
            permissionLayout = findViewById;
            findViewById = itemView.findViewById(R.id.infoButton);
            infoButton = (ImageButton) findViewById;
            findViewById = itemView.findViewById(R.id.challengesLayout);
            challengesLayout = findViewById;
            findViewById = itemView.findViewById(R.id.challengeList);
            // The nested list's layout manager and adapter are set on each bind, not here.
            challengeList = (RecyclerView) findViewById;
        }
    }

    /**
     * Task row holder; the done marker, reminder section and challenge section have their
     * visibility switched on every bind.
     */
    public static final class TaskViewHolder extends RecyclerView.ViewHolder {
        public final TextView taskName;
        public final TextView infoText;
        public final View imageBackground;
        public final View emotionLayout;
        public final View emojiDoneTextLayout;
        public final TextView emojiDoneText;
        public final MaterialButton setDoneButton;
        public final View reminderLayout;
        public final TextView repeatingText;
        public final ImageView taskReminderImage;
        public final View challengeLayout;
        public final ImageView challengeImageView;
        public final TextView challengeTextView;

        public TaskViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.taskName);
            taskName = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.infoText);
            infoText = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.imageBackground);
            imageBackground = findViewById;
            findViewById = itemView.findViewById(R.id.emotion_emoji_or_image_layout);
            emotionLayout = findViewById;
            findViewById = itemView.findViewById(R.id.emojiDoneTextLayout);
            emojiDoneTextLayout = findViewById;
            findViewById = itemView.findViewById(R.id.emojiDoneText);
            emojiDoneText = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.setDoneButton);
            setDoneButton = (MaterialButton) findViewById;
            findViewById = itemView.findViewById(R.id.reminderLayout);
            reminderLayout = findViewById;
            findViewById = itemView.findViewById(R.id.repeatingText);
            repeatingText = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.taskReminderImage);
            taskReminderImage = (ImageView) findViewById;
            findViewById = itemView.findViewById(R.id.challengeLayout);
            challengeLayout = findViewById;
            findViewById = itemView.findViewById(R.id.challengeImageView);
            challengeImageView = (ImageView) findViewById;
            findViewById = itemView.findViewById(R.id.challengeTextView);
            challengeTextView = (TextView) findViewById;
        }
    }
}
