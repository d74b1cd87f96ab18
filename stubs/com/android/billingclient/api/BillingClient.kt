// Stand-in for Google Play Billing's client: a store where nothing is bought and a purchase flow ends cancelled; only a test registers products or a purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    var isReady = false
        private set

    private val main = Handler(Looper.getMainLooper())

    /**
     * Reports the static setupResponseCode without contacting Google Play, and never calls
     * onBillingServiceDisconnected, whereas the real client binds to the Play Store service.
     */
    fun startConnection(stateListener: BillingClientStateListener) {
        main.post {
            isReady = setupResponseCode == BillingResponseCode.OK
            stateListener.onBillingSetupFinished(BillingResult(setupResponseCode))
        }
    }

    fun isFeatureSupported(feature: String): BillingResult = when {
        !isReady -> BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        feature == FeatureType.SUBSCRIPTIONS && !subscriptionsSupported ->
            BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED)
        else -> BillingResult(BillingResponseCode.OK)
    }

    fun queryPurchasesAsync(productType: String, responseListener: PurchasesResponseListener) {
        val owned = purchases.filter { p -> products.any { it.productType == productType && it.productId in p.products } }
        main.post { responseListener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), owned.toMutableList()) }
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, responseListener: ProductDetailsResponseListener) {
        val found = products.filter { d -> params.productList.any { it.productId == d.productId && it.productType == d.productType } }
        main.post { responseListener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), found) }
    }

    /** Ends with the purchase a test registered for the product, else with [flowResponseCode] (cancelled). */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // The activity and offer token are not used and no purchase screen opens, unlike the real
        // client.
        val productId = params.productDetailsParamsList.first().productDetails.productId
        val paid = purchases.firstOrNull { productId in it.products }
        main.post {
            if (paid != null) listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(paid))
            else listener?.onPurchasesUpdated(BillingResult(flowResponseCode), null)
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, responseListener: AcknowledgePurchaseResponseListener) {
        // Marks any registered purchase with the token as acknowledged and reports OK even when
        // none matches, whereas the real client sends the acknowledgement to Google Play.
        purchases.filter { it.purchaseToken == params.purchaseToken }.forEach { it.isAcknowledged = true }
        main.post { responseListener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK)) }
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(purchasesUpdatedListener: PurchasesUpdatedListener) = apply { listener = purchasesUpdatedListener }
        fun enablePendingPurchases() = this
        /**
         * Builds without a listener or enablePendingPurchases, whereas the real builder throws
         * IllegalArgumentException for either.
         */
        fun build() = BillingClient(listener)
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val FEATURE_NOT_SUPPORTED = -2
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val ERROR = 6
    }

    object FeatureType {
        const val SUBSCRIPTIONS = "subscriptions"
    }

    object ProductType {
        const val SUBS = "subs"
    }

    companion object {
        /** The store's catalogue; empty unless a test registers products. */
        @JvmField val products = ArrayList<ProductDetails>()
        /** Paid purchases; empty unless a test registers one. */
        @JvmField val purchases = ArrayList<Purchase>()
        @JvmField var setupResponseCode = BillingResponseCode.OK
        @JvmField var subscriptionsSupported = true
        @JvmField var flowResponseCode = BillingResponseCode.USER_CANCELED

        @JvmStatic fun newBuilder(context: Context) = Builder()
    }
}
