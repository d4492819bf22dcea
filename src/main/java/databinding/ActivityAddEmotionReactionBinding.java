/*
 * Holds the add-emotion-reaction screen's views in final fields, each set once by the constructor.
 * Nothing here looks views up or checks them, so whatever a caller passes is stored as given;
 * @NonNull only records that none should be null. Two fields are nested bindings, and the entry
 * form's own views are reached through fragmentAddOrEditJourneyEntry.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import app.binding.EmojiItemBinding;

/**
 * Views of activity_add_emotion_reaction. AddEmotionReactionActivity looks the views up itself and
 * hands them to the constructor; the entry form is the included fragment_add_or_edit_journey_entry.
 */
public final class ActivityAddEmotionReactionBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final LinearLayout collapsingToolbarImageLayout;

    /**
     * A nested binding rather than a view.
     */
    @NonNull
    public final EmojiItemBinding emotionEmojiOrImageLayout;

    @NonNull
    public final MaterialTextView emotionName;

    /**
     * When built by FragmentAddOrEditJourneyEntryBinding.bind(), every view the form requires was
     * already checked to exist.
     */
    @NonNull
    public final FragmentAddOrEditJourneyEntryBinding fragmentAddOrEditJourneyEntry;

    @NonNull
    public final FloatingActionButton saveFab;

    @NonNull
    public final MaterialTextView secondaryToolbarName;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * emotionName and secondaryToolbarName share a type, so passing them in swapped order compiles
     * and labels the wrong view. No argument is checked for null.
     */
    public ActivityAddEmotionReactionBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull LinearLayout collapsingToolbarImageLayout, @NonNull EmojiItemBinding emotionEmojiOrImageLayout, @NonNull MaterialTextView emotionName, @NonNull FragmentAddOrEditJourneyEntryBinding fragmentAddOrEditJourneyEntry, @NonNull FloatingActionButton saveFab, @NonNull MaterialTextView secondaryToolbarName, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.collapsingToolbarImageLayout = collapsingToolbarImageLayout;
        this.emotionEmojiOrImageLayout = emotionEmojiOrImageLayout;
        this.emotionName = emotionName;
        this.fragmentAddOrEditJourneyEntry = fragmentAddOrEditJourneyEntry;
        this.saveFab = saveFab;
        this.secondaryToolbarName = secondaryToolbarName;
        this.toolbar = toolbar;
    }
}
