/*
 * Collects the premium screen's fourteen child views. bind looks up each id in IDS under the
 * inflated root and throws at the first one missing. It then hands the array to the constructor,
 * which unpacks it by position and casts the entries that need a narrower type. The root is cast
 * to CoordinatorLayout only after every lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.syvonix.winyourday.R;

import app.util.ViewFinder;

/**
 * Views of activity_go_premium, the premium screen: loading, error and content states, the two
 * plan cards, the price texts and the subscribe button.
 */
public final class ActivityPremiumBinding {
    @NonNull
    public final CoordinatorLayout root;
    public final View loadingIndicator;
    public final View errorView;
    public final View contentView;
    public final View priceSection;
    public final TextView priceText;
    public final TextView originalPriceText;
    public final TextView monthlyPriceText;
    public final MaterialCardView offerPlanCard;
    public final MaterialCardView regularPlanCard;
    public final TextView planDescription;
    public final TextView endsSoonLabel;
    public final MaterialButton subscribeButton;
    public final ImageButton closeButton;
    public final TextView privacyPolicy;

    /**
     * Position i here must match views[i] in the constructor. Reordering one without the other
     * puts views in the wrong fields or throws ClassCastException, for example when a card lands
     * at index 11 and is cast to MaterialButton.
     */
    private static final int[] IDS = {
            R.id.loadingIndicator, R.id.errorView, R.id.contentView, R.id.priceSection, R.id.priceText,
            R.id.originalPriceText, R.id.monthlyPriceText, R.id.offerPlanCard, R.id.regularPlanCard,
            R.id.planDescription, R.id.endsSoonLabel, R.id.subscribeButton, R.id.closeButton, R.id.privacyPolicy
    };

    /**
     * Expects at least fourteen entries in IDS order; a shorter array throws
     * ArrayIndexOutOfBoundsException. Entries are not null-checked here, only in bind.
     */
    public ActivityPremiumBinding(@NonNull CoordinatorLayout root, View[] views) {
        this.root = root;
        this.loadingIndicator = views[0];
        this.errorView = views[1];
        this.contentView = views[2];
        this.priceSection = views[3];
        this.priceText = (TextView) views[4];
        this.originalPriceText = (TextView) views[5];
        this.monthlyPriceText = (TextView) views[6];
        this.offerPlanCard = (MaterialCardView) views[7];
        this.regularPlanCard = (MaterialCardView) views[8];
        this.planDescription = (TextView) views[9];
        this.endsSoonLabel = (TextView) views[10];
        this.subscribeButton = (MaterialButton) views[11];
        this.closeButton = (ImageButton) views[12];
        this.privacyPolicy = (TextView) views[13];
    }

    @NonNull
    public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed and nothing is attached, so the caller must place the root view
        // itself.
        return bind(inflater.inflate(R.layout.activity_go_premium, null, false));
    }

    @NonNull
    public static ActivityPremiumBinding bind(@NonNull View rootView) {
        View[] views = new View[IDS.length];
        for (int i = 0; i < IDS.length; i++) {
            // If a lookup fails, the loop throws at once, so the later ids are never looked up.
            views[i] = ViewFinder.findChildViewById(IDS[i], rootView);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(IDS[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new ActivityPremiumBinding((CoordinatorLayout) rootView, views);
    }
}
