/*
 * Holds the views of the note sheet's layout, each found once by id. inflate builds the view tree
 * and hands it to bind, which looks up every required view in turn. bind then either builds the
 * binding or throws an exception naming the first missing id, and getRoot gives the top view to
 * whoever shows the sheet.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import app.util.ViewFinder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

/**
 * Binding of add_todays_note_bottom_sheet (AddNoteBottomSheet): today's note or reward.
 */
public final class AddTodaysNoteBottomSheetBinding {
    /**
     * Top of the inflated tree; bind requires it to be a NestedScrollView.
     */
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final MaterialTextView addFreeComment;

    @NonNull
    public final ImageButton addMoodSheetClose;

    @NonNull
    public final TextInputEditText commentTextEdit;

    @NonNull
    public final ImageButton deleteButton;

    /**
     * Found under the layout id free_comment_text, while every other field here has an id equal to
     * its name.
     */
    @NonNull
    public final TextInputLayout freeCommentText;

    @NonNull
    public final ImageButton infoButton;

    @NonNull
    public final TextView moodTitle;

    @NonNull
    public final FloatingActionButton saveFab;

    @NonNull
    public final ConstraintLayout titleBackground;

    /**
     * Arguments follow field order: the root first, then the views in alphabetical order of name,
     * so two views of the same type, such as the three ImageButtons, must not be swapped.
     */
    public AddTodaysNoteBottomSheetBinding(@NonNull NestedScrollView root, @NonNull MaterialTextView addFreeComment, @NonNull ImageButton addMoodSheetClose, @NonNull TextInputEditText commentTextEdit, @NonNull ImageButton deleteButton, @NonNull TextInputLayout freeCommentText, @NonNull ImageButton infoButton, @NonNull TextView moodTitle, @NonNull FloatingActionButton saveFab, @NonNull ConstraintLayout titleBackground) {
        this.root = root;
        this.addFreeComment = addFreeComment;
        this.addMoodSheetClose = addMoodSheetClose;
        this.commentTextEdit = commentTextEdit;
        this.deleteButton = deleteButton;
        this.freeCommentText = freeCommentText;
        this.infoButton = infoButton;
        this.moodTitle = moodTitle;
        this.saveFab = saveFab;
        this.titleBackground = titleBackground;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static AddTodaysNoteBottomSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params that fit it. Attaching waits
        // for attachToParent, and a true value needs a non-null parent.
        View root = inflater.inflate(R.layout.add_todays_note_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The tree is built before bind checks it, so a layout missing a view fails after
        // inflation, not during it.
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view missing from the layout.
     */
    @NonNull
    public static AddTodaysNoteBottomSheetBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Any null lookup breaks out of this block, skipping the remaining lookups and the
        // construction below.
        missingId:
        {
            id = R.id.addFreeComment;
            MaterialTextView addFreeComment = ViewFinder.findChildViewById(id, rootView);
            if (addFreeComment == null) break missingId;

            id = R.id.addMoodSheetClose;
            ImageButton addMoodSheetClose = ViewFinder.findChildViewById(id, rootView);
            if (addMoodSheetClose == null) break missingId;

            id = R.id.commentTextEdit;
            TextInputEditText commentTextEdit = ViewFinder.findChildViewById(id, rootView);
            if (commentTextEdit == null) break missingId;

            id = R.id.deleteButton;
            ImageButton deleteButton = ViewFinder.findChildViewById(id, rootView);
            if (deleteButton == null) break missingId;

            id = R.id.free_comment_text;
            TextInputLayout freeCommentText = ViewFinder.findChildViewById(id, rootView);
            if (freeCommentText == null) break missingId;

            id = R.id.infoButton;
            ImageButton infoButton = ViewFinder.findChildViewById(id, rootView);
            if (infoButton == null) break missingId;

            id = R.id.moodTitle;
            TextView moodTitle = ViewFinder.findChildViewById(id, rootView);
            if (moodTitle == null) break missingId;

            id = R.id.saveFab;
            FloatingActionButton saveFab = ViewFinder.findChildViewById(id, rootView);
            if (saveFab == null) break missingId;

            id = R.id.titleBackground;
            ConstraintLayout titleBackground = ViewFinder.findChildViewById(id, rootView);
            if (titleBackground == null) break missingId;

            // Reached only when all nine views exist; the root cast throws ClassCastException if
            // the layout's top view is not a NestedScrollView.
            return new AddTodaysNoteBottomSheetBinding((NestedScrollView) rootView, addFreeComment, addMoodSheetClose, commentTextEdit, deleteButton, freeCommentText, infoButton, moodTitle, saveFab, titleBackground);
        }
        // getResourceName gives the id's full name in the form package:id/entry, so the message
        // shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
