package listeners;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.syvonix.winyourday.ui.challenges.ChallengeInfoFragment;
import com.syvonix.winyourday.ui.mood.SelectedDayTaskBottomSheet;

import app.clicks.CalendarDayDecorator;
import app.data.TaskData;

import java.util.ArrayList;

/**
 * A day tapped on the challenge calendar. Every challenge day stays selected (the tap would toggle
 * it), and a day that has a task of the challenge opens its review sheet.
 */
public final class DateSelectionListener implements OnDateSelectedListener {
    public final ChallengeInfoFragment fragment;
    /** Decorators of the days that have a task of the challenge. */
    public final ArrayList<CalendarDayDecorator> taskDays;
    public final TaskData task;

    public DateSelectionListener(ChallengeInfoFragment fragment, ArrayList taskDays, TaskData task) {
        this.fragment = fragment;
        this.taskDays = taskDays;
        this.task = task;
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        widget.setDateSelected(date, true);
        for (CalendarDayDecorator decorator : taskDays) {
            if (date.equals(decorator.sinceDay)) {
                SelectedDayTaskBottomSheet sheet = new SelectedDayTaskBottomSheet();
                sheet.selectedTimeMillis = date.getCalendar().getTimeInMillis();
                sheet.show(fragment.getChildFragmentManager(), "SelectedDayTaskBottomSheet");
                return;
            }
        }
    }
}
