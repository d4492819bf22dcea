/*
 * Styles one calendar day, the given since day, with a prebuilt layered background and an optional
 * text color span. The constructor assembles the background once. shouldDecorate matches days by
 * equality, and decorate applies the same background and span to every matching cell.
 */
package app.clicks;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import androidx.fragment.app.FragmentActivity;

import com.syvonix.winyourday.R;

import androidx.core.content.res.ResourcesCompat;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarDayDecorator implements DayViewDecorator {
    /**
     * When non-null, it is added to the matching day's label. When null, the text color is left
     * alone.
     */
    public final ForegroundColorSpan span;

    /**
     * The only day decorated. If it is null, no day matches.
     */
    public final CalendarDay sinceDay;

    public final LayerDrawable background;

    public CalendarDayDecorator(ForegroundColorSpan foregroundColorSpan, FragmentActivity fragmentActivity, boolean withCircle, int circleColor, CalendarDay calendarDay) {
        super();
        this.span = foregroundColorSpan;
        this.sinceDay = calendarDay;
        Resources resources = fragmentActivity.getResources();
        Drawable drawableResourceDrawable = ResourcesCompat.getDrawable(resources, R.drawable.calendar_since_day_bg, null);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL, so the fill color draws as a circle.
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(circleColor);
        // With withCircle, the colored circle sits under the resource background. Without it, the
        // resource drawable is the only layer.
        Drawable[] drawableArr = withCircle ? new Drawable[]{gradientDrawable, drawableResourceDrawable} : new Drawable[]{drawableResourceDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
        // Insets layer 0 by 2 pixels on every side. Layer 0 is the circle when withCircle is true
        // and the resource drawable otherwise.
        layerDrawable.setLayerInset(0, 2, 2, 2, 2);
        this.background = layerDrawable;
    }

    @Override
    public final boolean shouldDecorate(CalendarDay calendarDay) {
        Intrinsics.checkNotNullParameter(calendarDay, "day");
        // The day argument is checked as non-null, so a null sinceDay compares unequal to every
        // day.
        return Intrinsics.areEqual(calendarDay, this.sinceDay);
    }

    @Override
    public final void decorate(DayViewFacade dayStyler) {
        // Any exception thrown while styling is swallowed, and the day keeps whatever styling was
        // already applied.
        try {
            LayerDrawable drawable = this.background;
            if (drawable != null) {
                dayStyler.setBackgroundDrawable(drawable);
            }
            ForegroundColorSpan foregroundColorSpan = this.span;
            if (foregroundColorSpan != null) {
                dayStyler.addSpan(foregroundColorSpan);
            }
        } catch (Exception ignored) {
        }
    }
}
