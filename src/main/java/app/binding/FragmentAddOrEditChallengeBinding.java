/*
 * Binds the challenge editor screen. inflate creates the layout, and bind looks up eleven views by
 * id in a fixed order under the root. bind then hands them to the constructor by position with
 * casts, and getRoot returns the scroll view the fragment shows. A missing view stops bind with a
 * NullPointerException before any cast runs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.syvonix.winyourday.R;

import app.util.ViewFinder;

/**
 * Binding of fragment_add_or_edit_challenge (AddOrEditChallengeFragment).
 */
public final class FragmentAddOrEditChallengeBinding {
    @NonNull
    public final NestedScrollView root;
    @NonNull
    public final View taskLayout;
    /**
     * Found under R.id.emotion_emoji_or_image_layout and kept as a plain View.
     */
    @NonNull
    public final View emojiLayout;
    @NonNull
    public final TextView taskName;
    @NonNull
    public final MaterialButtonToggleGroup toggleGroup;
    @NonNull
    public final MaterialButton startDateButton;
    @NonNull
    public final MaterialButton endDateButton;
    @NonNull
    public final TextView daysText;
    @NonNull
    public final MaterialCalendarView calendarView;
    @NonNull
    public final TextInputEditText rewardEdit;
    @NonNull
    public final SwitchMaterial rewardAllDoneSwitch;
    @NonNull
    public final MaterialButton saveButton;

    /**
     * Stores each argument without checks. Three arguments are MaterialButton and two TextView, so
     * a swap among them compiles and binds the wrong view.
     */
    public FragmentAddOrEditChallengeBinding(@NonNull NestedScrollView root, @NonNull View taskLayout,
            @NonNull View emojiLayout, @NonNull TextView taskName, @NonNull MaterialButtonToggleGroup toggleGroup,
            @NonNull MaterialButton startDateButton, @NonNull MaterialButton endDateButton,
            @NonNull TextView daysText, @NonNull MaterialCalendarView calendarView,
            @NonNull TextInputEditText rewardEdit, @NonNull SwitchMaterial rewardAllDoneSwitch,
            @NonNull MaterialButton saveButton) {
        this.root = root;
        this.taskLayout = taskLayout;
        this.emojiLayout = emojiLayout;
        this.taskName = taskName;
        this.toggleGroup = toggleGroup;
        this.startDateButton = startDateButton;
        this.endDateButton = endDateButton;
        this.daysText = daysText;
        this.calendarView = calendarView;
        this.rewardEdit = rewardEdit;
        this.rewardAllDoneSwitch = rewardAllDoneSwitch;
        this.saveButton = saveButton;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static FragmentAddOrEditChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater apply the root's layout_ attributes. When
        // attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_add_or_edit_challenge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view; the first missing id is named in the exception. */
    @NonNull
    public static FragmentAddOrEditChallengeBinding bind(@NonNull View rootView) {
        // The order must match the views[] indices and casts at the constructor call: views[1] is
        // the emoji layout, views[7] the calendar and views[10] the save button.
        int[] ids = {R.id.taskLayout, R.id.emotion_emoji_or_image_layout, R.id.taskName, R.id.toggleGroup,
                R.id.startDateButton, R.id.endDateButton, R.id.daysText, R.id.calendarView, R.id.rewardEdit,
                R.id.rewardAllDoneSwitch, R.id.saveButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                // For example, if toggleGroup is absent, i stops at 3 and the message ends with
                // the resource name of R.id.toggleGroup. The later ids are never looked up.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // A view of the wrong type at any index throws ClassCastException here. The same happens
        // if the root is not a NestedScrollView.
        return new FragmentAddOrEditChallengeBinding((NestedScrollView) rootView, views[0], views[1], (TextView) views[2],
                (MaterialButtonToggleGroup) views[3], (MaterialButton) views[4], (MaterialButton) views[5],
                (TextView) views[6], (MaterialCalendarView) views[7], (TextInputEditText) views[8],
                (SwitchMaterial) views[9], (MaterialButton) views[10]);
    }
}
