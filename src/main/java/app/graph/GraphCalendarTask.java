/*
 * Runnable posted for the graph fragment that does one of two jobs chosen by mode. With 0 it reads
 * the checked period button and passes its period number to the view model. Any other value makes
 * the calendar view and its container measure and lay out again. Both jobs read the fragment's
 * binding and throw if it has not been set yet.
 */
package app.graph;

import android.view.View;

import androidx.core.view.ViewCompat;

import app.binding.GraphBinding;

import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.graph.GraphFragment;
import com.syvonix.winyourday.ui.graph.GraphViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class GraphCalendarTask implements Runnable {
    /**
     * 0 selects the period update; every other value selects the calendar relayout.
     */
    public final int mode;
    public final GraphFragment fragment;

    public GraphCalendarTask(GraphFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                GraphFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                GraphBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                GraphViewModel viewModel;
                int period;
                // Button ids map to period numbers: week 1, month 2, three months 3, year 4, all
                // time 5. GraphPeriodCheckedListener turns the same numbering into a start time.
                // An unmatched id, such as View.NO_ID when nothing is checked, leaves the period
                // unchanged.
                switch (binding.toggleGroup.getCheckedButtonId()) {
                    case R.id.week:
                        viewModel = fragment.getViewModel();
                        period = 1;
                        break;
                    case R.id.three_month:
                        viewModel = fragment.getViewModel();
                        period = 3;
                        break;
                    case R.id.year:
                        viewModel = fragment.getViewModel();
                        period = 4;
                        break;
                    case R.id.all_time:
                        viewModel = fragment.getViewModel();
                        period = 5;
                        break;
                    case R.id.month:
                        viewModel = fragment.getViewModel();
                        period = 2;
                        break;
                    default:
                        return;
                }
                viewModel.setPeriod(period);
                break;
            default:
                GraphFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // An exception anywhere in the refresh is dropped, so a failed relayout leaves the
                // calendar as it was instead of crashing the posted task.
                try {
                    GraphBinding binding2 = fragment2.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // invalidate redraws the calendar, and requestLayout marks it for a new
                    // measure, which the check below reads through isLayoutRequested.
                    binding2.calendarView.invalidate();
                    binding2.calendarView.requestLayout();
                    final View calendarView = binding2.calendarView;
                    Intrinsics.checkNotNullExpressionValue(calendarView, "binding.calendarView");
                    // Relayout the container now if the calendar is laid out, else after its next layout.
                    if (ViewCompat.isLaidOut(calendarView) && !calendarView.isLayoutRequested()) {
                        binding2.calendarContainer.requestLayout();
                    } else {
                        // The listener removes itself after the first layout change, so each one
                        // added here causes at most one container relayout.
                        calendarView.addOnLayoutChangeListener(new CalendarLayoutChangeListener(fragment2));
                    }
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
