package purchase

import android.app.Activity
import android.content.Context
import app.prefs.AppPreferences
import app.util.Logger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * The app's wrapper of Google Play Billing: connects to the store, loads the premium subscription's
 * plans, starts a purchase and keeps AppPreferences' premium flag in line with what the store
 * reports (a bought, acknowledged subscription turns it on; a store answer without one turns it
 * off). Without a store (no Play services, or a test host) nothing is loaded and the flag is left
 * as it is.
 */
class PurchaseManager(context: Context) : PurchasesUpdatedListener {

    private val context: Context = context.applicationContext ?: context

    private val billingClient: BillingClient = BillingClient.newBuilder(this.context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** Connects to the store; once connected, the store's purchases are read into the premium flag. */
    fun startConnection() {
        try {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    Logger.log("PurchaseManager onBillingSetupFinished: %d", result.responseCode)
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        restorePurchases()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    Logger.log("PurchaseManager onBillingServiceDisconnected")
                }
            })
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /** True once connected; waits at most CONNECT_TIMEOUT_MS for the store to answer. */
    suspend fun connect(): Boolean {
        if (billingClient.isReady) {
            return true
        }
        return withTimeoutOrNull(CONNECT_TIMEOUT_MS) {
            suspendCancellableCoroutine { continuation ->
                try {
                    billingClient.startConnection(object : BillingClientStateListener {
                        override fun onBillingSetupFinished(result: BillingResult) {
                            if (continuation.isActive) {
                                continuation.resume(result.responseCode == BillingClient.BillingResponseCode.OK)
                            }
                        }

                        override fun onBillingServiceDisconnected() {
                            if (continuation.isActive) {
                                continuation.resume(false)
                            }
                        }
                    })
                } catch (e: Exception) {
                    Logger.logError(e)
                    if (continuation.isActive) {
                        continuation.resume(false)
                    }
                }
            }
        } ?: false
    }

    /**
     * The premium subscription with its plans and offers, or null when the store cannot be reached
     * or does not answer with them.
     */
    suspend fun querySkuDetails(): List<ProductDetails>? {
        if (!connect()) {
            return null
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PREMIUM_PRODUCT_ID)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )
            .build()
        return withTimeoutOrNull(CONNECT_TIMEOUT_MS) {
            suspendCancellableCoroutine<List<ProductDetails>?> { continuation ->
                billingClient.queryProductDetailsAsync(params) { result, list ->
                    Logger.log("PurchaseManager queryProductDetails: %d", result.responseCode)
                    if (continuation.isActive) {
                        continuation.resume(
                            if (result.responseCode == BillingClient.BillingResponseCode.OK && list.isNotEmpty()) list else null
                        )
                    }
                }
            }
        }
    }

    /** Opens the store's purchase sheet for one plan (offerToken of its offer). */
    fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails, offerToken: String): Boolean {
        if (!billingClient.isReady) {
            return false
        }
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
            )
            .build()
        val result = billingClient.launchBillingFlow(activity, params)
        Logger.log("PurchaseManager launchBillingFlow: %d", result.responseCode)
        return result.responseCode == BillingClient.BillingResponseCode.OK
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        Logger.log("PurchaseManager onPurchasesUpdated: %d", result.responseCode)
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        }
    }

    /** A bought subscription turns premium on and is acknowledged, as the store requires. */
    fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        setPremium(true)
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { ackResult ->
                Logger.log("PurchaseManager acknowledgePurchase: %d", ackResult.responseCode)
            }
        }
    }

    /** Reads the subscriptions the store knows for this user into the premium flag. */
    fun restorePurchases() {
        if (!billingClient.isReady) {
            return
        }
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                return@queryPurchasesAsync
            }
            val bought = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            setPremium(bought.isNotEmpty())
            bought.forEach { handlePurchase(it) }
        }
    }

    private fun setPremium(premium: Boolean) {
        AppPreferences.putBoolean(context, "PREFERENCES_IS_PREMIUM", premium)
    }

    companion object {
        /** The premium subscription; its base plans are "win-your-day-annual" and the monthly one. */
        const val PREMIUM_PRODUCT_ID = "win_your_day_premium"

        const val CONNECT_TIMEOUT_MS = 5000L
    }
}
