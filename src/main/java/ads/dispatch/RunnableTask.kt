/*
 * Runs one of several jobs chosen by tag, with target as the object the job acts on: watching the
 * foreground app for a DNS service (0), loading launcher apps for settings (3), putting the speed
 * test screen into an error state (4), fetching the public IP into a view model (5), calling a
 * wrapped lambda (9), and filling the billing screen with prices (21). Each branch casts target to
 * the type it needs, so a tag paired with the wrong target throws ClassCastException. Any other
 * tag does nothing. Tags 0 and 5 block on polling or network reads, while tags 4 and 21 change
 * views.
 */
package ads.dispatch

import text.excerpt.UiRunnable

import app.ui.MainViewModel
import app.ui.SettingsTabFragment
import app.ui.SpeedTestCallback
import app.ui.SpeedTestFragment

import app.helpers.AppUtils

import app.billing.OfferPrices
import app.ads.util.CommonUtils

import databinding.ActivityBinding

import prefs.Prefs

import pinger.gamepingbooster.antilag.DNS.DNSService

import com.sdk.billinglibrary.BillingActivity

import kotlin.jvm.internal.Lambda

import org.json.JSONObject

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.Toast

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * The tag value has to match the type of target that its branch in run casts to.
 */
class RunnableTask(
    val target: Any,
    val tag: Int
) : Runnable {

    /**
     * Wraps a plain Kotlin lambda under tag 9, so run only invokes it.
     */
    constructor(block: () -> Unit) : this(block as Lambda<*>, 9)
    override fun run() {

        if (tag == 0) {
            // Polls the foreground app forever and starts or stops the tunnel for locked apps.
            while (true) {
                // The flag is read on every pass, so turning auto boost off pauses the switching
                // without ending the thread.
                if ((target as DNSService).autoBoostEnabled) {
                    val manager = target.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

                    val time = System.currentTimeMillis()
                    // A single Event object is reused, and getNextEvent refills it each time.
                    val event = UsageEvents.Event()
                    // Only the last five seconds are scanned, and the last MOVE_TO_FOREGROUND
                    // wins. With app A at 4 s ago and app B at 1 s ago, currentApp is B. With no
                    // such event in the window, currentApp stays null and nothing changes.
                    val queryEvents = manager.queryEvents(time - 5000L, time)

                    var currentApp: String? = null

                    while (queryEvents.hasNextEvent()) {
                        queryEvents.getNextEvent(event)
                        if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                            currentApp = event.packageName
                        }
                    }

                    // lastForegroundApp remembers the last app handled, so the start or stop happens
                    // once per switch rather than on every pass.
                    if (currentApp != null && !target.lastForegroundApp.equals(currentApp)) {
                        val preferences : SharedPreferences=
                            target.getSharedPreferences("APPLOCK_APPS", Context.MODE_PRIVATE)
                        // Only whether the package name is a key in APPLOCK_APPS matters. The
                        // stored value is not read.
                        if (preferences.all.containsKey(currentApp)) {

                            // A new tunnel is started on its own thread with the current primary
                            // and secondary DNS when either the interface or the channel is
                            // missing.
                            if (target.vpnInterface == null || target.tunnelChannel == null) {
                                val dnsProvider = DnsInfo.current()
                                Thread(DispatchTask(0, target, dnsProvider.primaryDns, dnsProvider.secondaryDns)).start()
                            }
                        } else {
                            // Stopping needs both the interface and the channel to be present.
                            if (target.vpnInterface != null && target.tunnelChannel != null) {
                                target.stopTunnel()
                            }
                        }
                        target.lastForegroundApp = currentApp
                    }
                }

                // The 200 ms pause sets the polling rate. An interrupt during the sleep is
                // swallowed, so the loop keeps running.
                try {
                    Thread.sleep(200)
                } catch (ignored: Exception) {
                }
            }
        } else if (tag == 3) {
            val settingsFragment : SettingsTabFragment = target as SettingsTabFragment
            // requireContext throws if the fragment is no longer attached when this runs.
            val apps = AppUtils.getLauncherApps(settingsFragment.requireContext())
            // The launcher app list is built on this worker thread. Only the UI update is posted
            // to the UI thread, and only while the fragment still has its activity.
            settingsFragment.activity?.runOnUiThread(UiRunnable(3, settingsFragment, apps))
        } else if (tag == 4) {
            val callback : SpeedTestCallback = target as SpeedTestCallback
            val speedTestFragment = callback.host.fragment

            // Shows the results and average panels and the start button again, hides the progress
            // container and spinner, and marks the status and speed as failed.
            speedTestFragment.binding.resultsContainer.setVisibility(View.VISIBLE)
            speedTestFragment.binding.averageLayout.setVisibility(View.VISIBLE)
            speedTestFragment.binding.progressContainer.setVisibility(View.GONE)
            speedTestFragment.binding.startButton.setVisibility(View.VISIBLE)
            speedTestFragment.binding.startButton.setText(2132017731)

            speedTestFragment.binding.spinner.setVisibility(View.GONE)
            speedTestFragment.binding.spinner.clearAnimation()
            speedTestFragment.binding.statusText.setVisibility(View.VISIBLE)
            speedTestFragment.binding.statusText.setText("Error!")
            speedTestFragment.binding.speedText.setText("-")
        } else if (tag == 5) {
            val mainViewModel = target as MainViewModel
            var connection: HttpURLConnection? = null
            try {
                // The reply is expected as JSON with an "ip" field. Any failure is only printed,
                // and no value is posted.
                // The setting "public.ip.url" points the lookup at another server.
                connection = URL(System.getProperty("public.ip.url", "https://api.ipify.org/?format=json"))
                    .openConnection() as HttpURLConnection
                // readLine drops line breaks, so the lines are joined without separators. This
                // still gives valid JSON text.
                val stream = BufferedInputStream(connection.inputStream)

                val responseStrBuilder = StringBuilder()

                val bufferedReader = BufferedReader(InputStreamReader(stream))

                var inputStr: String?

                while (bufferedReader.readLine().also { inputStr = it } != null) responseStrBuilder.append(
                    inputStr
                )

                stream.close()

                // postValue hands the value over from this worker thread rather than setting it
                // directly.
                mainViewModel.publicIp.postValue(
                    JSONObject(responseStrBuilder.toString()).getString("ip")
                )

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Also closes the stream when a read fails midway.
                connection?.disconnect()
            }
        } else if (tag == 9) {
        ((target as Lambda<*>) as () -> Unit).invoke()
        } else if (tag == 21) {
            val billingActivity : BillingActivity = target as BillingActivity

            // Both products are required. If either is missing, the screen shows a toast, runs the
            // pending action and closes.
            if (billingActivity.trialSku != null && billingActivity.fullSku != null) {
                // Stops the loading animation and swaps the loading image for the content.
                billingActivity.loadingAnimation?.cancel()
                val activityBinding : ActivityBinding = billingActivity.binding

                activityBinding.loadingImage.clearAnimation()
                activityBinding.loadingImage.visibility = View.INVISIBLE
                activityBinding.contentLayout.visibility = View.VISIBLE

                // Prices come only from the first entry of each product's offer list.
                val trialPrices = OfferPrices(billingActivity.trialSku!!.subscriptionOfferDetails!![0])
                // Both offer lists must be non-null and non-empty, or the !! or the index throws
                // before any text is set.
                val fullPrices =
                    OfferPrices(billingActivity.fullSku!!.subscriptionOfferDetails!![0])

                activityBinding.trialTitle.text = billingActivity.getString(2132017922, trialPrices.trialPeriod())
                activityBinding.trialPrice.text = billingActivity.getString(2132017920, trialPrices.price(), trialPrices.period())
                activityBinding.trialDetails.text = billingActivity.getString(
                    2132017921, trialPrices.trialPeriod(), trialPrices.period(),
                    trialPrices.price(), trialPrices.amount(), trialPrices.currencyCode()
                )
                activityBinding.fullTitle.text = billingActivity.getString(2132017919, fullPrices.period())
                activityBinding.fullPeriod.text = billingActivity.getString(2132017916, fullPrices.amount(), fullPrices.currencyCode())
                activityBinding.fullPrice.text = fullPrices.price()
                activityBinding.fullSubtitle.text = billingActivity.getString(2132017918, fullPrices.period())
                activityBinding.fullDetails.text = billingActivity.getString(
                    2132017917, fullPrices.period(), fullPrices.price(),
                    fullPrices.amount(), fullPrices.currencyCode()
                )

                // first_time is written only after every price text has been filled.
                Prefs.preferences.edit().putBoolean("first_time", true).apply()
            } else {
                Log.d("MYTAG (Billing)", "Activity: Error. Product are null")
                Toast.makeText(
                    billingActivity.applicationContext,
                    2132017719,
                    Toast.LENGTH_LONG
                ).show()
                // The pending action runs only if one is set, and the screen then finishes either
                // way.
                CommonUtils.pendingAction?.invoke()
                billingActivity.finish()
            }
        }
    }
}
