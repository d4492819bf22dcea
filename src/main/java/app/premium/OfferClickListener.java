/*
 * Click handler for the offer plan card on GoPremiumActivity. It checks the offer card, unchecks
 * the regular one, and updates the description, ends-soon label and subscribe button through the
 * activity's binding. PremiumOptionClickListener with index 0 makes the reverse selection.
 */
package app.premium;

import android.view.View;

import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.premium.GoPremiumActivity;

import app.binding.ActivityPremiumBinding;
import app.view.PremiumTextUtils;

public final class OfferClickListener implements View.OnClickListener {
        public final GoPremiumActivity activity;
        public final boolean isOffer;
        public final String endsSoonText;

        public OfferClickListener(GoPremiumActivity activity, boolean isOffer, String endsSoonText) {
            this.activity = activity;
            this.isOffer = isOffer;
            this.endsSoonText = endsSoonText;
        }

        @Override
        public final void onClick(View v) {
            ActivityPremiumBinding activityPremiumBinding = activity.binding;
            // The two cards act as a pair, so checking one always unchecks the other.
            activityPremiumBinding.offerPlanCard.setChecked(true);
            ActivityPremiumBinding activityPremiumBinding2 = activity.binding;
            activityPremiumBinding2.regularPlanCard.setChecked(false);
            if (isOffer) {
                ActivityPremiumBinding activityPremiumBinding3 = activity.binding;
                // 0 is View.VISIBLE and 8 below is View.GONE; the description is shown and filled
                // with the sale label only when this is an offer.
                activityPremiumBinding3.planDescription.setVisibility(0);
                ActivityPremiumBinding activityPremiumBinding4 = activity.binding;
                String offerText = PremiumTextUtils.getSalePremiumLabel(activity);
                activityPremiumBinding4.planDescription.setText(offerText);
                // endsSoonText must be non-null; an empty string hides the label instead of
                // showing a blank one.
                boolean showEndsSoon = endsSoonText.length() > 0;
                ActivityPremiumBinding activityPremiumBinding5 = activity.binding;
                if (showEndsSoon) {
                    activityPremiumBinding5.endsSoonLabel.setVisibility(0);
                    ActivityPremiumBinding activityPremiumBinding6 = activity.binding;
                    activityPremiumBinding6.endsSoonLabel.setText(endsSoonText);
                } else {
                    activityPremiumBinding5.endsSoonLabel.setVisibility(8);
                }
            } else {
                // Without an offer the description is left as it was and only the ends-soon label
                // is hidden.
                ActivityPremiumBinding activityPremiumBinding7 = activity.binding;
                activityPremiumBinding7.endsSoonLabel.setVisibility(8);
            }
            ActivityPremiumBinding activityPremiumBinding8 = activity.binding;
            activityPremiumBinding8.subscribeButton.setText(R.string.label_subscribe);
        }
    }
