/*
 * Fills the premium purchase screen from the subscription products returned by the activity's
 * purchase manager. load first reveals the content and price views. When a product list came back,
 * it works out which annual offer tag a running sale calls for. It then walks every product's
 * offers to store the annual base plan, the chosen offer and the monthly plan on the activity's
 * view model. Finally it writes the struck-through original price, the main price line and the
 * monthly price, reading only what the loop stored in the view model.
 */
package com.syvonix.winyourday.ui.premium

import android.graphics.Paint
import android.view.View
import app.util.DateFormatter
import app.util.Logger
import app.prefs.AppPreferences
import com.android.billingclient.api.ProductDetails
import com.syvonix.winyourday.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Holds the activity only to reach its purchase manager, view model, view binding and resources,
 * and keeps no state of its own between calls.
 */
class ProductDetailsLoader(private val activity: GoPremiumActivity) {
    /**
     * This has to be called when Google Play Service is connected.
     */
    suspend fun load() {
        // A null list still switches the screen to its content views below, but every view model
        // and text update is skipped, so the price views keep whatever they held before.
        val productDetailsList: List<ProductDetails>? =
            activity.purchaseManager().querySkuDetails()

        val binding = activity.binding
        binding.loadingIndicator.visibility = View.GONE
        binding.errorView.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
        binding.priceSection.visibility = View.VISIBLE

        if (productDetailsList != null) {
            val viewModel = activity.viewModel()
            val isPremium = AppPreferences.isPremium(activity)
            val saleStartsAt: Long = AppPreferences.getSaleStartsTime(activity)
            val saleStartsAtString = DateFormatter.formatDate(
                activity,
                saleStartsAt
            )
            val saleEndsAt = AppPreferences.getSaleEndsTime(activity)
            val saleEndsAtString = DateFormatter.formatDate(
                activity,
                saleEndsAt
            )
            val currentDate = System.currentTimeMillis()
            val currentDateString = DateFormatter.formatDate(
                activity,
                currentDate
            )

            Logger.log(
                "getCurrentOfferTag isPremium:$isPremium, starts:%s, ends:%s, current:%s",
                saleStartsAtString,
                saleEndsAtString,
                currentDateString
            )

            var offerTag: String? = null
            // A sale counts only for users who are not yet premium and only strictly inside its
            // window; with starts 1000, ends 2000 and now 1500 an offer tag is picked, while now
            // equal to 2000 leaves it null.
            if (!isPremium && saleStartsAt < currentDate && saleEndsAt > currentDate) {
                val offerPercentage =
                    AppPreferences.getPreferences(activity).getInt("SALE_PERCENTAGE", -1)
                Logger.log("getCurrentOfferTag offer:$offerPercentage")
                val saleType = AppPreferences.getPreferences(activity).getInt("SALE_TYPE", 0)
                // Sale types 1 and 2 map to the 70 tag whatever percentage is stored. Other types
                // map 30, 50 or 70 to their tag, and any other value leaves the tag null so the
                // base plan is selected. That includes the default of -1 when no percentage is
                // stored.
                if (saleType == 1 || saleType == 2) {
                    offerTag = "annual-offers-70"
                } else {
                    offerTag =
                        when (offerPercentage) {
                            30 -> "annual-offers-30"
                            50 -> "annual-offers-50"
                            70 -> "annual-offers-70"
                            else -> null
                        }
                }
            }

            Logger.log("setProductDetails offerTag: $offerTag")

            // loop through the list of products and offers
            for (productDetails in productDetailsList) {
                val offerDetailsList = productDetails.subscriptionOfferDetails
                offerDetailsList?.let {
                    for (offerDetails in offerDetailsList) {
                        // Offers on the annual base plan are split by offerId: an empty or null id
                        // is the base plan itself, an id equal to offerTag is the sale offer, and
                        // any other annual offer is ignored. Every offer on another base plan goes
                        // to the monthly branch. When several offers hit the same case, the last
                        // one in the list wins.
                        if (offerDetails.basePlanId == "win-your-day-annual") {
                            Logger.log("offer.basePlanId: ${offerDetails.basePlanId}")
                            val offerId: String? = offerDetails.offerId
                            Logger.log("offer.offerId: $offerId")
                            Logger.log("offer.offerTags: ${offerDetails.offerTags}")
                            Logger.log("offer.offerToken: ${offerDetails.offerToken}")
                            val pricingPhases = offerDetails.pricingPhases

                            if (offerId.isNullOrEmpty()) {
                                // The base plan annual subscription
                                for (baseProductDetails in pricingPhases.pricingPhaseList) {
                                    Logger.log("baseProductDetails.billingCycleCount: ${baseProductDetails.billingCycleCount}")
                                    Logger.log("baseProductDetails.billingPeriod: ${baseProductDetails.billingPeriod}")
                                    Logger.log("baseProductDetails.formattedPrice: ${baseProductDetails.formattedPrice}")
                                    Logger.log("baseProductDetails.priceAmountMicros: ${baseProductDetails.priceAmountMicros}")
                                    Logger.log("baseProductDetails.priceCurrencyCode: ${baseProductDetails.priceCurrencyCode}")
                                    Logger.log("baseProductDetails.recurrenceMode: ${baseProductDetails.recurrenceMode}")
                                }

                                // Base plan offer
                                viewModel.annualOffer = offerDetails
                                viewModel.annualProduct = productDetails

                                // The selected offer and product details are set
                                // only when the display offer tag is null or empty
                                if (offerTag.isNullOrEmpty()) {
                                    viewModel.selectedOffer = offerDetails
                                    viewModel.selectedProduct = productDetails
                                }

                            } else if (offerId == offerTag) {

                                // Annual subscription offer
                                viewModel.selectedOffer = offerDetails
                                // The sale offer replaces the base plan selection even if the base
                                // plan came earlier in the list. If no returned offer has an id
                                // equal to offerTag, the selection keeps whatever value it held
                                // before this call.
                                viewModel.selectedProduct = productDetails

                                for (pricingPhase in pricingPhases.pricingPhaseList) {
                                    Logger.log("pricingPhase.billingCycleCount: ${pricingPhase.billingCycleCount}")
                                    Logger.log("pricingPhase.billingPeriod: ${pricingPhase.billingPeriod}")
                                    Logger.log("pricingPhase.formattedPrice: ${pricingPhase.formattedPrice}")
                                    Logger.log("pricingPhase.priceAmountMicros: ${pricingPhase.priceAmountMicros}")
                                    Logger.log("pricingPhase.priceCurrencyCode: ${pricingPhase.priceCurrencyCode}")
                                    Logger.log("pricingPhase.recurrenceMode: ${pricingPhase.recurrenceMode}")
                                }
                            }

                        } else {

                            viewModel.annualProduct = productDetails
                            // monthly price and plan offer details
                            viewModel.monthlyOffer = offerDetails
                            viewModel.monthlyProduct = productDetails

                        }
                    }
                }
            }

            val viewModel1 = activity.viewModel()
            var originalPrice = ""
            if (GoPremiumActivityViewModel.isSaleActive(activity)) {
                // The original price is the first pricing phase of the stored annual base plan,
                // used only when GoPremiumActivityViewModel.isSaleActive returns true. Outside a
                // sale, or with no annual base plan stored, the string stays empty and the view is
                // hidden.
                originalPrice = viewModel1.annualOffer?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice ?: ""
            }
            if (originalPrice.isNotEmpty()) {
                val flags = binding.priceText.paintFlags
                // Starts from the main price text's paint flags and adds only the strike-through
                // bit.
                binding.originalPriceText.paintFlags = flags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.originalPriceText.text = originalPrice
                binding.originalPriceText.visibility = View.VISIBLE
            } else {
                binding.originalPriceText.visibility = View.GONE
            }

            val viewModel2 = activity.viewModel()
            var priceString: String = ""
            val offerDetails = viewModel2.selectedOffer
            if (GoPremiumActivityViewModel.isSaleActive(activity)) {
                offerDetails?.let {
                    val saleOffers = it.pricingPhases
                    // Both branches divide the first phase's priceAmountMicros by 12,000,000,
                    // which is one million micros per currency unit times twelve, then round up to
                    // two decimals. For example, 59,990,000 micros gives 4.99916…, shown as 5.00.
                    // The sale text passes the formatted price before this figure, while the
                    // regular text passes them in the opposite order.
                    priceString = activity.getString(R.string.label_go_premium_limited_time_text,
                        saleOffers.pricingPhaseList[0].formattedPrice,
                        BigDecimal((saleOffers.pricingPhaseList[0].priceAmountMicros / 12000000.0f).toDouble())
                            .setScale(2, RoundingMode.UP))
                }
            } else {
                offerDetails?.let {
                    val offerDetails = it.pricingPhases
                    priceString = activity.getString(R.string.annual_subscription_value,
                        BigDecimal((offerDetails.pricingPhaseList[0].priceAmountMicros / 12000000.0f).toDouble())
                            .setScale(2, RoundingMode.UP),
                        offerDetails.pricingPhaseList[0].formattedPrice
                    )
                }
            }
            // With no selected offer, neither branch runs and the price text is cleared to an
            // empty string.
            binding.priceText.text = priceString


            // Monthly price
            activity.viewModel().monthlyOffer?.let {
                // Set only when a monthly offer was stored; otherwise the monthly text keeps its
                // earlier value.
                binding.monthlyPriceText.text = activity.getString(
                    R.string.monthly_subscription_value,
                    it.pricingPhases.pricingPhaseList[0].formattedPrice
                )
            }

        }
    }
}
