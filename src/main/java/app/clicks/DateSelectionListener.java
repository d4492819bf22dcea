/*
 * Passes the selection a Material date picker confirms to a stored one-argument callback.
 */
package app.clicks;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.syvonix.winyourday.ui.challenges.AddOrEditChallengeFragment;
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DateSelectionListener implements MaterialPickerOnPositiveButtonClickListener {
    // Selects which screen's callback this listener stands for.
    public final int kind;

    /**
     * Receives the confirmed selection exactly as the picker delivers it, with no conversion here.
     */
    public final Function1 callback;

    public DateSelectionListener(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        // Both kinds behave the same way: the kind only decides which class constant is read, and
        // the selection goes to the callback unchanged.
        switch (this.kind) {
            case 0:
                int challengeNoId = AddOrEditChallengeFragment.NO_ID;
                Function1 consumer = this.callback;
                // A null callback fails here with an exception, before invoke is attempted.
                Intrinsics.checkNotNullParameter(consumer, "$tmp0");
                consumer.invoke(obj);
                break;
            default:
                int moodZero = AddTodayMoodBottomSheet.ZERO;
                Function1 consumer2 = this.callback;
                Intrinsics.checkNotNullParameter(consumer2, "$tmp0");
                consumer2.invoke(obj);
                break;
        }
    }
}
