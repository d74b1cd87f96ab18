/*
 * Handles the features dialog's buttons. Id 0 dismisses the dialog and buys the trial product's
 * first offer. Any other id declines: it runs CommonUtils.pendingAction and closes the billing
 * screen.
 */
package app.billing

import android.view.View
import app.ads.util.CommonUtils
import billing.BillingManager
import com.sdk.billinglibrary.BillingActivity

class DialogButtonListener(
    private val dialog: FeaturesDialog,
    private val activity: BillingActivity,
    private val id: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                dialog.dismiss()
                val client: BillingManager = CommonUtils.manager
                client.launchBillingFlow(
                    activity,
                    activity.trialSku!!,
                    activity.trialSku!!.subscriptionOfferDetails!![0].offerToken,
                    activity.dismissListener
                )
            }
            else -> {
                // Pending ticks are removed first, so none run against the dismissed dialog.
                dialog.handler.removeCallbacksAndMessages(null)
                dialog.dismiss()
                CommonUtils.pendingAction?.invoke()
                activity.finish()
            }
        }
    }

}
