package app.binding;

import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import included.IncludedLayoutBinding;

/**
 * Holds the calendar screen's views, each final and set once. includedBinding is a binding of its
 * own for a nested layout, not a single view.
 */
public final class CalendarScreenBinding {

    public final LinearLayout sheetLayout;

    public final MaterialCardView card;

    public final MaterialCalendarView calendar;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final IncludedLayoutBinding includedBinding;

    public final MaterialTextView headerText;

    public final MaterialTextView subtitleText;

    public final MaterialTextView footerText;

    public final RecyclerView eventList;

    public final MaterialTextView dateText;

    public final MaterialButtonToggleGroup viewToggle;

    public final MaterialToolbar toolbar;

    /**
     * Views are matched by position. headerText, subtitleText, footerText and dateText share one
     * type, so a swapped pair still compiles and fills the wrong fields without any error.
     */
    public CalendarScreenBinding(CoordinatorLayout rootView,
            LinearLayout sheetLayout, MaterialCardView card, MaterialCalendarView calendar,
            CollapsingToolbarLayout collapsingToolbar, IncludedLayoutBinding includedBinding,
            MaterialTextView headerText, MaterialTextView subtitleText, MaterialTextView footerText,
            RecyclerView eventList, MaterialTextView dateText, MaterialButtonToggleGroup viewToggle,
            MaterialToolbar toolbar) {
        this.sheetLayout = sheetLayout;
        this.card = card;
        this.calendar = calendar;
        this.collapsingToolbar = collapsingToolbar;
        this.includedBinding = includedBinding;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.eventList = eventList;
        this.dateText = dateText;
        this.viewToggle = viewToggle;
        this.toolbar = toolbar;
    }

}
