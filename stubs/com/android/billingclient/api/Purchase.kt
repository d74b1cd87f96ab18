// Stand-in for Google Play Billing's purchase record; only a test registers one.
package com.android.billingclient.api

class Purchase @JvmOverloads constructor(
    val products: List<String>,
    val purchaseToken: String,
    val purchaseState: Int = PurchaseState.PURCHASED,
) {
    var isAcknowledged = false
        internal set

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
