/*
 * Click handler for GoPremiumActivity: index 0 selects the regular plan and restores its default
 * texts, and any other index opens the privacy policy page.
 */
package app.premium;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.premium.GoPremiumActivity;

import app.binding.ActivityPremiumBinding;
import app.util.Logger;

public final class PremiumOptionClickListener implements View.OnClickListener {
        public final int optionIndex;
        public final GoPremiumActivity activity;

        public PremiumOptionClickListener(GoPremiumActivity activity, int optionIndex) {
            this.optionIndex = optionIndex;
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            // Index 0 mirrors OfferClickListener: it checks the regular card and unchecks the
            // offer card, gives the description the unlock-everything text and hides the ends-soon
            // label (8 is View.GONE). It does not change the description's visibility.
            switch (optionIndex) {
                case 0:
                    ActivityPremiumBinding binding = activity.binding;
                    binding.offerPlanCard.setChecked(false);
                    ActivityPremiumBinding binding2 = activity.binding;
                    binding2.regularPlanCard.setChecked(true);
                    ActivityPremiumBinding binding3 = activity.binding;
                    binding3.planDescription.setText(activity.getText(R.string.label_go_premium_unlock_everything));
                    ActivityPremiumBinding binding4 = activity.binding;
                    binding4.subscribeButton.setText(R.string.label_subscribe);
                    ActivityPremiumBinding binding5 = activity.binding;
                    binding5.endsSoonLabel.setVisibility(8);
                    return;
                default:
                    // Opening the page with ACTION_VIEW fails when no app can handle it; the
                    // exception is logged and the click is otherwise ignored.
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.appmaker.example/index.php/privacy-policy/")));
                        return;
                    } catch (Exception e) {
                        Logger.logError(e);
                        return;
                    }
            }
        }
    }
