package app.emotions;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

/**
 * Month changes on a calendar screen; kind picks what a change does on target.
 */
public final class CalendarMonthChangedListener implements OnMonthChangedListener {
    public final int kind;
    public final Object target;

    public CalendarMonthChangedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        switch (this.kind) {
            default:
                // EmotionActivity: the days of the new month are drawn with the decorators already
                // added.
                widget.invalidateDecorators();
                break;
        }
    }
}
