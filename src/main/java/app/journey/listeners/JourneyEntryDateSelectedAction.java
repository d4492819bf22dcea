package app.journey.listeners;

import com.syvonix.winyourday.ui.journey.AddJourneyEntryFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Function1 callback. It unboxes the Long it receives, passes it to the fragment's applyDate, and
 * returns Unit.
 */
public final class JourneyEntryDateSelectedAction extends Lambda implements Function1 {
    public final AddJourneyEntryFragment fragment;

    public JourneyEntryDateSelectedAction(AddJourneyEntryFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Long dateInMillis = (Long) obj;
        // A null argument throws a NullPointerException here, so applyDate never sees a missing
        // value.
        Intrinsics.checkNotNullExpressionValue(dateInMillis, "dateInMillis");
        long longValue = dateInMillis.longValue();
        int i = AddJourneyEntryFragment.NO_ID;
        fragment.applyDate(longValue);
        return Unit.INSTANCE;
    }
}
