package com.syvonix.winyourday.ui.premium;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.ProductDetails;

import app.prefs.AppPreferences;

/**
 * The plans of the premium screen as the store reported them, and the one chosen for the
 * subscribe button.
 */
public final class GoPremiumActivityViewModel extends ViewModel {
    public ProductDetails annualProduct;
    public ProductDetails.SubscriptionOfferDetails annualOffer;
    public ProductDetails monthlyProduct;
    public ProductDetails.SubscriptionOfferDetails monthlyOffer;
    public ProductDetails selectedProduct;
    public ProductDetails.SubscriptionOfferDetails selectedOffer;

    public GoPremiumActivityViewModel() {
    }

    /**
     * A sale runs strictly between its start and end times, and only for users without premium.
     */
    public static boolean isSaleActive(Context context) {
        long now = System.currentTimeMillis();
        return !AppPreferences.isPremium(context)
                && AppPreferences.getSaleStartsTime(context) < now
                && AppPreferences.getSaleEndsTime(context) > now;
    }
}
