package billing

import app.ads.util.CommonUtils
import app.billing.BillingResultListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/** The purchase listener App installs before the manager exists; it hands results to the manager's listener. */
class BillingListener(val tag: Int) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        BillingResultListener(CommonUtils.manager).onPurchasesUpdated(billingResult, list)
    }
}
