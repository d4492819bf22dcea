/*
 * Binds the emotion-entry form's view tree to typed fields in one checked pass. bind() looks up
 * each required id under the given root with ViewFinder.findChildViewById and casts it to the
 * expected type. It stops at the first absent view and throws a NullPointerException naming that
 * view's resource; otherwise it builds the holder through the constructor, which only stores what
 * it is given. A view of the wrong class under a known id fails with ClassCastException instead.
 * The holder keeps references only and changes nothing in the views.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.util.ViewFinder;

/**
 * Holds the root and nineteen views of the emotion edit layout. bind() also demands several views
 * it does not keep, so removing any of them from the layout breaks binding.
 */
public final class FragmentAddOrEditJourneyEntryBinding {
    /**
     * The same object passed to bind(), which must be a NestedScrollView.
     */
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final MaterialButton addAssociatedEmotionsButton;

    @NonNull
    public final MaterialButton addAssociatedSecondaryEmotionsButton;

    /**
     * Filled from R.id.add_assosiated_emotions_layout, whose spelling differs from this field's
     * name.
     */
    @NonNull
    public final LinearLayout addAssociatedEmotionsLayout;

    @NonNull
    public final ConstraintLayout animateView;

    @NonNull
    public final MaterialTextView dateView;

    /**
     * The edit and read buttons are ImageButtons, while the two add buttons above are
     * MaterialButtons; bind() casts each id to the type its field expects.
     */
    @NonNull
    public final ImageButton editAssociatedEmotionsButton;

    @NonNull
    public final ImageButton editAssociatedSecondaryEmotionsButton;

    @NonNull
    public final TextInputEditText emotionReactionEdit;

    @NonNull
    public final TextInputEditText freeCommentTextEdit;

    /**
     * Stored as found; this class sets no range or value on the picker.
     */
    @NonNull
    public final NumberPicker hardPicker;

    /**
     * Stored without an adapter or layout manager; this class sets neither, and the same holds for
     * secondaryEmotionsList.
     */
    @NonNull
    public final RecyclerView primaryEmotionsList;

    @NonNull
    public final ImageButton readAssociatedEmotionsButton;

    @NonNull
    public final ImageButton readCommentButton;

    @NonNull
    public final ImageButton readPrimaryEmotionsButton;

    @NonNull
    public final ImageButton readSecondaryEmotionsButton;

    @NonNull
    public final ImageButton readTriggerButton;

    @NonNull
    public final RecyclerView secondaryEmotionsList;

    @NonNull
    public final MaterialTextView timeView;

    @NonNull
    public final MaterialButtonToggleGroup toggleButtonGroup;

    public FragmentAddOrEditJourneyEntryBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton addAssociatedEmotionsButton, @NonNull MaterialButton addAssociatedSecondaryEmotionsButton, @NonNull LinearLayout addAssociatedEmotionsLayout, @NonNull ConstraintLayout animateView, @NonNull MaterialTextView dateView, @NonNull ImageButton editAssociatedEmotionsButton, @NonNull ImageButton editAssociatedSecondaryEmotionsButton, @NonNull TextInputEditText emotionReactionEdit, @NonNull TextInputEditText freeCommentTextEdit, @NonNull NumberPicker hardPicker, @NonNull RecyclerView primaryEmotionsList, @NonNull ImageButton readAssociatedEmotionsButton, @NonNull ImageButton readCommentButton, @NonNull ImageButton readPrimaryEmotionsButton, @NonNull ImageButton readSecondaryEmotionsButton, @NonNull ImageButton readTriggerButton, @NonNull RecyclerView secondaryEmotionsList, @NonNull MaterialTextView timeView, @NonNull MaterialButtonToggleGroup toggleButtonGroup) {
        this.rootView = rootView;
        this.addAssociatedEmotionsButton = addAssociatedEmotionsButton;
        this.addAssociatedSecondaryEmotionsButton = addAssociatedSecondaryEmotionsButton;
        this.addAssociatedEmotionsLayout = addAssociatedEmotionsLayout;
        this.animateView = animateView;
        this.dateView = dateView;
        this.editAssociatedEmotionsButton = editAssociatedEmotionsButton;
        this.editAssociatedSecondaryEmotionsButton = editAssociatedSecondaryEmotionsButton;
        this.emotionReactionEdit = emotionReactionEdit;
        this.freeCommentTextEdit = freeCommentTextEdit;
        this.hardPicker = hardPicker;
        this.primaryEmotionsList = primaryEmotionsList;
        this.readAssociatedEmotionsButton = readAssociatedEmotionsButton;
        this.readCommentButton = readCommentButton;
        this.readPrimaryEmotionsButton = readPrimaryEmotionsButton;
        this.readSecondaryEmotionsButton = readSecondaryEmotionsButton;
        this.readTriggerButton = readTriggerButton;
        this.secondaryEmotionsList = secondaryEmotionsList;
        this.timeView = timeView;
        this.toggleButtonGroup = toggleButtonGroup;
    }

    /**
     * Looks up each required view under rootView in a fixed order. On the first miss, control
     * leaves the labelled block with id still holding that view's id, and later views are not
     * checked.
     */
    @NonNull
    public static FragmentAddOrEditJourneyEntryBinding bind(@NonNull View rootView) {
        // Declared outside the block so its last value is still readable at the throw after a
        // break.
        int id;
        // A labelled block, not a loop. break missingId jumps straight to the code after the
        // block, while a full run leaves through the return inside it, so the throw is reached
        // only when a view is missing.
        missingId:
        {
            // id is reassigned before every lookup so the failure message always names the view
            // that was absent.
            id = R.id.add_associated_emotions_button;
            // A cast of null succeeds in Java, so a missing view is caught by the null check
            // below, while a view of another class under this id throws ClassCastException here.
            MaterialButton addAssociatedEmotionsButton = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
            if (addAssociatedEmotionsButton == null) break missingId;

            id = R.id.add_associated_secondary_emotions_button;
            MaterialButton addAssociatedSecondaryEmotionsButton = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
            if (addAssociatedSecondaryEmotionsButton == null) break missingId;

            // Looked up only to require it; the view is not stored. The same holds for every other
            // local not passed to the constructor below.
            id = R.id.add_assosiated_emotions;
            MaterialTextView addAssoiatedEmotions = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
            if (addAssoiatedEmotions == null) break missingId;

            id = R.id.add_assosiated_emotions_layout;
            LinearLayout addAssoiatedEmotionsLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (addAssoiatedEmotionsLayout == null) break missingId;

            id = R.id.add_assosiated_secondary_emotions;
            MaterialTextView addAssoiatedSecondaryEmotions = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
            if (addAssoiatedSecondaryEmotions == null) break missingId;

            // The secondary layout is required but not kept, unlike the primary layout just above,
            // which becomes a field.
            id = R.id.add_assosiated_secondary_emotions_layout;
            LinearLayout addAssoiatedSecondaryEmotionsLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (addAssoiatedSecondaryEmotionsLayout == null) break missingId;

            // This label, the reason label next and hardInfo further down are required text views
            // that the holder does not keep.
            id = R.id.add_emotion_free_comment;
            MaterialTextView addEmotionFreeComment = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
            if (addEmotionFreeComment == null) break missingId;

            id = R.id.add_emotion_reason;
            MaterialTextView addEmotionReason = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
            if (addEmotionReason == null) break missingId;

            id = R.id.animateView;
            ConstraintLayout animateView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (animateView == null) break missingId;

            id = R.id.dateView;
            MaterialTextView dateView = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
            if (dateView == null) break missingId;

            id = R.id.edit_associated_emotions_button;
            ImageButton editAssociatedEmotionsButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);
            if (editAssociatedEmotionsButton == null) break missingId;

            id = R.id.edit_associated_secondary_emotions_button;
            ImageButton editAssociatedSecondaryEmotionsButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);
            if (editAssociatedSecondaryEmotionsButton == null) break missingId;

            id = R.id.emotionReactionEdit;
            TextInputEditText emotionReactionEdit = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
            // A TextInputEditText like freeCommentTextEdit below. trigger, the TextInputLayout
            // looked up last, is required but not kept.
            if (emotionReactionEdit == null) break missingId;

            // Taken as a plain View with no cast, so a view of any type under this id passes.
            id = R.id.focalView;
            View focalView = ViewFinder.findChildViewById(id, rootView);
            if (focalView == null) break missingId;

            id = R.id.free_comment_text;
            // The TextInputLayout is only required; the field keeps the inner edit text, which is
            // looked up next under its own id.
            TextInputLayout freeCommentText = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
            if (freeCommentText == null) break missingId;

            id = R.id.free_comment_text_edit;
            TextInputEditText freeCommentTextEdit = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
            if (freeCommentTextEdit == null) break missingId;

            id = R.id.hardInfo;
            MaterialTextView hardInfo = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
            if (hardInfo == null) break missingId;

            id = R.id.hardPicker;
            // Worked case: if this lookup returns null, id still holds R.id.hardPicker. The
            // seventeen views already found are discarded, and the fourteen lookups after it never
            // run.
            NumberPicker hardPicker = (NumberPicker) ViewFinder.findChildViewById(id, rootView);
            if (hardPicker == null) break missingId;

            // This card and primarySecondaryLayout below must exist, though no field holds them.
            id = R.id.howHardFeltLayout;
            MaterialCardView howHardFeltLayout = (MaterialCardView) ViewFinder.findChildViewById(id, rootView);
            if (howHardFeltLayout == null) break missingId;

            id = R.id.primary;
            MaterialButton primary = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
            if (primary == null) break missingId;

            id = R.id.primaryEmotionsList;
            RecyclerView primaryEmotionsList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (primaryEmotionsList == null) break missingId;

            id = R.id.primarySecondaryLayout;
            MaterialCardView primarySecondaryLayout = (MaterialCardView) ViewFinder.findChildViewById(id, rootView);
            if (primarySecondaryLayout == null) break missingId;

            id = R.id.read_associated_emotions_button;
            ImageButton readAssociatedEmotionsButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);
            if (readAssociatedEmotionsButton == null) break missingId;

            id = R.id.read_comment_button;
            ImageButton readCommentButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);
            if (readCommentButton == null) break missingId;

            id = R.id.read_primary_emotions_button;
            ImageButton readPrimaryEmotionsButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);
            if (readPrimaryEmotionsButton == null) break missingId;

            id = R.id.read_secondary_emotions_button;
            ImageButton readSecondaryEmotionsButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);
            if (readSecondaryEmotionsButton == null) break missingId;

            id = R.id.read_trigger_button;
            ImageButton readTriggerButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);
            if (readTriggerButton == null) break missingId;

            // This cast sits between lookups. A root that is not a NestedScrollView throws
            // ClassCastException here, but only after every view above was found.
            NestedScrollView nestedScrollView = (NestedScrollView) rootView;

            id = R.id.secondary;
            MaterialButton secondary = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
            // This lookup and the ones after it run only if the root cast above succeeded.
            if (secondary == null) break missingId;

            id = R.id.secondaryEmotionsList;
            RecyclerView secondaryEmotionsList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (secondaryEmotionsList == null) break missingId;

            id = R.id.timeView;
            MaterialTextView timeView = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
            if (timeView == null) break missingId;

            id = R.id.toggle_button_group;
            MaterialButtonToggleGroup toggleButtonGroup = (MaterialButtonToggleGroup) ViewFinder.findChildViewById(id, rootView);
            if (toggleButtonGroup == null) break missingId;

            id = R.id.trigger;
            TextInputLayout trigger = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
            // The last of thirty-two lookups. Reaching the return means every lookup found a view
            // and the root cast passed. Nineteen of those views go to the constructor along with
            // the root; thirteen are dropped.
            if (trigger == null) break missingId;

            // Arguments must follow the constructor's parameter order. Many share a type, so a
            // swap would still compile and bind the wrong view.
            return new FragmentAddOrEditJourneyEntryBinding(nestedScrollView, addAssociatedEmotionsButton, addAssociatedSecondaryEmotionsButton, addAssoiatedEmotionsLayout, animateView, dateView, editAssociatedEmotionsButton, editAssociatedSecondaryEmotionsButton, emotionReactionEdit, freeCommentTextEdit, hardPicker, primaryEmotionsList, readAssociatedEmotionsButton, readCommentButton, readPrimaryEmotionsButton, readSecondaryEmotionsButton, readTriggerButton, secondaryEmotionsList, timeView, toggleButtonGroup);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the missing view's resource name. A ClassCastException from any cast
        // above escapes bind() without it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
