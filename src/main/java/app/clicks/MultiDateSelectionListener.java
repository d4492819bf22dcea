package app.clicks;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.syvonix.winyourday.ui.challenges.AddOrEditChallengeFragment;
import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity;
import com.syvonix.winyourday.ui.journey.AddJourneyEntryFragment;

/**
 * Same forwarding as DateSelectionListener, shared by three screens. The selection object reaches
 * callback.i unchanged whatever kind is.
 */
public final class MultiDateSelectionListener implements MaterialPickerOnPositiveButtonClickListener {
    // Selects which screen's callback this listener stands for.
    public final int kind;

    public final p8.l_2 callback;

    public MultiDateSelectionListener(int kind, p8.l_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        // Kinds 0 and 1 have their own branches. Any other value takes the default branch, which
        // also forwards unchanged.
        switch (this.kind) {
            case 0:
                int challengeNoId = AddOrEditChallengeFragment.NO_ID;
                p8.l_2 consumer = this.callback;
                q8.h_2.f(consumer, "$tmp0");
                consumer.i(obj);
                break;
            case 1:
                int reactionNoId = AddEmotionReactionActivity.NO_ID;
                p8.l_2 consumer2 = this.callback;
                q8.h_2.f(consumer2, "$tmp0");
                consumer2.i(obj);
                break;
            default:
                int journeyNoId = AddJourneyEntryFragment.NO_ID;
                p8.l_2 consumer3 = this.callback;
                q8.h_2.f(consumer3, "$tmp0");
                consumer3.i(obj);
                break;
        }
    }
}
