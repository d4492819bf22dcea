/*
 * Passes a confirmed Material date-picker selection to a stored one-argument callback. The three
 * kinds differ only in which class constant they read. Every branch hands the selection to the
 * callback unchanged.
 */
package app.clicks;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.syvonix.winyourday.ui.challenges.AddOrEditChallengeFragment;
import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity;
import com.syvonix.winyourday.ui.journey.AddJourneyEntryFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MultiDateSelectionListener implements MaterialPickerOnPositiveButtonClickListener {
    // Selects which screen's callback this listener stands for.
    public final int kind;

    /**
     * Called once for each confirmation, with the picker's selection as its single argument.
     */
    public final Function1 callback;

    public MultiDateSelectionListener(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        // The selection arrives as Object. Its concrete type is whatever the picker produced, and
        // this listener neither checks nor converts it.
        switch (this.kind) {
            case 0:
                int challengeNoId = AddOrEditChallengeFragment.NO_ID;
                Function1 consumer = this.callback;
                // A null callback throws here, before invoke is attempted. The same check repeats
                // in every branch.
                Intrinsics.checkNotNullParameter(consumer, "$tmp0");
                consumer.invoke(obj);
                break;
            case 1:
                int reactionNoId = AddEmotionReactionActivity.NO_ID;
                Function1 consumer2 = this.callback;
                Intrinsics.checkNotNullParameter(consumer2, "$tmp0");
                consumer2.invoke(obj);
                break;
            default:
                int journeyNoId = AddJourneyEntryFragment.NO_ID;
                Function1 consumer3 = this.callback;
                Intrinsics.checkNotNullParameter(consumer3, "$tmp0");
                consumer3.invoke(obj);
                break;
        }
    }
}
