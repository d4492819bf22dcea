/*
 * Decorates a MaterialCalendarView day: the calendar asks shouldDecorate for each shown day and
 * applies decorate only where it returns true, here the one day passed in, using a drawable loaded
 * once in the constructor.
 */
package app.graph;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.emotions.EmotionActivity;

import android.graphics.drawable.Drawable;

/**
 * Marks one day of the period shown on the task history calendar with the day background.
 */
public final class EmotionDayDecorator implements DayViewDecorator {
    public final CalendarDay day;
    public final Drawable background;

    public EmotionDayDecorator(EmotionActivity activity, CalendarDay day) {
        this.day = day;
        this.background = ContextCompat.getDrawable(activity, R.drawable.calendar_since_day_bg);
    }

    @Override
    public boolean shouldDecorate(CalendarDay calendarDay) {
        return day.equals(calendarDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // getDrawable can return null when the resource cannot be loaded, and the day then stays
        // undecorated.
        if (background != null) {
            view.setBackgroundDrawable(background);
        }
    }
}
