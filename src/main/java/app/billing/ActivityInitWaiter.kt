/*
 * Waits at most five seconds for the billing manager to finish loading product details. It then
 * looks up the trial and premium products by IDs from remote config, stores them on the activity
 * and posts a UI task. On timeout it shows a toast and closes the activity.
 */
package app.billing

import ads.dispatch.RunnableTask
import android.util.Log
import android.widget.Toast
import app.ads.util.CommonUtils
import com.sdk.billinglibrary.BillingActivity
import remoteconfig.RemoteConfig
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

suspend fun waitForBillingInit(activity: BillingActivity) {
    try {
        Log.d("MYTAG (Billing)", "Activity: Waiting for billing initialization")
        withTimeout(5000L) {
            awaitManagerInit()
        }
        val client = CommonUtils.manager
        Log.d("MYTAG (Billing)", "Activity: Initialized! " + client.productDetails.size + " products found!")
        val trialSkuID = RemoteConfig.getInstance().getString("sub_trial")
        val fullSkuID = RemoteConfig.getInstance().getString("sub_premium")

        // firstOrNull leaves a field null when no loaded product matches the configured ID, and
        // the buy button then closes the screen.
        activity.trialSku = CommonUtils.manager.productDetails.firstOrNull { it.productId == trialSkuID }
        activity.fullSku = CommonUtils.manager.productDetails.firstOrNull { it.productId == fullSkuID }

        activity.runOnUiThread(RunnableTask(activity, 21))
    } catch (e: TimeoutCancellationException) {
        Log.d("MYTAG (Billing)", "Activity: Billing initialization timed out!")
        Toast.makeText(activity.applicationContext, 2132017719, Toast.LENGTH_LONG).show()
        activity.finish()
    }
}
