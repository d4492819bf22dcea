/*
 * Binds the mood sheet's seventeen views. inflate creates the layout and passes the root to bind.
 * bind looks up sixteen child views one after another under that root, nesting each next lookup
 * inside the previous null check. If all sixteen are found, bind builds a binding whose root is
 * the layout root cast to NestedScrollView. The first missing view ends the search and produces a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.util.ViewFinder;

/**
 * Binding of add_today_mood_bottom_sheet, the sheet that records a day's mood and comment.
 */
public final class AddTodayMoodBottomSheetBinding {

    /**
     * Set from the layout root, which bind casts only after every child lookup has succeeded.
     */
    public final NestedScrollView root;

    public final ImageButton addMoodSheetClose;

    public final MaterialTextView badDayEmoji;

    public final RelativeLayout colorCircle;

    public final ImageButton commentInfoButton;

    public final TextInputEditText commentInput;

    public final MaterialButton dateButton;

    public final ImageButton deleteButton;

    public final MaterialTextView greatDayEmoji;

    public final ImageButton infoButton;

    public final ImageButton moodSettingsButton;

    /**
     * Holds the slider found under R.id.moodValueSlider. A view of another type under that id
     * fails the cast in bind.
     */
    public final Slider moodValueSlider;

    public final MaterialTextView moodValueText;

    public final TextView moodTitle;

    public final FloatingActionButton saveFab;

    public final MaterialButton showCommentsButton;

    public final ConstraintLayout titleBackground;

    /**
     * Arguments follow field order. Five are ImageButton, three MaterialTextView and two
     * MaterialButton, so swapping two arguments of the same type still compiles and binds the
     * wrong view.
     */
    public AddTodayMoodBottomSheetBinding(NestedScrollView root, ImageButton addMoodSheetClose,
            MaterialTextView badDayEmoji, RelativeLayout colorCircle, ImageButton commentInfoButton,
            TextInputEditText commentInput, MaterialButton dateButton, ImageButton deleteButton,
            MaterialTextView greatDayEmoji, ImageButton infoButton, ImageButton moodSettingsButton,
            Slider moodValueSlider, MaterialTextView moodValueText, TextView moodTitle,
            FloatingActionButton saveFab, MaterialButton showCommentsButton, ConstraintLayout titleBackground) {
        this.root = root;
        this.addMoodSheetClose = addMoodSheetClose;
        this.badDayEmoji = badDayEmoji;
        this.colorCircle = colorCircle;
        this.commentInfoButton = commentInfoButton;
        this.commentInput = commentInput;
        this.dateButton = dateButton;
        this.deleteButton = deleteButton;
        this.greatDayEmoji = greatDayEmoji;
        this.infoButton = infoButton;
        this.moodSettingsButton = moodSettingsButton;
        this.moodValueSlider = moodValueSlider;
        this.moodValueText = moodValueText;
        this.moodTitle = moodTitle;
        this.saveFab = saveFab;
        this.showCommentsButton = showCommentsButton;
        this.titleBackground = titleBackground;
    }

    /**
     * The only inflate entry point. Passing parent lets the inflater apply the root's layout_
     * attributes against it. When attachToParent is true, parent must be non-null, or addView
     * throws a NullPointerException.
     */
    public static AddTodayMoodBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.add_today_mood_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up each required view in turn. id holds the id last tried, so the exception names the
     * first view the layout lacks.
     */
    public static AddTodayMoodBottomSheetBinding bind(View rootView) {
        // The cast is applied to whatever comes back. A null casts without error, but a view of
        // another type under this id throws ClassCastException instead of the missing-view
        // exception.
        int id = R.id.addMoodSheetClose;
        ImageButton addMoodSheetClose = (ImageButton) ViewFinder.findChildViewById(id, rootView);
        // Each found view opens one more nested level. A null at any depth falls through all the
        // closing braces to the throw and skips the remaining lookups.
        if (addMoodSheetClose != null) {
            id = R.id.badDayEmoji;
            MaterialTextView badDayEmoji = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
            if (badDayEmoji != null) {
                id = R.id.colorCircle;
                RelativeLayout colorCircle = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
                if (colorCircle != null) {
                    id = R.id.commentInfoButton;
                    ImageButton commentInfoButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);
                    if (commentInfoButton != null) {
                        id = R.id.commentInput;
                        TextInputEditText commentInput = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
                        if (commentInput != null) {
                            id = R.id.dateButton;
                            MaterialButton dateButton = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
                            if (dateButton != null) {
                                id = R.id.deleteButton;
                                ImageButton deleteButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);
                                if (deleteButton != null) {
                                    id = R.id.greatDayEmoji;
                                    MaterialTextView greatDayEmoji = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
                                    if (greatDayEmoji != null) {
                                        id = R.id.infoButton;
                                        ImageButton infoButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);
                                        if (infoButton != null) {
                                            id = R.id.moodSettingsButton;
                                            ImageButton moodSettingsButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);
                                            if (moodSettingsButton != null) {
                                                id = R.id.moodValueSlider;
                                                Slider moodValueSlider = (Slider) ViewFinder.findChildViewById(id, rootView);
                                                if (moodValueSlider != null) {
                                                    id = R.id.moodValueText;
                                                    MaterialTextView moodValueText = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
                                                    if (moodValueText != null) {
                                                        id = R.id.moodTitle;
                                                        TextView moodTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
                                                        if (moodTitle != null) {
                                                            id = R.id.saveFab;
                                                            FloatingActionButton saveFab = (FloatingActionButton) ViewFinder.findChildViewById(id, rootView);
                                                            if (saveFab != null) {
                                                                id = R.id.showCommentsButton;
                                                                MaterialButton showCommentsButton = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
                                                                // If showCommentsButton was found, id moves on to
                                                                // titleBackground. If it was missing, id stays on
                                                                // showCommentsButton's id, so the next line repeats
                                                                // that lookup, gets null again, and the exception
                                                                // names showCommentsButton.
                                                                id = showCommentsButton != null ? R.id.titleBackground : id;
                                                                ConstraintLayout titleBackground = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
                                                                // Both of the last two views are checked together
                                                                // because the titleBackground lookup always runs,
                                                                // even when showCommentsButton is missing.
                                                                if (showCommentsButton != null && titleBackground != null) {
                                                                    // The root must be a NestedScrollView. Any other
                                                                    // root type throws ClassCastException here, after
                                                                    // all sixteen lookups have succeeded.
                                                                    return new AddTodayMoodBottomSheetBinding((NestedScrollView) rootView,
                                                                            addMoodSheetClose, badDayEmoji, colorCircle, commentInfoButton,
                                                                            commentInput, dateButton, deleteButton, greatDayEmoji, infoButton,
                                                                            moodSettingsButton, moodValueSlider, moodValueText, moodTitle,
                                                                            saveFab, showCommentsButton, titleBackground);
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
        // Reached only when a lookup misses. getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
