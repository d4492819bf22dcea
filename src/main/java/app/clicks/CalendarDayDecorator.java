package app.clicks;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import androidx.fragment.app.FragmentActivity;

import com.syvonix.winyourday.R;

import z.f_2;

/**
 * Marks a single calendar day, sinceDay, with a layered background and an optional text color
 * span.
 */
public final class CalendarDayDecorator implements p7.i_2 {
    public final ForegroundColorSpan span;

    public final p7.b_2 sinceDay;

    public final LayerDrawable background;

    public CalendarDayDecorator(ForegroundColorSpan foregroundColorSpan, FragmentActivity fragmentActivity, boolean withCircle, int circleColor, p7.b_2 calendarDay) {
        super();
        this.span = foregroundColorSpan;
        this.sinceDay = calendarDay;
        Resources resources = fragmentActivity.getResources();
        ThreadLocal<TypedValue> typedValueCache = f_2.a;
        Drawable drawableResourceDrawable = f_2.a_2.a(resources, R.drawable.calendar_since_day_bg, null);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL.
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(circleColor);
        // When present, the circle is the bottom layer under the since-day drawable.
        Drawable[] drawableArr = withCircle ? new Drawable[]{gradientDrawable, drawableResourceDrawable} : new Drawable[]{drawableResourceDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
        // Insets layer 0 by 2 pixels per side. Without the circle, that layer is the since-day
        // drawable itself.
        layerDrawable.setLayerInset(0, 2, 2, 2, 2);
        this.background = layerDrawable;
    }

    @Override
    public final boolean a(p7.b_2 calendarDay) {
        q8.h_2.f(calendarDay, "day");
        // Only a day equal to sinceDay is decorated.
        return q8.h_2.a(calendarDay, this.sinceDay);
    }

    @Override
    public final void b(p7.j_2 dayStyler) {
        // Any exception while styling is swallowed, leaving the day plain or only partly styled.
        try {
            LayerDrawable drawable = this.background;
            if (drawable != null) {
                dayStyler.b(drawable);
            }
            ForegroundColorSpan foregroundColorSpan = this.span;
            if (foregroundColorSpan != null) {
                dayStyler.a(foregroundColorSpan);
            }
        } catch (Exception ignored) {
        }
    }
}
