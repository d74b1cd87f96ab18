package billing

import android.app.Activity
import app.dispatch.TaggedDispatcher
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CompletableDeferred
import prefs.Prefs
import store.BillingHolder

/**
 * The app's billing: the client, the outcome of its setup, the subscription products it fetched
 * (channel completes once they are in) and the purchase flow.
 */
class BillingManager {
    val billingClient: BillingClient = BillingClient.newBuilder(BillingHolder.context)
        .setListener(BillingHolder.listener)
        .enablePendingPurchases()
        .build()

    val setupResult = CompletableDeferred<Unit>()
    val channel = CompletableDeferred<Unit>()
    val productDetails = ArrayList<ProductDetails>()

    /** The subscription screen's dispatcher of the flow under way; the purchase result closes that screen. */
    var dispatcher: Any? = null

    fun launchBillingFlow(activity: Activity, product: ProductDetails, offerToken: String, listener: TaggedDispatcher) {
        dispatcher = listener
        val params = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(product)
            .setOfferToken(offerToken)
            .build()
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
    }

    /**
     * Acknowledges the purchased subscriptions not acknowledged yet and stores the product id of one
     * under "subscribed". True when a purchased subscription is among them; without one, "" is stored
     * (not subscribed), so a subscription the store no longer holds ends.
     */
    fun handlePurchases(list: List<Purchase>): Boolean {
        var active = false
        for (purchase in list) {
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.acknowledgePurchase(params) {}
            }
            Prefs.preferences.edit().putString("subscribed", purchase.products[0]).apply()
            active = true
        }
        if (!active) Prefs.preferences.edit().putString("subscribed", "").apply()
        return active
    }
}
