/*
 * Inflates or wraps the task detail sheet's layout and resolves its thirteen child views by id
 * into final fields, one of them a nested EmojiItemBinding for an included sub-layout. inflate
 * builds the tree unattached, optionally adds it to parent, and passes it to bind. bind tries each
 * id in a fixed order. At the first missing view it breaks out of a labeled block to one throw
 * naming that id; on success it casts the root to NestedScrollView and builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import app.binding.EmojiItemBinding;
import app.util.ViewFinder;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

/**
 * Binding of todays_task_info_bottom_sheet (TodaysTaskInfoBottomSheet): one task of a day.
 */
public final class TodaysTaskInfoBinding {
    /**
     * The layout's top view, which bind casts rather than finds by id.
     */
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final MaterialTextView addEmotionSecondaryName;

    @NonNull
    public final FloatingActionButton addFab;

    @NonNull
    public final ImageButton addMoodSheetClose;

    @NonNull
    public final ImageButton deleteButton;

    /**
     * A binding, not a view: bind builds it from the root of the included layout, found by id.
     */
    @NonNull
    public final EmojiItemBinding emotionEmojiOrImageLayout;

    /**
     * favoriteSwitch, reminderSwitch and setDoneSwitch share one type, so a swap in the
     * constructor call or in bind compiles unnoticed and wires the wrong switch to the wrong
     * field.
     */
    @NonNull
    public final SwitchMaterial favoriteSwitch;

    @NonNull
    public final TextView journalEntryTitle;

    /**
     * permissionLayout and setReminderLayout are both MaterialCardViews, and swapping them is
     * likewise caught by nothing but the names.
     */
    @NonNull
    public final MaterialCardView permissionLayout;

    @NonNull
    public final SwitchMaterial reminderSwitch;

    @NonNull
    public final SwitchMaterial setDoneSwitch;

    @NonNull
    public final MaterialCardView setReminderLayout;

    @NonNull
    public final TimePicker timePicker;

    @NonNull
    public final ConstraintLayout titleBackground;

    /**
     * Stores each argument unchecked. bind below is the path that ensures none is null before it
     * calls this.
     */
    public TodaysTaskInfoBinding(@NonNull NestedScrollView root, @NonNull MaterialTextView addEmotionSecondaryName, @NonNull FloatingActionButton addFab, @NonNull ImageButton addMoodSheetClose, @NonNull ImageButton deleteButton, @NonNull EmojiItemBinding emotionEmojiOrImageLayout, @NonNull SwitchMaterial favoriteSwitch, @NonNull TextView journalEntryTitle, @NonNull MaterialCardView permissionLayout, @NonNull SwitchMaterial reminderSwitch, @NonNull SwitchMaterial setDoneSwitch, @NonNull MaterialCardView setReminderLayout, @NonNull TimePicker timePicker, @NonNull ConstraintLayout titleBackground) {
        this.root = root;
        this.addEmotionSecondaryName = addEmotionSecondaryName;
        this.addFab = addFab;
        this.addMoodSheetClose = addMoodSheetClose;
        this.deleteButton = deleteButton;
        this.emotionEmojiOrImageLayout = emotionEmojiOrImageLayout;
        this.favoriteSwitch = favoriteSwitch;
        this.journalEntryTitle = journalEntryTitle;
        this.permissionLayout = permissionLayout;
        this.reminderSwitch = reminderSwitch;
        this.setDoneSwitch = setDoneSwitch;
        this.setReminderLayout = setReminderLayout;
        this.timePicker = timePicker;
        this.titleBackground = titleBackground;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static TodaysTaskInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so attaching happens once, through addView. parent
        // may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.todays_task_info_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view missing from the layout.
     */
    @NonNull
    public static TodaysTaskInfoBinding bind(@NonNull View rootView) {
        // Set just before each lookup so that, after a break, it still names the view that was not
        // found.
        int id;
        // Every break leaves the block and skips the return, so falling out of the block always
        // means a lookup failed.
        missingId:
        {
            // Two ids use snake case (add_emotion_secondary_name and
            // emotion_emoji_or_image_layout) while their fields are camel case, so match the
            // layout by the id form.
            id = R.id.add_emotion_secondary_name;
            MaterialTextView addEmotionSecondaryName = ViewFinder.findChildViewById(id, rootView);
            if (addEmotionSecondaryName == null) break missingId;

            id = R.id.addFab;
            FloatingActionButton addFab = ViewFinder.findChildViewById(id, rootView);
            if (addFab == null) break missingId;

            id = R.id.addMoodSheetClose;
            ImageButton addMoodSheetClose = ViewFinder.findChildViewById(id, rootView);
            if (addMoodSheetClose == null) break missingId;

            id = R.id.deleteButton;
            ImageButton deleteButton = ViewFinder.findChildViewById(id, rootView);
            if (deleteButton == null) break missingId;

            id = R.id.emotion_emoji_or_image_layout;
            // Found as a plain View, since only its presence is checked here;
            // EmojiItemBinding.bind then resolves the views inside the included layout.
            View emotionEmojiOrImageLayoutView = ViewFinder.findChildViewById(id, rootView);
            if (emotionEmojiOrImageLayoutView == null) break missingId;
            // This call runs before favoriteSwitch and the later views are looked up, so any error
            // raised inside it comes ahead of a missing-view error for those views.
            EmojiItemBinding emotionEmojiOrImageLayout = EmojiItemBinding.bind(emotionEmojiOrImageLayoutView);

            id = R.id.favoriteSwitch;
            SwitchMaterial favoriteSwitch = ViewFinder.findChildViewById(id, rootView);
            if (favoriteSwitch == null) break missingId;

            id = R.id.journalEntryTitle;
            TextView journalEntryTitle = ViewFinder.findChildViewById(id, rootView);
            if (journalEntryTitle == null) break missingId;

            id = R.id.permissionLayout;
            MaterialCardView permissionLayout = ViewFinder.findChildViewById(id, rootView);
            if (permissionLayout == null) break missingId;

            id = R.id.reminderSwitch;
            SwitchMaterial reminderSwitch = ViewFinder.findChildViewById(id, rootView);
            if (reminderSwitch == null) break missingId;

            id = R.id.setDoneSwitch;
            SwitchMaterial setDoneSwitch = ViewFinder.findChildViewById(id, rootView);
            if (setDoneSwitch == null) break missingId;

            id = R.id.setReminderLayout;
            MaterialCardView setReminderLayout = ViewFinder.findChildViewById(id, rootView);
            if (setReminderLayout == null) break missingId;

            id = R.id.timePicker;
            TimePicker timePicker = ViewFinder.findChildViewById(id, rootView);
            if (timePicker == null) break missingId;

            id = R.id.titleBackground;
            ConstraintLayout titleBackground = ViewFinder.findChildViewById(id, rootView);
            if (titleBackground == null) break missingId;

            // The cast needs the layout's top element to be a NestedScrollView; otherwise a
            // ClassCastException is thrown here instead of the missing-view error.
            return new TodaysTaskInfoBinding((NestedScrollView) rootView, addEmotionSecondaryName, addFab, addMoodSheetClose, deleteButton, emotionEmojiOrImageLayout, favoriteSwitch, journalEntryTitle, permissionLayout, reminderSwitch, setDoneSwitch, setReminderLayout, timePicker, titleBackground);
        }
        // Example: with timePicker absent, id holds the timePicker id, and the message ends with
        // that id's name in package:id/timePicker form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
