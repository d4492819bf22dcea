/*
 * Groups the mood settings sheet's views into final fields. The constructor stores fourteen views
 * and fills three more fields as second names for three of them, so each pair refers to one same
 * object. Reading either name gives the same view, and a change made through one name is seen
 * through the other.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of mood_settings_bottom_sheet. The emoji texts are also read as maxLabelText (bad day)
 * and minLabelText (great day), and the toggle group as toggleGroup.
 */
public final class MoodSettingsBinding {

    public final NestedScrollView root;

    /**
     * The four MaterialButton arguments come in the order bad color, bad emoji, good color, good
     * emoji. A swap between same-typed ones compiles unnoticed.
     */
    public final MaterialButton actionChangeBadColor;

    public final MaterialButton actionChangeBadEmoji;

    public final MaterialButton actionChangeGoodColor;

    public final MaterialButton actionChangeGoodEmoji;

    public final ImageButton addMoodSheetClose;

    public final MaterialTextView badDayEmoji;

    /**
     * Never passed in. The constructor sets it to the badDayEmoji view, so setting text on either
     * field changes the one on-screen text.
     */
    public final MaterialTextView maxLabelText;

    public final RelativeLayout colorBadCircle;

    public final RelativeLayout colorGreatCircle;

    public final MaterialTextView greatDayEmoji;

    /**
     * Assigned from greatDayEmoji, the same object; there is no separate view behind this name.
     */
    public final MaterialTextView minLabelText;

    public final ImageButton infoButton;

    public final FloatingActionButton saveFab;

    public final ConstraintLayout titleBackground;

    public final MaterialButtonToggleGroup toggleButtonGroup;

    /**
     * Assigned from toggleButtonGroup, so both names reach one group, and its checked state read
     * through either is identical.
     */
    public final MaterialButtonToggleGroup toggleGroup;

    /**
     * There are fourteen parameters for seventeen fields. The three extra fields are filled from
     * badDayEmoji, greatDayEmoji and toggleButtonGroup, and nothing is null-checked.
     */
    public MoodSettingsBinding(NestedScrollView root, MaterialButton actionChangeBadColor,
            MaterialButton actionChangeBadEmoji, MaterialButton actionChangeGoodColor,
            MaterialButton actionChangeGoodEmoji, ImageButton addMoodSheetClose,
            MaterialTextView badDayEmoji, RelativeLayout colorBadCircle,
            RelativeLayout colorGreatCircle, MaterialTextView greatDayEmoji, ImageButton infoButton,
            FloatingActionButton saveFab, ConstraintLayout titleBackground,
            MaterialButtonToggleGroup toggleButtonGroup) {
        this.root = root;
        this.actionChangeBadColor = actionChangeBadColor;
        this.actionChangeBadEmoji = actionChangeBadEmoji;
        this.actionChangeGoodColor = actionChangeGoodColor;
        this.actionChangeGoodEmoji = actionChangeGoodEmoji;
        this.addMoodSheetClose = addMoodSheetClose;
        this.badDayEmoji = badDayEmoji;
        this.maxLabelText = badDayEmoji;
        this.colorBadCircle = colorBadCircle;
        this.colorGreatCircle = colorGreatCircle;
        this.greatDayEmoji = greatDayEmoji;
        this.minLabelText = greatDayEmoji;
        this.infoButton = infoButton;
        this.saveFab = saveFab;
        this.titleBackground = titleBackground;
        this.toggleButtonGroup = toggleButtonGroup;
        this.toggleGroup = toggleButtonGroup;
    }

}
