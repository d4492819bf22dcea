/*
 * Marks one calendar day. The constructor builds a layered background once. shouldDecorate matches
 * only the day equal to currentDay, and decorate applies the background and the optional highlight
 * span to that day's view. The calendar calls shouldDecorate for each day and decorate only for
 * matches, so all work except the equality test happens up front.
 */
package app.clicks;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import com.syvonix.winyourday.R;

import app.data.TaskData;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import kotlin.jvm.internal.Intrinsics;

/**
 * Calendar decorator for the current day: draws the day background (with the task colour behind it if requested) and the highlight span.
 *
 * @param highlightSpan span applied to the current day, may be null
 * @param currentDay    the day to decorate
 */
public final class CurrentDayDecorator implements DayViewDecorator {
    public final ForegroundColorSpan highlightSpan;
    public final CalendarDay currentDay;
    public final LayerDrawable background;

    public CurrentDayDecorator(ForegroundColorSpan highlightSpan,
                               FragmentActivity activity,
                               TaskData currentTask,
                               boolean taskHasColor,
                               CalendarDay currentDay) {
        Intrinsics.checkNotNullParameter(currentDay, "currentDay");
        this.highlightSpan = highlightSpan;
        this.currentDay = currentDay;

        Resources resources = activity.getResources();
        Drawable currentYearDrawable = ResourcesCompat.getDrawable(resources, R.drawable.calendar_since_day_bg, null);
        // An oval filled with the task colour. It reads currentTask.color even when taskHasColor
        // is false, so currentTask must be non-null in both cases.
        Drawable colorDrawable = new GradientDrawable();
        ((GradientDrawable) colorDrawable).setShape(GradientDrawable.OVAL);
        ((GradientDrawable) colorDrawable).setColor(currentTask.color);
        LayerDrawable ld = new LayerDrawable(taskHasColor ?
                new Drawable[]{colorDrawable, currentYearDrawable} :
                new Drawable[]{currentYearDrawable});
        // Layer 0 is the colour oval when taskHasColor is true and the day background otherwise.
        // The 2-pixel inset on every side therefore shrinks whichever drawable comes first; for
        // example, with a coloured task the oval sits 2 pixels inside the day background.
        ld.setLayerInset(0, 2, 2, 2, 2);
        this.background = ld;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        Intrinsics.checkNotNullParameter(day, "day");
        return Intrinsics.areEqual(day, currentDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // An exception from the facade is swallowed here. A failing day is left undecorated, and
        // the failure is not passed to the calendar that is decorating its days.
        try {
            if (background != null) {
                view.setBackgroundDrawable(background);
            }
            if (highlightSpan != null) {
                view.addSpan(highlightSpan);
            }
        } catch (Exception e) {
            /* nothing to do */
        }
    }
}
