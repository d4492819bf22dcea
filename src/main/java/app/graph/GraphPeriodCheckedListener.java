/*
 * Reacts to a toggle-group button becoming checked. It tells the graph view model which data set
 * to show, then reloads it from a start time derived from the view model's current period.
 * Unchecked events are ignored.
 */
package app.graph;


import com.google.android.material.button.MaterialButtonToggleGroup;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.graph.GraphFragment;
import com.syvonix.winyourday.ui.graph.GraphViewModel;

import java.util.Calendar;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class GraphPeriodCheckedListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final GraphFragment fragment;
    public GraphPeriodCheckedListener(GraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonChecked(
            MaterialButtonToggleGroup materialButtonToggleGroup,
            int i, boolean isChecked
    ) {
        GraphFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (isChecked) {
            // True only when the checked button is tasksDone; any other checked button sets it to
            // false.
            fragment.getViewModel().isChallenge = !(i != R.id.tasksDone);
            GraphViewModel viewModel = fragment.getViewModel();
            // Starts from today's midnight in the device's default time zone; Locale.US sets the
            // calendar rules, not the zone.
            Calendar c = Calendar.getInstance(Locale.US);
            c.setTimeInMillis(System.currentTimeMillis());
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            long startTimeMillis = 0L;
            // Periods 1 to 4 step back a week, one month, three months and a year. Period 5
            // keeps 0 and loads from the epoch. Any other value throws.
            switch (viewModel.period - 1) {
                case 0:
                    c.add(Calendar.DAY_OF_YEAR, -7);
                    startTimeMillis = c.getTimeInMillis();
                    break;
                case 1:
                    // Month steps clamp the day of the month: one month back from midnight on
                    // March 31 gives midnight on February 28, or 29 in a leap year.
                    c.add(Calendar.MONTH, -1);
                    startTimeMillis = c.getTimeInMillis();
                    break;
                case 2:
                    c.add(Calendar.MONTH, -3);
                    startTimeMillis = c.getTimeInMillis();
                    break;
                case 3:
                    c.add(Calendar.YEAR, -1);
                    startTimeMillis = c.getTimeInMillis();
                    break;
                case 4:
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Reloads on every checked event, even when the period has not changed.
            viewModel.loadTasksForDay(startTimeMillis);
        }
    }
}
