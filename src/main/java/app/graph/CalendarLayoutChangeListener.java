/*
 * One-shot layout listener that asks the graph fragment's calendar container to lay out again once
 * the calendar view has finished a layout pass.
 */
package app.graph;

import android.view.View;

import app.binding.GraphBinding;

import com.syvonix.winyourday.ui.graph.GraphFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarLayoutChangeListener implements View.OnLayoutChangeListener {
    public final GraphFragment fragment;
    public CalendarLayoutChangeListener(GraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Removing itself first makes this run on only one layout change; otherwise every later
        // layout of the view would request another container layout.
        view.removeOnLayoutChangeListener(this);
        GraphBinding binding = this.fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.calendarContainer.requestLayout();
    }
}
