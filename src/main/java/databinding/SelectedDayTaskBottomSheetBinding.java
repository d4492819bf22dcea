/*
 * Keeps the twenty-two views of the selected-day sheet as final public fields, each set once in
 * the constructor. There is no inflate or bind method and no null check, so each field holds
 * exactly what the caller passed. The root is a CoordinatorLayout holding the task list, the
 * buttons, the title row and the single FloatingActionButton.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of selected_day_task_bottom_sheet. SelectedDayTaskBottomSheet looks the views up itself
 * and hands them over in this order.
 */
public final class SelectedDayTaskBottomSheetBinding {

    /**
     * Top container of the sheet's views.
     */
    public final CoordinatorLayout root;

    public final MaterialButton addButton;

    public final MaterialTextView addFreeComment;

    public final MaterialTextView addFreeCommentTitle;

    public final MaterialButton addNoteButton;

    public final MaterialButton addReactionButton;

    public final MaterialTextView addReward;

    public final MaterialButton addRewardButton;

    public final ImageButton editButton;

    public final ImageButton editNoteButton;

    public final ImageButton editRewardButton;

    public final ImageButton infoButton;

    public final ImageButton moodSheetClose;

    /**
     * A plain TextView, unlike the other text fields, which are all MaterialTextView.
     */
    public final TextView moodTitle;

    public final MaterialTextView rewardTitle;

    /**
     * The sheet's only FloatingActionButton.
     */
    public final FloatingActionButton saveTasksFab;

    /**
     * The only list view here. Its adapter and layout manager are set by the caller, not by this
     * class.
     */
    public final RecyclerView taskList;

    public final MaterialTextView tasksNotFoundTitle;

    public final MaterialTextView tasksTitleText;

    public final ConstraintLayout titleBackground;

    /**
     * A MaterialTextView, so the day's emoji is shown as text, not as an image.
     */
    public final MaterialTextView winDayEmoji;

    public final RelativeLayout winDayEmojiLayout;

    /**
     * Twenty-two positional arguments with long runs of one type: seven MaterialTextView, five
     * ImageButton and four MaterialButton. A swap at the call site compiles and binds the wrong
     * view without any error, so keep the caller's order exactly as listed here.
     */
    public SelectedDayTaskBottomSheetBinding(CoordinatorLayout root, MaterialButton addButton,
            MaterialTextView addFreeComment, MaterialTextView addFreeCommentTitle,
            MaterialButton addNoteButton, MaterialButton addReactionButton,
            MaterialTextView addReward, MaterialButton addRewardButton, ImageButton editButton,
            ImageButton editNoteButton, ImageButton editRewardButton, ImageButton infoButton,
            ImageButton moodSheetClose, TextView moodTitle, MaterialTextView rewardTitle,
            FloatingActionButton saveTasksFab, RecyclerView taskList,
            MaterialTextView tasksNotFoundTitle, MaterialTextView tasksTitleText,
            ConstraintLayout titleBackground, MaterialTextView winDayEmoji,
            RelativeLayout winDayEmojiLayout) {
        this.root = root;
        this.addButton = addButton;
        this.addFreeComment = addFreeComment;
        this.addFreeCommentTitle = addFreeCommentTitle;
        this.addNoteButton = addNoteButton;
        this.addReactionButton = addReactionButton;
        this.addReward = addReward;
        this.addRewardButton = addRewardButton;
        this.editButton = editButton;
        this.editNoteButton = editNoteButton;
        this.editRewardButton = editRewardButton;
        this.infoButton = infoButton;
        this.moodSheetClose = moodSheetClose;
        this.moodTitle = moodTitle;
        this.rewardTitle = rewardTitle;
        this.saveTasksFab = saveTasksFab;
        this.taskList = taskList;
        this.tasksNotFoundTitle = tasksNotFoundTitle;
        this.tasksTitleText = tasksTitleText;
        this.titleBackground = titleBackground;
        this.winDayEmoji = winDayEmoji;
        this.winDayEmojiLayout = winDayEmojiLayout;
    }

}
