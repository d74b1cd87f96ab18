/*
 * Receives the three Play Billing callbacks for a BillingManager. Purchase queries and purchase
 * updates go to manager.handlePurchases, and product-detail results refill manager.productDetails.
 * Completing manager.channel at the end of the product-detail callback releases awaitManagerInit,
 * and through it waitForBillingInit. Purchase updates close the BillingActivity that started the
 * flow, found through the manager's TaggedDispatcher, after running CommonUtils.pendingAction.
 */
package app.billing

import android.util.Log
import android.widget.Toast
import app.ads.util.CommonUtils
import action.Invocable
import app.dispatch.TaggedDispatcher
import billing.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.sdk.billinglibrary.BillingActivity
import prefs.Prefs

class BillingResultListener(private val manager: BillingManager) : PurchasesUpdatedListener, PurchasesResponseListener,
    ProductDetailsResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: MutableList<Purchase>) {
        // Code 0 is BillingResponseCode.OK; any other code is only logged.
        if (billingResult.responseCode == 0) {
            this.manager.handlePurchases(list)

            Log.d("MYTAG (Billing)", "Purchases are acknowledged!")

            return
        }

        Log.d("MYTAG (Billing)", "Failed to query purchases: " + billingResult.responseCode + " | " + billingResult.debugMessage)
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, list: List<ProductDetails>) {
        if (billingResult.responseCode == 0) {
            Log.d("MYTAG (Billing)", "Fetched " + list.size + " SUBS")

            val details: ArrayList<ProductDetails> = this.manager.productDetails

            // The list is cleared only on success, so a failed query leaves the previous details
            // in place.
            details.clear()

            for (skuDetails in list) {
                details.add(skuDetails)

                val offers = skuDetails.subscriptionOfferDetails
                if (offers != null && !offers.isEmpty()) {
                    // The label exits only this product's offers; later products are still scanned
                    // and may write the same value.
                    offers@
                    for (offer in offers) {
                        for (phase in offer.pricingPhases.pricingPhaseList) {
                            // A price in one of the listed currencies marks subscriptions as unsupported
                            if (BlockedCurrencies.codes.contains(phase.priceCurrencyCode.uppercase())) {
                                Prefs.preferences.edit()?.putString("subscribed", "NOT_SUPPORTED")?.apply()

                                break@offers
                            }
                        }
                    }
                }
            }
        } else {
            Log.d("MYTAG (Billing)", "Failed to fetch " + list.size + " SUBS!")
        }

        // The channel is completed on failure too, so waiters are released instead of running into
        // their timeout.
        this.manager.channel.complete(Unit)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        val responseCode: Int = billingResult.responseCode

        // A success for which handlePurchases returns false, or one with a null list, falls
        // through with no toast, and the screen stays open.
        if (responseCode == 0 && list != null) {
            if (this.manager.handlePurchases(list)) {
                val dispatcher: TaggedDispatcher? =
                    this.manager.dispatcher as TaggedDispatcher?
                if (dispatcher != null) {
                    val activity: BillingActivity = dispatcher.originator as BillingActivity

                    Toast.makeText(activity.applicationContext, 2132017718, Toast.LENGTH_LONG).show()

                    val action: Invocable? = CommonUtils.pendingAction
                    action?.invoke()

                    activity.finish()

                    return
                }
            }
        } else if (responseCode != 1) {
            val dispatcher: TaggedDispatcher? = this.manager.dispatcher as TaggedDispatcher?
            if (dispatcher != null) {
                val activity: BillingActivity = dispatcher.originator as BillingActivity

                Toast.makeText(activity.applicationContext, 2132017719, Toast.LENGTH_LONG).show()

                val action: Invocable? = CommonUtils.pendingAction
                action?.invoke()

                activity.finish()
            }
        }
    }
}
