/*
 * Holds the mood comments sheet's views in final fields, set once in the constructor with no
 * lookup and no null check.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of mood_comments_bottom_sheet. MoodCommentsBottomSheet looks the views up itself and
 * hands them over in this order.
 */
public final class MoodCommentsSheetBinding {

    /**
     * Top view of the layout. Read it directly, since the class has no getRoot.
     */
    public final LinearLayout root;

    public final ImageButton infoButton;

    public final RecyclerView moodList;

    public final ImageButton moodSheetClose;

    public final MaterialTextView noMoodCommentsTitleText;

    public final ConstraintLayout titleBackground;

    public final MaterialButtonToggleGroup toggleGroup;

    /**
     * Arguments follow the field order. infoButton and moodSheetClose are both ImageButtons, so
     * passing them swapped compiles and silently exchanges which field holds which button.
     */
    public MoodCommentsSheetBinding(LinearLayout root, ImageButton infoButton, RecyclerView moodList,
            ImageButton moodSheetClose, MaterialTextView noMoodCommentsTitleText,
            ConstraintLayout titleBackground, MaterialButtonToggleGroup toggleGroup) {
        this.root = root;
        this.infoButton = infoButton;
        this.moodList = moodList;
        this.moodSheetClose = moodSheetClose;
        this.noMoodCommentsTitleText = noMoodCommentsTitleText;
        this.titleBackground = titleBackground;
        this.toggleGroup = toggleGroup;
    }

}
