/*
 * Kotlin one-argument function that receives a picked date as a Long and reloads the mood shown by
 * the add-mood sheet for that date.
 */
package app.mood;

import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DatePickedListener extends Lambda implements Function1
{
    public final AddTodayMoodBottomSheet fragment;

    public DatePickedListener(AddTodayMoodBottomSheet fragment)
    {
        // Arity 1 matches Function1.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object nextStartTime)
    {
        // The unboxing cast throws on any argument that is not a non-null Long.
        long dateInMillis = (Long) nextStartTime;

        fragment.loadMood(dateInMillis);

        return Unit.INSTANCE;
    }
}
