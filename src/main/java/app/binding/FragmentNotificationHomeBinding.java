/*
 * Holds the notification home screen's views as final public fields. The class does no lookup of
 * its own, so the code that builds it must find each view and pass them to the constructor in the
 * declared order.
 */
package app.binding;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of fragment_notification_home, the home of NotificationActivity: today's mood card, the
 * shortcuts to a new journal entry, the journal and the calendar.
 */
public final class FragmentNotificationHomeBinding {

    /**
     * Outermost view of the layout. There is no getRoot accessor, so callers read this field
     * directly.
     */
    public final NestedScrollView root;

    public final MaterialCardView addNewReaction;

    public final MaterialTextView emojiCalendar;

    public final MaterialTextView emojiReactionList;

    public final MaterialTextView emojiTodaysMood;

    public final MaterialTextView emojiTodaysReactions;

    public final MaterialCardView moodBackground;

    public final MaterialCardView seeCalendar;

    public final MaterialCardView seeJourney;

    /**
     * Stores each argument as given with no null check, so a view missing from the layout only
     * shows up later, as a NullPointerException wherever that field is used.
     */
    public FragmentNotificationHomeBinding(NestedScrollView root, MaterialCardView addNewReaction,
            MaterialTextView emojiCalendar, MaterialTextView emojiReactionList,
            MaterialTextView emojiTodaysMood, MaterialTextView emojiTodaysReactions,
            MaterialCardView moodBackground, MaterialCardView seeCalendar,
            MaterialCardView seeJourney) {
        this.root = root;
        this.addNewReaction = addNewReaction;
        this.emojiCalendar = emojiCalendar;
        this.emojiReactionList = emojiReactionList;
        this.emojiTodaysMood = emojiTodaysMood;
        this.emojiTodaysReactions = emojiTodaysReactions;
        this.moodBackground = moodBackground;
        this.seeCalendar = seeCalendar;
        this.seeJourney = seeJourney;
    }
}
