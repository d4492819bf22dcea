/*
 * Holds the views of the activity_emotion layout: a calendar, a collapsing toolbar, an event list,
 * several text views and a toggle group, plus a binding for an included emoji layout. inflate
 * builds the layout and hands it to bind, which looks up twelve views in a fixed order and throws
 * on the first one that is missing. An instance is therefore built only when every lookup
 * succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.syvonix.winyourday.R;

import app.util.ViewFinder;


public final class CalendarScreenBinding {

    /**
     * The inflated layout's root, which bind requires to be a CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout root;

    public final LinearLayout sheetLayout;

    public final MaterialCardView card;

    public final MaterialCalendarView calendarView;

    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Binding of the included emoji layout, built by EmojiItemBinding.bind from the include's root
     * view.
     */
    public final EmojiItemBinding includedBinding;

    public final MaterialTextView headerText;

    public final MaterialTextView subtitleText;

    public final MaterialTextView footerText;

    public final RecyclerView eventList;

    public final MaterialTextView dateText;

    public final MaterialButtonToggleGroup viewToggle;

    public final MaterialToolbar toolbar;

    public CalendarScreenBinding(CoordinatorLayout rootView,
            LinearLayout sheetLayout, MaterialCardView card, MaterialCalendarView calendar,
            CollapsingToolbarLayout collapsingToolbar, EmojiItemBinding includedBinding,
            MaterialTextView headerText, MaterialTextView subtitleText, MaterialTextView footerText,
            RecyclerView eventList, MaterialTextView dateText, MaterialButtonToggleGroup viewToggle,
            MaterialToolbar toolbar) {
        this.root = rootView;
        this.sheetLayout = sheetLayout;
        this.card = card;
        this.calendarView = calendar;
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

    @NonNull
    public static CalendarScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent; the caller attaches the returned root.
        return bind(inflater.inflate(R.layout.activity_emotion, null, false));
    }

    /**
     * Throws NullPointerException naming the first view that is missing from the layout.
     */
    @NonNull
    public static CalendarScreenBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up, so a break out of the block leaves it naming the
        // first missing one.
        int id;
        missingId:
        {
            id = R.id.sheetLayout;
            LinearLayout sheetLayout = ViewFinder.findChildViewById(id, rootView);
            if (sheetLayout == null) break missingId;
            id = R.id.card;
            MaterialCardView card = ViewFinder.findChildViewById(id, rootView);
            if (card == null) break missingId;
            id = R.id.calendarView;
            MaterialCalendarView calendar = ViewFinder.findChildViewById(id, rootView);
            if (calendar == null) break missingId;
            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewFinder.findChildViewById(id, rootView);
            if (collapsingToolbar == null) break missingId;
            // The include is found by its own id; its inner views are then looked up by
            // EmojiItemBinding.bind, not by this method.
            id = R.id.emotionEmojiOrImageLayout;
            View emoji = ViewFinder.findChildViewById(id, rootView);
            if (emoji == null) break missingId;
            EmojiItemBinding includedBinding = EmojiItemBinding.bind(emoji);
            id = R.id.headerText;
            MaterialTextView headerText = ViewFinder.findChildViewById(id, rootView);
            if (headerText == null) break missingId;
            id = R.id.subtitleText;
            MaterialTextView subtitleText = ViewFinder.findChildViewById(id, rootView);
            if (subtitleText == null) break missingId;
            id = R.id.footerText;
            MaterialTextView footerText = ViewFinder.findChildViewById(id, rootView);
            if (footerText == null) break missingId;
            id = R.id.eventList;
            RecyclerView eventList = ViewFinder.findChildViewById(id, rootView);
            if (eventList == null) break missingId;
            id = R.id.dateText;
            MaterialTextView dateText = ViewFinder.findChildViewById(id, rootView);
            if (dateText == null) break missingId;
            id = R.id.viewToggle;
            MaterialButtonToggleGroup viewToggle = ViewFinder.findChildViewById(id, rootView);
            if (viewToggle == null) break missingId;
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewFinder.findChildViewById(id, rootView);
            if (toolbar == null) break missingId;
            // Casting the root throws ClassCastException if the layout's root is not a
            // CoordinatorLayout.
            return new CalendarScreenBinding((CoordinatorLayout) rootView, sheetLayout, card, calendar,
                    collapsingToolbar, includedBinding, headerText, subtitleText, footerText, eventList,
                    dateText, viewToggle, toolbar);
        }
        // The full resource name of the missing id goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
