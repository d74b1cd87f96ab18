package app.billing

import android.util.Log
import app.ads.util.CommonUtils
import app.dispatch.TaggedDispatcher
import remoteconfig.RemoteConfig
import prefs.Prefs

object BillingInitAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val trialSkuID = RemoteConfig.getInstance().getString("sub_trial")
        val fullSkuID = RemoteConfig.getInstance().getString("sub_premium")
        // If either product ID is configured as "NOT_SUPPORTED", billing never connects. A
        // "subscribed" value that is already stored is kept; "" counts as none stored.
        if (trialSkuID == "NOT_SUPPORTED" || fullSkuID == "NOT_SUPPORTED") {
            val prefs = Prefs.preferences
            if (prefs.getString("subscribed", null).isNullOrEmpty()) {
                prefs.edit()?.putString("subscribed", "NOT_SUPPORTED")?.apply()
            }
            return
        }

        val manager = CommonUtils.manager
        Log.d("MYTAG (Billing)", "Initialization of billing manager...")
        manager.billingClient.startConnection(TaggedDispatcher(manager, 3))
    }
}
