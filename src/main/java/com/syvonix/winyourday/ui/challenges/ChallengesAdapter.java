/*
 * Shows a list of section headers, an empty-state row and challenge rows in a RecyclerView, with
 * each entry of items choosing its row kind through its type field. onCreateViewHolder inflates
 * one of three layouts from that type, and onBindViewHolder fills the holder by its class, so a
 * type value and its holder class must stay in step. Each challenge bind makes two database
 * queries, one for the challenge's tasks and one for its active alarm. It also works out a
 * day-of-challenge label from the start and end dates against today's local midnight.
 */
package com.syvonix.winyourday.ui.challenges;

import app.clicks.IndexedClickListener;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.syvonix.winyourday.R;

import org.joda.time.Days;
import org.joda.time.DateTime;
import kotlin.Unit;
import app.reminder.injection.ActiveAlarm;
import app.util.DateFormatter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.clicks.BatteryExtraInfoClickListener;
import app.clicks.ClickListenerTag;
import app.clicks.MultiActionClickListener;
import app.view.ColorUtils;
import app.data.ChallengeData;
import app.data.TaskData;
import app.data.TaskDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class ChallengesAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final TaskDatabase dataBaseHandler;
  public final Function1<TaskData, Unit> onChallengeClick;
  public final Function0<Unit> onAddTaskClick;
  /**
   * Rows in display order: a RecyclerView position is an index into this list, and getItemCount
   * and getItemViewType read it directly, so changes to it need matching notify calls.
   */
  public final ArrayList<ChallengesAdapter.HeaderOrChallengeItem> items;

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The stored type is handed back unchanged, so any value other than 1 or 3, for example 0 or
    // 2, gets the header layout in onCreateViewHolder.
    return this.items.get(position).type;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // 1 = challenge, 3 = empty list, anything else = header
    RecyclerView.ViewHolder holder;
    if (viewType != 1) {
      if (viewType != 3) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.challenge_header_item, viewGroup, false);
        holder = new ChallengesAdapter.HeaderViewHolder(view);
      } else {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.challenges_empty_list_item, viewGroup, false);
        holder = new ChallengesAdapter.EmptyViewHolder(view);
      }
    } else {
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.challenge_item, viewGroup, false);
      holder = new ChallengesAdapter.ChallengeViewHolder(view);
    }

    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    int visibility;
    // Binding branches on the holder class rather than on the item type, so each branch reads only
    // the item fields that belong to its row kind.
    if (viewHolder instanceof ChallengesAdapter.HeaderViewHolder) {
      // 0 and 8 are View.VISIBLE and View.GONE; GONE also removes the button from layout, so a
      // header without it takes no space for it.
      if (this.items.get(position).showAddTaskButton) {
        visibility = 0;
      } else {
        visibility = 8;
      }

      ((ChallengesAdapter.HeaderViewHolder)viewHolder).addChallengeButton.setVisibility(visibility);
      ((ChallengesAdapter.HeaderViewHolder)viewHolder).addChallengeButton.setOnClickListener(new ClickListenerTag(1, this));
      ((ChallengesAdapter.HeaderViewHolder)viewHolder).headerTextView.setText(this.items.get(position).headerTxt);
    } else if (viewHolder instanceof ChallengesAdapter.EmptyViewHolder) {
      ((ChallengesAdapter.EmptyViewHolder)viewHolder).addTaskButton.setOnClickListener(new BatteryExtraInfoClickListener(0, this));
    } else if (viewHolder instanceof ChallengesAdapter.ChallengeViewHolder) {
      // Used below to resolve the string resources of the day label.
      Context context = viewHolder.itemView.getContext();
      // Clear what a recycled holder may still show from an earlier challenge.
      viewHolder.itemView.setOnClickListener(null);
      ((ChallengesAdapter.ChallengeViewHolder)viewHolder).setDoneButton.setOnClickListener(null);
      ((ChallengesAdapter.ChallengeViewHolder)viewHolder).emotionName.setText("");
      ((ChallengesAdapter.ChallengeViewHolder)viewHolder).infoText.setVisibility(8);
      ((ChallengesAdapter.ChallengeViewHolder)viewHolder).reactionCount.setVisibility(8);
      ((ChallengesAdapter.ChallengeViewHolder)viewHolder).challengeTextView.setText("");
      ((ChallengesAdapter.ChallengeViewHolder)viewHolder).reminderLayout.setVisibility(8);
      // The field named taskData holds a ChallengeData. When it is null, the row keeps the cleared
      // state set just above.
      ChallengeData challenge = this.items.get(position).taskData;
      if (challenge != null) {
        // Only the first task of the challenge drives the row. With no tasks the method returns
        // with the row left cleared.
        ArrayList tasks = this.dataBaseHandler.getTasksForChallenge(challenge.id);
        if (tasks.isEmpty()) {
          return;
        }

        TaskData taskData = (TaskData)tasks.get(0);
        // Each listener is built during the bind with this task, so a click acts on the task bound
        // at that moment rather than on a position looked up later.
        viewHolder.itemView.setOnClickListener(new MultiActionClickListener(0, this, taskData));
        ((ChallengesAdapter.ChallengeViewHolder)viewHolder).setDoneButton.setOnClickListener(new IndexedClickListener(1, this, taskData));
        ((ChallengesAdapter.ChallengeViewHolder)viewHolder).emotionName.setText(taskData.title);
        // The title, note, day label and reminder time are all coloured from the same task, so one
        // emotion sets the whole row's palette.
        ColorUtils.setEmotionTextColor(((ChallengesAdapter.ChallengeViewHolder)viewHolder).emotionName, taskData);
        ColorUtils.setEmotionTextColor(((ChallengesAdapter.ChallengeViewHolder)viewHolder).infoText, taskData);
        boolean hasNote;
        if (taskData.note.length() > 0) {
          hasNote = true;
        } else {
          hasNote = false;
        }

        // The note line appears only when the note is non-empty and differs from the title; a
        // title "Walk" with the note "Walk" leaves the line hidden, so the same text is not shown
        // twice.
        if (hasNote && !Intrinsics.areEqual(taskData.note, taskData.title)) {
          ((ChallengesAdapter.ChallengeViewHolder)viewHolder).infoText.setVisibility(0);
          ((ChallengesAdapter.ChallengeViewHolder)viewHolder).infoText.setText(taskData.note);
        } else {
          ((ChallengesAdapter.ChallengeViewHolder)viewHolder).infoText.setVisibility(8);
        }

        ColorUtils.setRippleBackgroundFromEmotion(((ChallengesAdapter.ChallengeViewHolder)viewHolder).imageBackground, taskData);
        // The icon view gets the task's emoji or image path, colour and created id together.
        ColorUtils.bindEmojiOrImageWithListener(((ChallengesAdapter.ChallengeViewHolder)viewHolder).emojiOrImageLayout, taskData.emotionIcon, taskData.iconPath, taskData.color, taskData.createdId);
        // Only a positive count is shown; zero or a negative value hides the badge.
        if (taskData.reactionsCount > 0) {
          ((ChallengesAdapter.ChallengeViewHolder)viewHolder).reactionCount.setVisibility(0);
          ((ChallengesAdapter.ChallengeViewHolder)viewHolder).reactionCount.setText(String.valueOf(taskData.reactionsCount));
        } else {
          ((ChallengesAdapter.ChallengeViewHolder)viewHolder).reactionCount.setVisibility(8);
        }

        ((ChallengesAdapter.ChallengeViewHolder)viewHolder).challengeLayout.setVisibility(0);
        ColorUtils.tintImageByEmotion(((ChallengesAdapter.ChallengeViewHolder)viewHolder).challengeImageView, taskData);
        // Start and end are stored as epoch milliseconds and become Joda DateTimes in the default
        // time zone, the same zone the Calendar below uses.
        DateTime startDay = new DateTime(challenge.startDate);
        DateTime endDay = new DateTime(challenge.endDate);
        // Today at midnight
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. Zeroing them makes the
        // label depend only on today's date, not on the moment of the bind.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        DateTime todayDay = new DateTime(calendar.getTimeInMillis());
        // Days.daysBetween counts whole days and drops any partial day. The +1 makes both ends
        // inclusive, so an end six days after the start gives totalDays 7.
        int totalDays = Days.daysBetween(startDay, endDay).getDays() + 1;
        // Today equal to the start gives 1, and today two days after the start gives 3. Any day
        // before the start gives 0 or less.
        int currentDay = Days.daysBetween(startDay, todayDay).getDays() + 1;
        ColorUtils.setEmotionTextColor(((ChallengesAdapter.ChallengeViewHolder)viewHolder).challengeTextView, taskData);
        // The three cases run in order: currentDay 0 or less shows the formatted start date, a
        // value above totalDays shows the completed text, and anything else, e.g. 3 with totalDays
        // 7, fills challenge_task_day with 3 and 7.
        if (currentDay <= 0) {
          ((ChallengesAdapter.ChallengeViewHolder)viewHolder).challengeTextView.setText(context.getString(R.string.challenge_starts_date, new Object[]{DateFormatter.formatDate(challenge.startDate)}));
        } else if (currentDay > totalDays) {
          ((ChallengesAdapter.ChallengeViewHolder)viewHolder).challengeTextView.setText(context.getString(R.string.challenge_completed));
        } else {
          ((ChallengesAdapter.ChallengeViewHolder)viewHolder).challengeTextView.setText(context.getString(R.string.challenge_task_day, new Object[]{currentDay, totalDays}));
        }

        ColorUtils.setButtonTextColorByEmotion(((ChallengesAdapter.ChallengeViewHolder)viewHolder).setDoneButton, taskData);
        // This second query per bind is keyed by the challenge id, not the task id.
        ActiveAlarm activeAlarm = this.dataBaseHandler.getActiveAlarm(challenge.id);
        // The reminder row is hidden when the challenge has no active alarm
        Unit reminderShown;
        // reminderShown works only as a marker: Unit when an alarm was bound, null otherwise, and
        // the null case hides the reminder row below.
        if (activeAlarm != null) {
          ((ChallengesAdapter.ChallengeViewHolder)viewHolder).reminderLayout.setVisibility(0);
          ((ChallengesAdapter.ChallengeViewHolder)viewHolder).repeatingText.setText(DateFormatter.formatTime(viewHolder.itemView.getContext(), activeAlarm.alarmTime));
          ColorUtils.setEmotionTextColor(((ChallengesAdapter.ChallengeViewHolder)viewHolder).repeatingText, taskData);
          ColorUtils.tintImageByEmotion(((ChallengesAdapter.ChallengeViewHolder)viewHolder).taskReminderImage, taskData);
          reminderShown = Unit.INSTANCE;
        } else {
          reminderShown = null;
        }

        if (reminderShown == null) {
          ((ChallengesAdapter.ChallengeViewHolder)viewHolder).reminderLayout.setVisibility(8);
        }
      }
    }

  }

  /**
   * items starts empty; every count and type the adapter reports comes from what is later put into
   * it.
   */
  public ChallengesAdapter(TaskDatabase dataBaseHandler, Function0<Unit> onAddTaskClick, Function1<? super TaskData, Unit> onChallengeClick) {
    super();
    this.dataBaseHandler = dataBaseHandler;
    this.onAddTaskClick = onAddTaskClick;
    // The handler is accepted with a wildcard so one taking a supertype of TaskData also fits; the
    // stored narrower type only ever receives TaskData values.
    this.onChallengeClick = (Function1<TaskData, Unit>) onChallengeClick;
    this.items = new ArrayList<>();
  }

  /**
   * An immutable row description compared by value over all four fields. Header rows use headerTxt
   * and showAddTaskButton, and challenge rows use taskData.
   */
  public static final class HeaderOrChallengeItem {
    public final int type;
    public final ChallengeData taskData;
    public final String headerTxt;
    public final boolean showAddTaskButton;

    @Override
    public String toString() {
      return "HeaderOrChallenge(type=" + this.type + ", taskData=" + this.taskData + ", headerTxt=" + this.headerTxt + ", showAddTaskButton=" + this.showAddTaskButton + ")";
    }

    @Override
    public int hashCode() {
      int typeHash = this.type;
      ChallengeData challenge = this.taskData;
      int headerHash = 0;
      int challengeHash;
      if (challenge == null) {
        challengeHash = 0;
      } else {
        challengeHash = challenge.hashCode();
      }

      // Null fields hash as 0. For type 1 with taskData and headerTxt both null and the button
      // off, this gives (31)*31 = 961, then 961*31 = 29791, plus 0.
      int result = (typeHash * 31 + challengeHash) * 31;
      String header = this.headerTxt;
      if (header != null) {
        headerHash = header.hashCode();
      }

      result = (result + headerHash) * 31;
      boolean showButton = this.showAddTaskButton;
      int showButtonHash = showButton ? 1 : 0;

      // The boolean adds 1 when true, so two items that differ only in the button flag get hashes
      // one apart.
      return result + showButtonHash;
    }

    @Override
    public boolean equals(Object other) {
      // The same instance returns true at once; otherwise the fields are compared in turn, and
      // Intrinsics.areEqual treats two nulls as equal.
      if (this != other) {
        if (other instanceof ChallengesAdapter.HeaderOrChallengeItem) {
          ChallengesAdapter.HeaderOrChallengeItem item = (ChallengesAdapter.HeaderOrChallengeItem)other;
          if (this.type != item.type) {
            return false;
          }

          if (!Intrinsics.areEqual(this.taskData, item.taskData)) {
            return false;
          }

          if (!Intrinsics.areEqual(this.headerTxt, item.headerTxt)) {
            return false;
          }

          if (this.showAddTaskButton != item.showAddTaskButton) {
            return false;
          }
        } else {
          return false;
        }
      }

      return true;
    }

    public HeaderOrChallengeItem(int type, ChallengeData taskData, String headerTxt, boolean showAddTaskButton) {
      this.type = type;
      this.taskData = taskData;
      this.headerTxt = headerTxt;
      this.showAddTaskButton = showAddTaskButton;
    }

    /**
     * A shorthand for challenge or empty rows: no header text, and the add button flag false.
     */
    public HeaderOrChallengeItem(int type, ChallengeData taskData) {
      this(type, taskData, null, false);
    }
  }

  /**
   * Only the add button is kept as a field; onBindViewHolder gives it its click listener.
   */
  public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public final MaterialButton addTaskButton;

    public EmptyViewHolder(View view) {
      super(view);
      View found = view.findViewById(R.id.challengesNotFoundYet);
      TextView challengesNotFoundYet = (TextView)found;
      // The empty layout and the header layout both use the id addChallengeButton, and each lookup
      // searches only its own inflated view.
      found = view.findViewById(R.id.addChallengeButton);
      this.addTaskButton = (MaterialButton)found;
    }
  }

  public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final MaterialButton addChallengeButton;
    public final TextView headerTextView;

    public HeaderViewHolder(View view) {
      super(view);
      View found = view.findViewById(R.id.selectionHeader);
      this.headerTextView = (TextView)found;
      found = view.findViewById(R.id.addChallengeButton);
      this.addChallengeButton = (MaterialButton)found;
    }
  }

  /**
   * Every child is found once when the holder is created, so each later bind reuses these
   * references instead of searching the view tree again.
   */
  public static final class ChallengeViewHolder extends RecyclerView.ViewHolder {
    public final TextView emotionName;
    public final TextView infoText;
    public final TextView reactionCount;
    public final View imageBackground;
    public final View emojiOrImageLayout;
    public final View challengeLayout;
    public final ImageView challengeImageView;
    public final TextView challengeTextView;
    public final MaterialButton setDoneButton;
    public final View reminderLayout;
    public final TextView repeatingText;
    public final ImageView taskReminderImage;

    public ChallengeViewHolder(View view) {
      super(view);
      View found = view.findViewById(R.id.emotionName);
      this.emotionName = (TextView)found;
      found = view.findViewById(R.id.infoText);
      this.infoText = (TextView)found;
      found = view.findViewById(R.id.reactionCount);
      this.reactionCount = (TextView)found;
      found = view.findViewById(R.id.imageBackground);
      this.imageBackground = found;
      found = view.findViewById(R.id.emotion_emoji_or_image_layout);
      this.emojiOrImageLayout = found;
      view.findViewById(R.id.animationLayout);
      found = view.findViewById(R.id.challengeLayout);
      this.challengeLayout = found;
      found = view.findViewById(R.id.challengeImageView);
      this.challengeImageView = (ImageView)found;
      found = view.findViewById(R.id.challengeTextView);
      this.challengeTextView = (TextView)found;
      found = view.findViewById(R.id.setDoneButton);
      this.setDoneButton = (MaterialButton)found;
      found = view.findViewById(R.id.reminderLayout);
      this.reminderLayout = found;
      found = view.findViewById(R.id.repeatingText);
      this.repeatingText = (TextView)found;
      found = view.findViewById(R.id.taskReminderImage);
      this.taskReminderImage = (ImageView)found;
    }
  }
}
