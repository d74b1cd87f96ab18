/*
 * Handles clicks on the billing screen, with the constructor id choosing the action. Ids 0 and 1
 * open the trial dialog, 2 starts a purchase, 3 selects the trial plan and any other id selects
 * the full plan. Plan selection writes activity.showOnboarding, and a later id 2 click reads it to
 * pick the product, so the plan must be selected before the purchase for the intended plan to be
 * bought.
 */
package app.billing

import android.view.View
import app.ads.util.CommonUtils
import com.sdk.billinglibrary.BillingActivity

class ActivityButtonListener(private val activity: BillingActivity, private val id: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                activity.showTrialDialog()
            }
            1 -> {
                activity.showTrialDialog()
            }
            2 -> {
                val trialSku = activity.trialSku
                val fullSku = activity.fullSku

                // Both products are set by waitForBillingInit; if either is null, the screen
                // closes instead of buying.
                if (trialSku != null && fullSku != null) {
                    val listener = activity.dismissListener

                    if (activity.showOnboarding) {
                        // Only the first subscription offer's token is used, and the activity's
                        // dismiss listener is passed on to the billing flow.
                        CommonUtils.manager.launchBillingFlow(
                            activity,
                            trialSku,
                            trialSku.subscriptionOfferDetails!![0].offerToken,
                            listener
                        )
                    } else {
                        CommonUtils.manager.launchBillingFlow(
                            activity,
                            fullSku,
                            fullSku.subscriptionOfferDetails!![0].offerToken,
                            listener
                        )
                    }

                    return
                }

                activity.finish()
            }
            3 -> {
                val binding = activity.binding
                binding.trialPlan.isSelected = true
                binding.fullPlan.isSelected = false
                // The selected plan is the one a later id 2 click buys, and its details are shown.
                activity.showOnboarding = true
                binding.trialDetails.visibility = View.VISIBLE
                binding.fullDetails.visibility = View.GONE
            }
            else -> {
                val binding = activity.binding
                binding.fullPlan.isSelected = true
                binding.trialPlan.isSelected = false
                activity.showOnboarding = false
                binding.trialDetails.visibility = View.GONE
                binding.fullDetails.visibility = View.VISIBLE
            }
        }
    }
}
