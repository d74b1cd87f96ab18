/*
 * Runs one of many small deferred actions from a single run() method: the integer tag picks a
 * branch, and target is cast to the type that branch expects before the work is done. Tag and
 * target must be set as a matching pair, because a target of the wrong type fails with
 * ClassCastException at the cast. Most tags hand the target to a static method of the class it is
 * cast to, while tags 7, 8, 13, 14 and the final branch do their work inline. Any tag not listed,
 * such as 3, 4, 5, 9, 21 or a negative value, reaches the final branch.
 */
package ads.dispatch

import text.excerpt.UiRunnable
import databinding.SpeedTestBinding
import app.ui.MainViewModel
import app.ui.SettingsTabFragment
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

// Moved from src/main/java/ads/dispatch/RunnableTask.kt: members no app code reaches, which do not compile here.
class RunnableTask {
    override fun run() {
        // Tag 0 is an explicit no-op, so it never reaches the final branch, where an unrelated
        // target would fail the cast.
        if (tag == 0) {
        } else if (tag == 1) {
            DeferredJob.runDeferred(target as DeferredJob)
        } else if (tag == 10) {
            // Tags 10, 11 and 12 each cast target to a different class and pass it to that class's
            // static method a; only the cast type differs between them.
            com.chartboost.sdk.impl.c.a(target as com.chartboost.sdk.impl.c)
        } else if (tag == 11) {
            com.chartboost.sdk.impl.gd.a(target as com.chartboost.sdk.impl.gd)
        } else if (tag == 12) {
            com.chartboost.sdk.impl.o9.a(target as com.chartboost.sdk.impl.o9)
        } else if (tag == 2) {
            (target as CarouselLayoutManager).requestLayout()
        } else if (tag == 6) {
            DeferredWork.runDeferred(target as DeferredWork)
        } else if (tag == 7) {
            // Saves the queue as one string, each item followed by the separator.
            val self : ComponentStore = target as ComponentStore
            // While this thread holds the deque's lock, code that locks the same deque cannot add
            // or remove items partway through the loop, so the saved string is one consistent
            // snapshot.
            synchronized(self.items as ArrayDeque<*>)
            {
                val editor = (self.prefs as SharedPreferences).edit()
                val key = self.key as String
                val builder = StringBuilder()
                for (t in self.items as ArrayDeque<String>) {
                    // Every item, including the last, is followed by the separator: items "a" and
                    // "b" with separator ";" give "a;b;".
                    builder.append(t).append(self.separator as String)
                }

                // commit() writes synchronously while the lock is still held, so a later save that
                // takes the same lock cannot be overtaken by this one; its boolean result is
                // discarded.
                editor.putString(key, builder.toString()).commit()}

        } else if (tag == 8) {
            val intent : PendingIntentWork = target as PendingIntentWork
            // Tag 8 logs the intent's action at warning level, then passes null to
            // completion.trySetResult.
            Log.w("FirebaseMessaging", "Service took too long to process intent: " + intent.intent.action + " finishing.")
            intent.completion.trySetResult(null)
        } else if (tag == 13) {
            val control = target as SettleTracker
            // The flag is reset before any settling work, so it already reads false when settleTo
            // is called below.
            control.posted = false
            val behavior = control.behavior as SideSheetBehavior<*>
            val dragHelper = behavior.k

            // While continueSettling(true) reports more movement, settleTo is called again with
            // the same targetState. Once it stops, or when k is null, targetState is passed to a
            // only if j equals 2.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                control.settleTo(control.targetState)
            } else if (behavior.j == 2) {
                behavior.a(control.targetState)
            }
        } else if (tag == 14) {
            val me = target as CountdownTracker
            synchronized(me.lock)
                {
                    if (!me.released) {
                        // Each run takes one count under the lock. Going from 1 to 0 calls
                        // onCountdownFinished once, and a run that drives the count below zero
                        // records an IllegalStateException in error instead. Once released is
                        // true, runs change nothing. Example: a count of 2 needs two runs to
                        // finish, and a third run leaves -1 and sets the error.
                        me.pendingCount -= 1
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
        } else if (tag == 22) {
            Carousel.a(target as Carousel)
        } else if (tag == 23) {
            Fragment.a(target as Fragment)
        } else if (tag == 24) {
            // Tags 24 through 28 follow the same pattern. Tag 26 is the only one whose cast type
            // differs from the class whose method is called.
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
            val task = target as com.velvovik.adapters.bigo.e
            val ad = task.t

            if (ad != null) {
                val result = com.velvovik.adapters.bigo.f_2()
                result.q = ad
                result.a = ad.title

                result.b = ad.description

                result.c = ad.callToAction

                // The fallback applies only when warning is empty. A warning of "" with advertiser
                // "Shop" gives "Shop", and when both are empty i becomes null rather than an empty
                // string.
                result.i = ad.warning.ifEmpty {
                    return@ifEmpty ad.advertiser.takeIf { it.isNotEmpty() }
                }

                result.l = (ad.creativeType == NativeAd.CreativeType.VIDEO)

                if (ad.hasIcon()) {
                    result.d_4 = ColorDrawable(Color.TRANSPARENT)
                }

                result.p = Color.TRANSPARENT

                // d's return value always replaces u, but v is updated only when it is non-null. A
                // null return therefore leaves v holding the previous result.
                task.u = result.d(
                    task,
                    task.getSize()
                )

                if (task.u != null) {
                    task.v = result
                }
            }
        }
    }
}
