package app.clicks;

import android.content.DialogInterface;

import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity;
import com.syvonix.winyourday.ui.journey.AddJourneyEntryFragment;

/**
 * Save button of the "leave without saving?" dialog of the journal entry screens. Kind 0 saves
 * the entry of an AddJourneyEntryFragment, any other kind the reaction of an
 * AddEmotionReactionActivity.
 */
public final class SaveDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public SaveDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ((AddJourneyEntryFragment) this.target).saveEntry();
                return;
            default:
                ((AddEmotionReactionActivity) this.target).saveReaction();
                return;
        }
    }
}
