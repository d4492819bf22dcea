/*
 * Dialog button listener that takes no action for any of its three kinds.
 */
package app.clicks;

import android.content.DialogInterface;

import com.syvonix.winyourday.ui.challenges.ChallengeInfoFragment;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import com.syvonix.winyourday.ui.journey.AddJourneyEntryFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    // Selects which screen's dialog this listener belongs to.
    public final int kind;

    /**
     * The kind only decides which screen's constant onClick reads. No other state is kept.
     */
    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Each branch reads a constant and returns, so the click has no effect of its own.
        switch (this.kind) {
            case 0:
                int infoNoId = ChallengeInfoFragment.NO_ID;
                return;
            case 1:
                long emotionNoId = AddOrEditEmotionActivity.NO_ID;
                return;
            default:
                int journeyNoId = AddJourneyEntryFragment.NO_ID;
                return;
        }
    }
}
