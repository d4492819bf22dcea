/*
 * Kotlin one-argument callback that receives a selected date as a boxed millisecond value, unboxes
 * it, forwards it to the activity's updateDate and returns Unit.
 */
package app.journey.listeners;

import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddEmotionReactionDateSelectedAction extends Lambda implements Function1 {
    public final AddEmotionReactionActivity activity;

    public AddEmotionReactionDateSelectedAction(AddEmotionReactionActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Long dateInMillis = (Long) obj;
        // Throws on a null argument, so updateDate only ever gets an unboxed value.
        Intrinsics.checkNotNullExpressionValue(dateInMillis, "dateInMillis");
        long longValue = dateInMillis.longValue();
        int i = AddEmotionReactionActivity.NO_ID;
        activity.updateDate(longValue);
        return Unit.INSTANCE;
    }
}
