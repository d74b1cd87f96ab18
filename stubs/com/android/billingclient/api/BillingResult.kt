// Stand-in for Google Play Billing (the real client only talks to the Play Store app, which this host lacks).
package com.android.billingclient.api

class BillingResult(val responseCode: Int, val debugMessage: String = "")

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?)
}

interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, list: MutableList<Purchase>)
}

interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, list: List<ProductDetails>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
