package store

import android.content.Context
import com.android.billingclient.api.PurchasesUpdatedListener

/** What App hands to the billing client before it is built: the context and the purchase listener. */
object BillingHolder {
    @JvmStatic
    lateinit var context: Context

    @JvmStatic
    lateinit var listener: PurchasesUpdatedListener
}
