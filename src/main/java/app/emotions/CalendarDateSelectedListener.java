package app.emotions;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.emotions.EmotionActivity;

import java.util.Date;
import java.util.List;

import app.data.TaskData;

/**
 * Day taps on a calendar screen; kind picks what a tap does on target.
 */
public final class CalendarDateSelectedListener implements OnDateSelectedListener {
    public final int kind;
    public final Object target;

    public CalendarDateSelectedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        switch (this.kind) {
            default:
                EmotionActivity emotionActivity = (EmotionActivity) this.target;
                // The calendar shows the days with an entry as selected, so a tap must not change
                // that: the day keeps its state, and a day with an entry becomes the shown entry.
                List<TaskData> entries = (List<TaskData>) emotionActivity.getViewModel().entries.getValue();
                TaskData entry = null;
                if (entries != null) {
                    for (TaskData task : entries) {
                        if (CalendarDay.from(new Date(task.taskDate)).equals(date)) {
                            entry = task;
                            break;
                        }
                    }
                }
                widget.setDateSelected(date, entry != null);
                if (entry != null) {
                    emotionActivity.getViewModel().mutableEntry.setValue(entry);
                    emotionActivity.binding.dateText.setText(emotionActivity.getString(R.string.double_colon, entry.title == null ? "" : entry.title));
                }
                break;
        }
    }
}
