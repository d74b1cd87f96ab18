/*
 * Holds an integer type tag and an arbitrary originator object, and treats that originator
 * differently per call: cancelTask casts it to an AsyncTask, while onBillingSetupFinished casts it
 * to a BillingManager. After a successful billing setup with subscription support, two async
 * queries are started: owned subscription purchases, and details for two subscription products
 * whose ids come from remote config. Both report to BillingResultListener objects built from the
 * manager. On a setup failure or missing subscription support, the manager's setupResult and
 * channel are completed directly instead.
 */
package app.dispatch

import android.os.AsyncTask
import android.util.Log

import billing.BillingManager
import app.billing.BillingResultListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import prefs.Prefs
import remoteconfig.RemoteConfig

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

import java.util.ArrayList

class TaggedDispatcher : BillingClientStateListener
{
    // Set by every constructor; the lambda constructor always uses 1.
    @JvmField
    val dispatcherType : Int
    // Stays null after the (type, sticky) constructor; the lambda constructor stores the function
    // itself, not its result.
    @JvmField
    var originator : Any? = null

    constructor(originator : Any?, type : Int) {
        dispatcherType = type
        this.originator = originator
    }

    constructor(type : Int, sticky : Boolean) {
        dispatcherType = type
    }

    constructor(factory : () -> Any?) {
        dispatcherType = 1
        originator = factory
    }

    fun cancelTask()
    {
        // A null originator makes this a no-op; cancel(true) also allows interrupting a task that
        // is already running.
        val task = originator as AsyncTask<*,*,*>?
        if (task != null) {
        task.cancel(true)
        }
    }

    override fun onBillingSetupFinished(result: BillingResult)
    {
        val activity = originator as BillingManager
        val mainActivity = activity.setupResult

        // Once setupResult is completed, a repeated setup callback does nothing.
        if (!mainActivity.isCompleted) {

            val responseCode = result.responseCode

            // Any nonzero response code is a failure. The result and the products channel are
            // completed so waiting code resumes, and no subscription check is made.
            if (responseCode != 0) {
                Log.d("MYTAG (Billing)", "Billing setup failed: ${responseCode} | ${result.debugMessage}")

                mainActivity.complete(Unit)
                activity.channel.complete(Unit)

                return
            }

            Log.d("MYTAG (Billing)", "Billing setup finished!")

            val billingClientMain = activity.billingClient

            // Subscription feature check
            val subscriptionsSupport: BillingResult =
                billingClientMain.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)

            if (subscriptionsSupport.responseCode != 0) {
                Log.d("MYTAG (Billing)", "Subscription are not supported!")
                // The unsupported state is recorded under the "subscribed" key before completing,
                // since no purchase query will run to set it.
                val sharedPreferences = Prefs.preferences
                val edit = sharedPreferences.edit()
                edit?.putString("subscribed", "NOT_SUPPORTED")
                    ?.apply()
                mainActivity.complete(Unit)
                activity.channel.complete(Unit)
                return
            }

            Log.d("MYTAG (Billing)", "Subscriptions are supported!")

            val purchasesUpdatedListener =
                BillingResultListener(activity)

            // On this path nothing here completes setupResult or channel; the calls only hand the
            // manager to the listeners.
            billingClientMain.queryPurchasesAsync(BillingClient.ProductType.SUBS, purchasesUpdatedListener)

            val removeAds = RemoteConfig.getInstance().getString("sub_trial")
            val premiumNoAds = RemoteConfig.getInstance().getString("sub_premium")

            // Each of the two remote-config ids becomes one subscription product, so the details
            // query asks for exactly two products.
            val hackQueryParams = ArrayList<String?>()
            hackQueryParams.add(removeAds)
            hackQueryParams.add(premiumNoAds)

            val products =
                ArrayList<QueryProductDetailsParams.Product>()

            hackQueryParams.forEach {

                products.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it!!)
                        .setProductType("subs")
                        .build()
                )
            }

            val newParams = QueryProductDetailsParams.newBuilder().setProductList(products).build()

            val productDetailsResponseListener =
                BillingResultListener(activity)

            // Product details query; failures are reported to the listener with an empty list
            billingClientMain.queryProductDetailsAsync(newParams, productDetailsResponseListener)
        }
    }

    // Disconnection triggers no action here, so this callback completes neither setupResult nor
    // channel.
    override fun onBillingServiceDisconnected()
    {

    }
}
