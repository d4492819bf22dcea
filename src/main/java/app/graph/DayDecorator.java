/*
 * Builds a layered background for a single calendar day and applies it, with an optional text
 * color span, whenever the calendar view asks to decorate that day. The constructor picks the
 * layers from the task's color, the day background and optional check and reminder icons.
 * shouldDecorate matches only the stored day, and decorate sets the prebuilt drawable and span on
 * it.
 */
package app.graph;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.res.ResourcesCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import app.data.TaskData;
import app.notification.NotificationLayerHelper;

import com.syvonix.winyourday.R;

import kotlin.jvm.internal.Intrinsics;

public final class DayDecorator implements DayViewDecorator {

    /**
     * The only day this decorator applies to, compared by equality in shouldDecorate.
     */
    public final CalendarDay day;
    public final ForegroundColorSpan highlightSpan;
    public final LayerDrawable backgroundDrawable;

    public DayDecorator(
        ForegroundColorSpan highlightSpan,
        Context fragment,
        TaskData currentItem,
        boolean hasReminder,
        boolean shouldShowCheckmark,
        CalendarDay day
    ) {
        this.highlightSpan = highlightSpan;
        this.day = day;
        Drawable checkmarkDrawable = null;

        Drawable challengeStartDrawable = ResourcesCompat.getDrawable(fragment.getResources(), R.drawable.calendar_since_day_bg, null);
        // Oval filled with the task's color. Every branch below insets it by 2 pixels on each side
        // (setLayerInset takes pixels), so it sits just inside the day's bounds.
        GradientDrawable colorCircle1 = new GradientDrawable();
        colorCircle1.setShape(GradientDrawable.OVAL);
        colorCircle1.setColor(currentItem.color);

        Drawable reminderDrawable = null;
        // A reminder or check drawable that fails to load stays null, and the branches below treat
        // it as not requested.
        if (hasReminder) {
            reminderDrawable = ResourcesCompat.getDrawable(fragment.getResources(), R.drawable.ic_reminder_primary_color, null);
        }

        if (shouldShowCheckmark) {
            checkmarkDrawable = ResourcesCompat.getDrawable(fragment.getResources(), R.drawable.ic_check_4dp, null);
        }

        // [0] = colored circle
        // [1] = day background
        // [2] = white circle
        // [3] = check image, or reminder image when there is no check
        // [4] = reminder image when both are shown
        LayerDrawable _backgroundDrawable;
        // Below API 23 only the colored oval and the day background are used, so the check and
        // reminder flags have no visible effect there.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            GradientDrawable whiteCircle = new GradientDrawable();
            whiteCircle.setShape(GradientDrawable.OVAL);
            whiteCircle.setColor(Color.WHITE);
            // With both icons, layer 3 is the check at 2 px from the left and 6 px from the top,
            // and layer 4 is the reminder at 8 px left and 3 px top. Right and bottom insets of 0
            // let each icon layer reach the far edges.
            if (checkmarkDrawable != null && reminderDrawable != null) {
                _backgroundDrawable = new LayerDrawable(new Drawable[] {
                        colorCircle1,
                        challengeStartDrawable,
                        whiteCircle,
                        checkmarkDrawable,
                        reminderDrawable,
                });
                _backgroundDrawable.setLayerInset(0, 2, 2, 2, 2);
                NotificationLayerHelper.prepareLayers(_backgroundDrawable);
                NotificationLayerHelper.injectAll(_backgroundDrawable);
                _backgroundDrawable.setLayerInset(3, 2, 6, 0, 0);
                NotificationLayerHelper.adjustLayers(_backgroundDrawable);
                _backgroundDrawable.setLayerInset(4, 8, 3, 0, 0);
            } else if (checkmarkDrawable != null) {
                _backgroundDrawable = new LayerDrawable(new Drawable[] {
                        colorCircle1,
                        challengeStartDrawable,
                        whiteCircle,
                        checkmarkDrawable,
                });
                _backgroundDrawable.setLayerInset(0, 2, 2, 2, 2);
                NotificationLayerHelper.injectPartial(_backgroundDrawable);
                NotificationLayerHelper.finishLayers(_backgroundDrawable);
                _backgroundDrawable.setLayerInset(3, 3, 4, 0, 0);
            } else if (reminderDrawable != null) {
                _backgroundDrawable = new LayerDrawable(new Drawable[] {
                        colorCircle1,
                        challengeStartDrawable,
                        whiteCircle,
                        reminderDrawable,
                });
                _backgroundDrawable.setLayerInset(0, 2, 2, 2, 2);
                NotificationLayerHelper.injectPartial(_backgroundDrawable);
                NotificationLayerHelper.finishLayers(_backgroundDrawable);
                _backgroundDrawable.setLayerInset(3, 3, 4, 0, 0);
            } else {
                _backgroundDrawable = new LayerDrawable(new Drawable[]{
                        colorCircle1,
                        challengeStartDrawable,
                });
                _backgroundDrawable.setLayerInset(0, 2, 2, 2, 2);
            }
        } else {
            _backgroundDrawable = new LayerDrawable(new Drawable[]{
                    colorCircle1,
                    challengeStartDrawable,
            });
            _backgroundDrawable.setLayerInset(0, 2, 2, 2, 2);
        }
        backgroundDrawable = _backgroundDrawable;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        Intrinsics.checkNotNullParameter(day, "day");
        return Intrinsics.areEqual(day, this.day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // An exception from setting the background or the span ends decoration at that step and is
        // not passed on to the calendar view.
        try {
            LayerDrawable backgroundDrawable = DayDecorator.this.backgroundDrawable;
            if (backgroundDrawable != null) {
                view.setBackgroundDrawable(backgroundDrawable);
            }
            ForegroundColorSpan highlightSpan = DayDecorator.this.highlightSpan;
            if (highlightSpan != null) {
                view.addSpan(highlightSpan);
            }
        } catch (Exception ignore) {
            return;
        }
    }
}
