/*
 * Holds a scroll root with three cards, todayCard, weekCard and monthCard, and a close button.
 */
package app.binding;

import android.widget.ImageButton;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

public final class SummaryCardsBinding {

    public final NestedScrollView root;

    public final MaterialCardView todayCard;

    public final MaterialCardView weekCard;

    public final MaterialCardView monthCard;

    public final ImageButton closeButton;

    /**
     * No lookups or null checks; each view is stored as the caller supplies it.
     */
    public SummaryCardsBinding(NestedScrollView rootView, MaterialCardView todayCard,
            MaterialCardView weekCard, MaterialCardView monthCard, ImageButton closeButton) {
        this.root = rootView;
        this.todayCard = todayCard;
        this.weekCard = weekCard;
        this.monthCard = monthCard;
        this.closeButton = closeButton;
    }

}
