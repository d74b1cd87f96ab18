package ads.dispatch

import text.excerpt.UiRunnable

import databinding.SpeedTestBinding

import app.ui.MainViewModel
import app.ui.SettingsFragment2
import app.ui.SpeedTestCallback
import app.ui.SpeedTestFragment

import app.helpers.AppUtils

import app.billing.OfferPrices

import billing.PendingIntentWork

import bindings.ActivityBinding

import prefs.Prefs

import pinger.gamepingbooster.antilag.DNS.DNSService

import com.sdk.billinglibrary.BillingActivity

import kotlin.jvm.internal.Lambda

import org.json.JSONObject

import sg.bigo.ads.api.NativeAd

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.constraintlayout.helper.widget.Carousel
import androidx.fragment.app.Fragment

import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import java.util.ArrayDeque

import store.ComponentStore

import sheets.SettleTracker

import countdown.CountdownTracker

import jobs.DeferredJob

import work.DeferredWork

import widgets.ContainerView

/**
 * `tag` selects the action in run and fixes the type `target` must have. A mismatched pair fails
 * with ClassCastException only when run executes.
 */
class RunnableTask(
    val tag: Int,
    val target: Any
) : Runnable {

    /**
     * A lambda always gets tag 9, whose branch just invokes it.
     */
    constructor(block: () -> Unit) : this(9, block as Lambda<*>)
    override fun run() {

        if (tag == 0) {
            // Polls the foreground app forever and starts or stops the tunnel for locked apps.
            while (true) {
                if ((target as DNSService).running) {
                    val manager = target.getSystemService("usagestats") as UsageStatsManager

                    val time = System.currentTimeMillis()
                    val event = UsageEvents.Event()
                    // Only the last 5000 ms are queried. With the 200 ms sleep, each app switch is
                    // normally seen on many passes.
                    val queryEvents = manager.queryEvents(time - 5000L, time)

                    var currentApp: String? = null

                    // The last MOVE_TO_FOREGROUND in the window wins. If there is none, currentApp
                    // stays null and nothing changes.
                    while (queryEvents.hasNextEvent()) {
                        queryEvents.getNextEvent(event)
                        if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                            currentApp = event.packageName
                        }
                    }

                    // dnsAddress remembers the last app handled, so the start or stop happens once
                    // per switch rather than on every pass.
                    if (currentApp != null && !target.dnsAddress.equals(currentApp)) {
                        val preferences : SharedPreferences=
                            target.getSharedPreferences("APPLOCK_APPS", 0)
                        // Only the keys of APPLOCK_APPS are consulted, as package names; their
                        // values are never read.
                        if (preferences.all.containsKey(currentApp)) {

                            // A new tunnel thread starts only when neither the interface nor the
                            // channel exists, so repeated passes do not start a second one.
                            if (target.vpnInterface == null || target.tunnelChannel == null) {
                                val dnsProvider = DnsInfo.current()
                                val thread = Thread(DispatchTask(0, target, dnsProvider.primaryDns, dnsProvider.secondaryDns))
                                thread.start()
                            }
                        } else {
                            if (target.vpnInterface != null && target.tunnelChannel != null) {
                                target.stopTunnel()
                            }
                        }
                        target.dnsAddress = currentApp
                    }
                }

                // Interrupts are swallowed, so interrupting this thread does not end the loop.
                try {
                    Thread.sleep(200)
                } catch (ignored: Exception) {
                }
            }
        } else if (tag == 1) {
            DeferredJob.runDeferred(target as DeferredJob)
        } else if (tag == 10) {
            com.chartboost.sdk.impl.c.a(target as com.chartboost.sdk.impl.c)
        } else if (tag == 11) {
            com.chartboost.sdk.impl.gd.a(target as com.chartboost.sdk.impl.gd)
        } else if (tag == 12) {
            com.chartboost.sdk.impl.o9.a(target as com.chartboost.sdk.impl.o9)
        } else if (tag == 3) {
            val settingsFragment : SettingsFragment2 = target as SettingsFragment2
            val apps = AppUtils.getLauncherApps(settingsFragment.context)
            // The launcher app list is built on this worker thread. Only the UI update is posted
            // to the UI thread.
            settingsFragment.activity!!.runOnUiThread(UiRunnable(3, settingsFragment, apps))
        } else if (tag == 4) {
            val fragment : SpeedTestCallback = target as SpeedTestCallback
            // This puts the screen into its error state: progress and loading indicator hidden,
            // action and status shown, "Error!" text and "-" as the value.
            val listener = fragment.host.owner as SpeedTestFragment

            (listener.binding as SpeedTestBinding).headerView.setVisibility(0)
            (listener.binding as SpeedTestBinding).footerView.setVisibility(0)
            (listener.binding as SpeedTestBinding).progressView.setVisibility(8)
            (listener.binding as SpeedTestBinding).actionView.setVisibility(0)
            (listener.binding as SpeedTestBinding).actionLabel.setText(2132017731)

            (listener.binding as SpeedTestBinding).loadingIndicator.setVisibility(8)
            (listener.binding as SpeedTestBinding).loadingIndicator.clearAnimation()
            (listener.binding as SpeedTestBinding).statusLabel.setVisibility(0)
            (listener.binding as SpeedTestBinding).statusLabel.setText("Error!")
            (listener.binding as SpeedTestBinding).valueLabel.setText("-")
        } else if (tag == 2) {
            (target as CarouselLayoutManager).requestLayout()
        } else if (tag == 5) {
            val mainViewModel = target as MainViewModel
            try {
                // The reply is expected as JSON with an "ip" field. Any failure is only printed,
                // and no value is posted.
                val connection = URL("https://api.ipify.org/?format=json")
                    .openConnection() as HttpURLConnection
                val stream = BufferedInputStream(connection.inputStream)

                val responseStrBuilder = StringBuilder()

                val streamReader = InputStreamReader(stream)
                val bufferedReader = BufferedReader(streamReader)

                var inputStr: String?

                while (bufferedReader.readLine().also { inputStr = it } != null) responseStrBuilder.append(
                    inputStr
                )

                stream.close()

                // postValue is used because this runs off the main thread.
                mainViewModel.ipParsed.postValue(
                    JSONObject(responseStrBuilder.toString()).getString("ip")
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (tag == 6) {
            DeferredWork.runDeferred(target as DeferredWork)
        } else if (tag == 7) {
            // Saves the queue as one string, each item followed by the separator.
            val self : ComponentStore = target as ComponentStore
            // Locking the deque keeps other holders of the same lock from changing it
            // mid-iteration. For example, items "a" and "b" with separator "," are saved as
            // "a,b,".
            synchronized(self.items as ArrayDeque<*>)
            {
                val editor = (self.prefs as SharedPreferences).edit()
                val key = self.key as String
                val builder = StringBuilder()
                for (t in self.items as ArrayDeque<String>) {
                    builder.append(t).append(self.separator as String)
                }

                // commit writes synchronously while the lock is still held.
                editor.putString(key, builder.toString()).commit()}

        } else if (tag == 8) {
            val intent : PendingIntentWork = target as PendingIntentWork
            Log.w("FirebaseMessaging", "Service took too long to process intent: " + intent.intent.action + " finishing.")
            // Completing with null releases whoever waits on this intent.
            intent.completion.trySetResult(null)
        } else if (tag == 9) {
        ((target as Lambda<*>) as () -> Unit).invoke()
        } else if (tag == 13) {
            val control = target as SettleTracker
            // The flag is cleared first so settleTo can post this runnable again.
            control.posted = false
            val behavior = control.behavior as SideSheetBehavior<*>
            val dragHelper = behavior.k

            // While the drag helper still reports motion, settling is re-posted. Otherwise the
            // target state is applied, but only when behavior.j is 2.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                control.settleTo(control.targetState)
            } else if (behavior.j == 2) {
                behavior.a(control.targetState)
            }
        } else if (tag == 14) {
            val me = target as CountdownTracker
            synchronized(me.lock)
                {
                    // Once released, further ticks are ignored.
                    if (!me.released) {
                        me.pendingCount -= 1
                        // Exactly zero calls onCountdownFinished once. Going below zero records an
                        // IllegalStateException instead. The inner lock is the same monitor and
                        // re-enters without blocking.
                        if (me.pendingCount <= 0) if (me.pendingCount < 0) {
                            val exception = IllegalStateException()
                            synchronized(me.lock) {
                                me.error = exception
                            }
                        } else {
                            me.onCountdownFinished()
                        }
                    }
                }
        } else if (tag == 15) {
            com.inmobi.ads.controllers.b.a(target as com.inmobi.ads.controllers.b)
        } else if (tag == 16) {
            (target as ContainerView).requestLayout()
        } else if (tag == 17) {
            com.ironsource.adapters.yandex.banner.b.b(target as com.ironsource.adapters.yandex.banner.b)
        } else if (tag == 18) {
            com.ironsource.adapters.yandex.interstitial.b.b(target as com.ironsource.adapters.yandex.interstitial.b)
        } else if (tag == 19) {
            com.ironsource.adapters.yandex.rewardedvideo.b.b(target as com.ironsource.adapters.yandex.rewardedvideo.b)
        } else if (tag == 20) {
            com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd.c(target as com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd)
        } else if (tag == 21) {
            val billingActivity : BillingActivity = target as BillingActivity

            // Both products are required. If either is missing, the screen shows a toast and
            // closes.
            if (billingActivity.trialSku != null && billingActivity.fullSku != null) {
                billingActivity.loadingAnimation?.cancel()
                val activityBinding : ActivityBinding = billingActivity.binding

                activityBinding.loadingView.clearAnimation()
                activityBinding.loadingView.visibility = View.INVISIBLE
                activityBinding.contentView.visibility = View.VISIBLE

                // Prices come only from the first entry of each product's h list.
                val prices = OfferPrices(billingActivity.trialSku!!.h!![0] as com.android.billingclient.api.i_2)
                val fullPrices =
                    OfferPrices(billingActivity.fullSku!!.h!![0] as com.android.billingclient.api.i_2)

                activityBinding.trialTitle.text = billingActivity.getString(2132017922, prices.trialPeriod())
                activityBinding.trialPrice.text = billingActivity.getString(2132017920, prices.price(), prices.period())
                activityBinding.trialDetails.text = billingActivity.getString(
                    2132017921, prices.trialPeriod(), prices.period(),
                    prices.price(), prices.detail(), prices.extraDetail()
                )
                activityBinding.fullTitle.text = billingActivity.getString(2132017919, fullPrices.period())
                activityBinding.fullPeriod.text = billingActivity.getString(2132017916, fullPrices.detail(), fullPrices.extraDetail())
                activityBinding.fullPrice.text = fullPrices.price()
                activityBinding.fullSubtitle.text = billingActivity.getString(2132017918, fullPrices.period())
                activityBinding.fullDetails.text = billingActivity.getString(
                    2132017917, fullPrices.period(), fullPrices.price(),
                    fullPrices.detail(), fullPrices.extraDetail()
                )

                // first_time is set only after both offers have been shown.
                Prefs.preferences.edit().putBoolean("first_time", true).apply()
            } else {
                Log.d("MYTAG (Billing)", "Activity: Error. Product are null")
                Toast.makeText(
                    billingActivity.applicationContext,
                    2132017719,
                    Toast.LENGTH_LONG
                ).show()
                billingActivity.finish()
            }
        } else if (tag == 22) {
            Carousel.a(target as Carousel)
        } else if (tag == 23) {
            Fragment.a(target as Fragment)
        } else if (tag == 24) {
            com.applovin.adview.AppLovinFullscreenActivity.a(target as com.applovin.adview.AppLovinFullscreenActivity)
        } else if (tag == 25) {
            com.applovin.exoplayer2.ui.b.b(target as com.applovin.exoplayer2.ui.b)
        } else if (tag == 26) {
            com.applovin.impl.communicator.MessagingServiceImpl.c(target as com.applovin.communicator.AppLovinCommunicatorMessage)
        } else if (tag == 27) {
            com.applovin.mediation.nativeAds.MaxNativeAdView.c(target as com.applovin.mediation.nativeAds.MaxNativeAdView)
        } else if (tag == 28) {
            com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer.c(target as com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer)
        } else {
            // Every tag without its own branch ends up here and expects this target type.
            val task = target as com.velvovik.adapters.bigo.e
            val ad = task.t

            if (ad != null) {
                val result = com.velvovik.adapters.bigo.f_2()
                result.q = ad
                result.a = ad.title

                result.b = ad.description

                result.c = ad.callToAction

                // The warning is used when it is non-empty, then the advertiser when non-empty,
                // otherwise null.
                result.i = ad.warning.ifEmpty {
                    return@ifEmpty ad.advertiser.takeIf { it.isNotEmpty() }
                }

                result.l = (ad.creativeType == NativeAd.CreativeType.VIDEO)

                if (ad.hasIcon()) {
                    // A transparent drawable stands in for the icon so the view reserves its slot.
                    result.d_4 = ColorDrawable(Color.TRANSPARENT)
                }

                result.p = Color.TRANSPARENT

                task.u = result.d(
                    task,
                    task.getSize()
                )

                // The built result is kept only when d produced a non-null value.
                if (task.u != null) {
                    task.v = result
                }
            }
        }
    }
}
