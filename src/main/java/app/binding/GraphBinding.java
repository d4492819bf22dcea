/*
 * Inflates or wraps the graph screen's layout and resolves its ten child views by id into final
 * fields. inflate builds the view tree unattached, adds it to the parent when asked, then
 * delegates to bind. bind looks up each id in a fixed order, stops at the first lookup that
 * returns null, and casts the found views to the field types. One id array drives both the lookup
 * and the positional constructor call, so the two must stay in step.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.syvonix.winyourday.R;

import app.util.ViewFinder;

/**
 * Binding of fragment_graph (GraphFragment): the period toggle, the calendar in its container, the
 * done / not done toggle and the list of counts per task (chartLayout), the loading view, and the
 * info view shown until animateView fades in.
 */
public final class GraphBinding {
    @NonNull
    public final View root;
    @NonNull
    public final View animateView;
    @NonNull
    public final ViewGroup calendarContainer;
    @NonNull
    public final MaterialCalendarView calendarView;
    @NonNull
    public final View chartLayout;
    @NonNull
    public final View infoView;
    @NonNull
    public final View loadingView;
    @NonNull
    public final MaterialButtonToggleGroup toggleGroup;
    @NonNull
    public final MaterialButtonToggleGroup doneToggleGroup;
    @NonNull
    public final RecyclerView reactionList;
    @NonNull
    public final TextView emptyText;

    public GraphBinding(@NonNull View root, @NonNull View animateView, @NonNull ViewGroup calendarContainer,
            @NonNull MaterialCalendarView calendarView, @NonNull View chartLayout, @NonNull View infoView,
            @NonNull View loadingView, @NonNull MaterialButtonToggleGroup toggleGroup,
            @NonNull MaterialButtonToggleGroup doneToggleGroup, @NonNull RecyclerView reactionList,
            @NonNull TextView emptyText) {
        this.root = root;
        this.animateView = animateView;
        this.calendarContainer = calendarContainer;
        this.calendarView = calendarView;
        this.chartLayout = chartLayout;
        this.infoView = infoView;
        this.loadingView = loadingView;
        this.toggleGroup = toggleGroup;
        this.doneToggleGroup = doneToggleGroup;
        this.reactionList = reactionList;
        this.emptyText = emptyText;
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static GraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the view is attached once, by addView. parent may
        // be null only when attachToParent is false, because addView on a null parent throws.
        View root = inflater.inflate(R.layout.fragment_graph, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view; the first missing id is named in the exception. */
    @NonNull
    public static GraphBinding bind(@NonNull View rootView) {
        // views[i] is passed to the constructor by index, so adding or reordering an id here needs
        // the matching change in the constructor call. The root is not in this list because
        // rootView itself is used.
        int[] ids = {R.id.animateView, R.id.calendarContainer, R.id.calendarView, R.id.chartLayout, R.id.infoView,
                R.id.loadingView, R.id.toggleGroup, R.id.doneToggleGroup, R.id.reactionList, R.id.emptyText};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                // getResourceName turns the numeric id into its full name in package:type/entry
                // form, so a missing chartLayout is reported by that readable name rather than a
                // number.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // These casts are unchecked at compile time. A view of the wrong type in the layout gives
        // a ClassCastException here, not the missing-view error.
        return new GraphBinding(rootView, views[0], (ViewGroup) views[1], (MaterialCalendarView) views[2], views[3],
                views[4], views[5], (MaterialButtonToggleGroup) views[6], (MaterialButtonToggleGroup) views[7],
                (RecyclerView) views[8], (TextView) views[9]);
    }
}
