package com.syvonix.winyourday.ui.premium

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.ActivityPremiumBinding
import app.data.TaskDatabase
import app.premium.HiltBaseActivity
import app.premium.OfferClickListener
import app.premium.PremiumActionClickListener
import app.premium.PremiumOptionClickListener
import app.util.Logger
import app.view.getEndingSoonLabel
import com.syvonix.winyourday.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import purchase.PurchaseManager
import kotlin.coroutines.Continuation

/**
 * The premium screen: loads the subscription plans from the store (annual, with a sale offer when
 * one runs, and monthly), lets the user pick one and subscribe. Without a store the plans stay
 * empty and subscribing tells the user that purchases are unavailable.
 */
class GoPremiumActivity : HiltBaseActivity() {

    /** Injected (PremiumInjector). */
    lateinit var dataBaseHandler: TaskDatabase

    /** Injected (PremiumInjector): the app's only PurchaseManager. */
    lateinit var purchaseManager: PurchaseManager

    lateinit var binding: ActivityPremiumBinding

    private var model: GoPremiumActivityViewModel? = null

    fun viewModel(): GoPremiumActivityViewModel {
        return model ?: ViewModelProvider(this)[GoPremiumActivityViewModel::class.java].also { model = it }
    }

    fun purchaseManager(): PurchaseManager = purchaseManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        binding.loadingIndicator.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
        binding.contentView.visibility = View.GONE

        val saleActive = GoPremiumActivityViewModel.isSaleActive(this)
        val offerListener = OfferClickListener(this, saleActive, if (saleActive) getEndingSoonLabel(this) else "")
        binding.offerPlanCard.setOnClickListener(offerListener)
        binding.regularPlanCard.setOnClickListener(PremiumOptionClickListener(this, 0))
        binding.privacyPolicy.setOnClickListener(PremiumOptionClickListener(this, 1))
        binding.subscribeButton.setOnClickListener(PremiumActionClickListener(this, 0))
        binding.closeButton.setOnClickListener(PremiumActionClickListener(this, 1))
        // The annual plan (with the sale offer when one runs) is chosen first.
        offerListener.onClick(binding.offerPlanCard)

        lifecycleScope.launch {
            try {
                ProductDetailsLoader(this@GoPremiumActivity).load()
            } catch (e: Exception) {
                Logger.logError(e)
                binding.loadingIndicator.visibility = View.GONE
                binding.contentView.visibility = View.GONE
                binding.errorView.visibility = View.VISIBLE
            }
        }
    }

    /** Starts the store's purchase of the chosen plan: the annual card or the monthly one. */
    fun subscribe() {
        val model = viewModel()
        val annual = binding.offerPlanCard.isChecked
        val product = if (annual) model.selectedProduct ?: model.annualProduct else model.monthlyProduct
        val offer = if (annual) model.selectedOffer ?: model.annualOffer else model.monthlyOffer
        if (product == null || offer == null || !purchaseManager.launchPurchaseFlow(this, product, offer.offerToken)) {
            Toast.makeText(this, R.string.emo_premium_unavailable, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The subscribe button's job (PremiumActionClickListener kind 0 launches it in the activity's
     * scope).
     */
    class SubscribeCoroutine(
        private val activity: GoPremiumActivity,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
    ) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
        override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
            activity.subscribe()
            return Unit
        }
    }
}
