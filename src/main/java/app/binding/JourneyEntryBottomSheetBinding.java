/*
 * Bundles a journal entry sheet's views into final fields, including a nested EmojiItemBinding for
 * the emotion emoji or image. The class has no inflate or bind of its own. The constructor takes
 * all seventeen views by position and stores them unchecked, and getRoot hands back the outer
 * scroll view.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Views of journey_entry_bottom_sheet. JourneyEntrySheet looks the views up itself and hands them
 * to the constructor in this order.
 */
public final class JourneyEntryBottomSheetBinding {
    /**
     * Named rootView rather than root, unlike several sibling bindings; getRoot returns it.
     */
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final MaterialTextView addAssociatedPrimaryEmotions;

    @NonNull
    public final MaterialTextView addAssociatedSecondaryEmotions;

    @NonNull
    public final ImageButton addMoodSheetClose;

    @NonNull
    public final MaterialTextView comments;

    @NonNull
    public final MaterialTextView dateString;

    @NonNull
    public final ImageButton editButton;

    /**
     * Not a view but a binding of an included sub-layout, so its own views are reached through it.
     * The caller must build that binding before constructing this one.
     */
    @NonNull
    public final EmojiItemBinding emotionEmojiOrImageLayout;

    @NonNull
    public final TextView journalEntryTitle;

    @NonNull
    public final TextView journalSubName;

    /**
     * primaryEmotionsList and secondaryEmotionsList are both RecyclerViews. Swapping them in the
     * constructor call compiles, but the two fields end up exchanged.
     */
    @NonNull
    public final RecyclerView primaryEmotionsList;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView secondaryEmotionsList;

    @NonNull
    public final MaterialTextView strength;

    @NonNull
    public final ConstraintLayout titleBackground;

    @NonNull
    public final MaterialTextView trigger;

    @NonNull
    public final MaterialTextView triggerInfo;

    public JourneyEntryBottomSheetBinding(@NonNull NestedScrollView rootView, @NonNull MaterialTextView addAssociatedPrimaryEmotions, @NonNull MaterialTextView addAssociatedSecondaryEmotions, @NonNull ImageButton addMoodSheetClose, @NonNull MaterialTextView comments, @NonNull MaterialTextView dateString, @NonNull ImageButton editButton, @NonNull EmojiItemBinding emotionEmojiOrImageLayout, @NonNull TextView journalEntryTitle, @NonNull TextView journalSubName, @NonNull RecyclerView primaryEmotionsList, @NonNull ProgressBar progressBar, @NonNull RecyclerView secondaryEmotionsList, @NonNull MaterialTextView strength, @NonNull ConstraintLayout titleBackground, @NonNull MaterialTextView trigger, @NonNull MaterialTextView triggerInfo) {
        this.rootView = rootView;
        this.addAssociatedPrimaryEmotions = addAssociatedPrimaryEmotions;
        this.addAssociatedSecondaryEmotions = addAssociatedSecondaryEmotions;
        this.addMoodSheetClose = addMoodSheetClose;
        this.comments = comments;
        this.dateString = dateString;
        this.editButton = editButton;
        this.emotionEmojiOrImageLayout = emotionEmojiOrImageLayout;
        this.journalEntryTitle = journalEntryTitle;
        this.journalSubName = journalSubName;
        this.primaryEmotionsList = primaryEmotionsList;
        this.progressBar = progressBar;
        this.secondaryEmotionsList = secondaryEmotionsList;
        this.strength = strength;
        this.titleBackground = titleBackground;
        this.trigger = trigger;
        this.triggerInfo = triggerInfo;
    }

    /**
     * Returns the outer NestedScrollView, the top of the bound layout.
     */
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
