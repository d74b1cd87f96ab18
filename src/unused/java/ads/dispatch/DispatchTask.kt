/*
 * Runs one deferred call chosen by taskId, with up to three untyped arguments held in param1,
 * param2 and param3. run casts those slots to the types its branch expects, then either forwards
 * them to a static helper or works on them inline: reporting bid results to adapters, filling a
 * native ad's data object, or handing a listener to a loader. Which slot holds which argument
 * differs between branches, so a caller must fill the slots in the order its taskId's branch reads
 * them. The shown constructor stores the taskId 14 with its three arguments. A slot whose value
 * does not match the branch's cast throws ClassCastException when run executes.
 */
package ads.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.render.RenderResult
import app.billing.OfferPrices
import app.dispatch2.EventData
import app.dispatch2.EventListener
import billing.IntentProcessor
import events.EventSource
import functions.Callback
import functions.ResultCallback
import logging.AdLog
import parsing.ErrorParser
import parsing.NumberParser
import util.Prefs
import com.applovin.sdk.AppLovinPostbackListener
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.callbacks.AdCallback
import com.velvovik.adapters.inmobi.h_2
import com.velvovik.internal.services.m_2
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.controllers.e
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.a9
import com.inmobi.media.fd
import com.inmobi.media.fe
import com.inmobi.media.gf
import com.inmobi.media.i7
import com.inmobi.media.i9
import com.inmobi.media.id
import com.inmobi.media.k2_2
import com.inmobi.media.k6_2
import com.inmobi.media.m2_2
import com.inmobi.media.rb
import com.inmobi.media.ub
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.ironsource.ak
import com.ironsource.d4_2
import com.ironsource.`d4_2$c`
import com.ironsource.hi
import com.ironsource.k5_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.q4_2
import com.ironsource.q6_2
import com.ironsource.qi
import com.ironsource.rg
import com.ironsource.si
import com.ironsource.wd
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.yandex.mobile.ads.nativeads.NativeAd
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.channels.DatagramChannel
import org.json.JSONObject
import pinger.gamepingbooster.antilag.DNS.DNSService

// Moved from src/main/java/ads/dispatch/DispatchTask.kt: members no app code reaches, which do not compile here.
class DispatchTask : Runnable {
    /**
     * Each call performs the work of one branch and keeps nothing between calls, so running a task
     * twice repeats its call, except where a branch clears shared state, as branch 12 does.
     */
    override fun run() {
        // A cast with a trailing ? lets null through to the callee, while a cast to a non-null
        // type throws on null, so the nullability of each cast marks which slots a branch
        // requires.
        when (taskId) {

    /**
     * Always builds task 14. The argument order (String, map, id) matches the casts in that
     * branch.
     */
    constructor(param2: String?, param1: MutableMap<Any?, Any?>?, param3: id?) {
        taskId = 14
        this.param2 = param2
        this.param1 = param1
        this.param3 = param3
    }
            1 -> {
                // Here the intent sits in param2 and the processor in param1. A null processor
                // throws before the try is entered, so the finally block never runs and source is
                // left incomplete.
                val intent = param2 as Intent?
                val source = param3 as TaskCompletionSource<Void?>?
                val billing = param1 as IntentProcessor
                // The finally block completes the task even when processIntent throws, and the
                // exception still propagates afterwards. source must be non-null, or the !! throws
                // in its place.
                try {
                    billing.processIntent(intent)
                } finally {
                    source!!.setResult(null)
                }
            }
            // The generic arguments of the BiConsumer cast are not checked at run time, so only
            // the raw type is verified here, and a mismatch in what the consumer expects shows up
            // inside accept.
            2 -> {
                (param1 as BiConsumer<String?, RenderResult?>).accept(
                    param2 as String?,
                    param3 as RenderResult?
                )
            }
            // The callee takes the callback, then the ad from param3, then the string from param2,
            // so the slots are passed out of order.
            3 -> {
                com.chartboost.sdk.impl.d_2.a(
                    param1 as AdCallback?,
                    param3 as Ad?,
                    param2 as String?
                )
            }
            // Forwards the three slots in order to a static helper whose first parameter has
            // param1's type, a pattern that several branches below repeat.
            4 -> {
                com.inmobi.ads.controllers.a_2.a(
                    param1 as com.inmobi.ads.controllers.a_2?,
                    param2 as Callback?,
                    param3 as ResultCallback?
                )
            }
            5 -> {
                e.s(
                    param1 as com.inmobi.ads.controllers.a_2?,
                    param2 as e?,
                    param3 as InMobiAdRequestStatus?
                )
            }
            6 -> {
                val source = param1 as EventSource
                // The index is read before the listener runs and passed alongside the key.
                val index = source.index
                // source and the listener are cast to non-null types and throw on null, while the
                // event data may be null.
                val data = param3 as EventData?
                (param2 as EventListener).onEvent(index, source.key, data)
            }
            7 -> {
                com.applovin.impl.adview.a_2.n(
                    param1 as com.applovin.impl.adview.a_2?,
                    param2 as String?,
                    param3 as String?
                )
            }
            8 -> {
                com.applovin.impl.sdk.network.b.f(
                    param1 as com.applovin.impl.sdk.network.b?,
                    param2 as com.applovin.impl.sdk.network.d_2?,
                    param3 as AppLovinPostbackListener?
                )
            }
            // Both outcomes report to the same bidder. A present response becomes a success, and
            // an absent one becomes a failure built from the request status.
            9 -> {
                val bidder = param1 as com.velvovik.adapters.inmobi.f_2
                // status is cast to a non-null type before response is checked, so it must be
                // present even when the request succeeded.
                val status = param3 as InMobiAdRequestStatus
                val response = param2 as AdMetaInfo?
                if (response != null) {
                    // Falls back to "InMobi" when the bid info has no adSourceName.
                    bidder.s = response.bidInfo.optString("adSourceName", "InMobi")
                    // Only the bid value is passed to OfferPrices here, unlike branch 10, which
                    // also supplies the id, currency and markup.
                    bidder.q = OfferPrices(response.bid)
                    bidder.onRequestSuccess()
                } else {
                    // A null status message is sent as an empty string. The code comes from
                    // h_2.a(status), and -1 is passed as the third argument, as in branch 10's
                    // failure path.
                    bidder.onRequestFailed(
                        status.message ?: "",
                        h_2.a(status),
                        -1
                    )
                }
            }
            10 -> {
                val adapter = param1 as com.velvovik.adapters.mintegral.d_2
                val response = param3 as BidResponsed?
                if (response == null) {
                    // With no response, param2 is parsed into a pair. Its first item is read as a
                    // number for the code and its second as the message, so a null message makes
                    // the non-null String cast throw.
                    val error = ErrorParser.parseError(param2 as String?)
                    adapter.onRequestFailed(error.second as String, (error.first as Number).toInt(), -1)
                } else {
                    val price = NumberParser.parseDoubleOrNull(response.price)
                    // A price that does not parse as a double rejects the bid: a loss notice is
                    // sent before reporting the failure.
                    if (price == null) {
                        response.sendLossNotice(
                            adapter.x,
                            BidLossCode.bidPriceNotHighest()
                        )
                        // The raw price text goes into the message passed to adapter.m, so the
                        // report shows what failed to parse.
                        adapter.m("Price is empty or not Double: ${response.price}")
                    } else {
                        val markup = response.bidToken
                        // A missing bid token is rejected the same way, even when the price is
                        // valid.
                        if (markup == null) {
                            response.sendLossNotice(
                                adapter.x,
                                BidLossCode.bidPriceNotHighest()
                            )
                            // Here the parsed price is printed, not the raw text. For example, 1.5
                            // gives "AdMarkup is empty with price: 1.5".
                            adapter.m("AdMarkup is empty with price: $price")
                        } else {
                            // The token, prices and response are all stored before
                            // onRequestSuccess, so the success path sees them filled in.
                            adapter.u.setBidToken(markup)
                            // The record carries the bid id, the currency, the parsed price, the
                            // token and the constant 3, all taken from the same response.
                            adapter.q = OfferPrices(
                                response.bidId,
                                response.cur,
                                price,
                                markup,
                                3
                            )
                            adapter.w = response
                            adapter.onRequestSuccess()
                        }
                    }
                }
            }
            11 -> {
                // ad1 and adapter must be non-null. Both are dereferenced with !! below.
                val ad1 = param1 as NativeAd?
                val context = param2 as Context
                val adapter = param3 as com.velvovik.adapters.yandex.d_2?
                val data = com.velvovik.adapters.yandex.c()
                data.q = ad1
                val assets = ad1!!.adAssets
                data.a = assets.title
                data.i = assets.sponsored
                data.j = assets.domain
                data.n = assets.age
                data.c = assets.callToAction
                data.k = assets.price
                // A non-null warning is shown in place of the body text.
                data.b = assets.warning ?: assets.body
                val icon = assets.icon
                if (icon != null)
                    // Wrapping each bitmap with the context's resources gives the drawable that
                    // display's density. A missing icon or image leaves its field unset.
                    data.d_4 = BitmapDrawable(
                        context.resources,
                        icon.bitmap
                    )
                val image = assets.image
                if (image != null)
                    data.f = BitmapDrawable(
                        context.resources,
                        image.bitmap
                    )
                assets.media?.let { media ->
                    data.l = true
                    data.m = media.aspectRatio
                    // The height follows the media aspect ratio at 300 units wide, e.g. a ratio of
                    // 1.5 gives dpToPx(200).
                    data.p = Prefs.dpToPx(300f / data.m)
                } ?: run {
                    // Without media the height is 0, and the aspect ratio comes from the image if
                    // there is one. A 1200x600 image gives 2.0, because the height is converted to
                    // float before dividing.
                    data.p = 0
                    data.l = false
                    data.f?.let {
                        data.m = it.intrinsicWidth / it.intrinsicHeight.toFloat()
                    }
                }
                // A missing rating stays null instead of becoming 0.
                data.h = assets.rating?.toDouble()
                data.o = assets.reviewCount
                // An ad taller than the adapter's size allows is reported as a load failure
                // instead of being shown.
                if (data.p > adapter!!.getSize().b) {
                    val data2 = "An ad has been loaded that does not meet the requirements for display"
                    adapter.onAdFailedToLoad(data2, 0, 10000)
                } else {
                    // Only an ad that fits gets a view: data.d builds it from the adapter and its
                    // size, which is read a second time here.
                    adapter.setView(data.d(adapter, adapter.getSize()))
                    adapter.getView()
                }
            }
            12 -> {
                val manager = param1 as com.velvovik.internal.impl.c
                // The context in param3 may be null. It is passed on to e together with the
                // pending listener.
                val activity = param3 as Context?
                if (m_2.m) {
                    AdLog.log(3, "AppOpenAd", ": Begin load adapter ad")
                }
                // The pending listener is handed to the adapter once and then cleared, so a later
                // run passes null.
                val pendingListener = manager.f
                (param2 as com.velvovik.adapters.admob.c).e(activity, pendingListener)
                manager.f = null
            }
            13 -> {
                a9.a(
                    param1 as a9?,
                    param2 as i9?,
                    param3 as ViewGroup?
                )
            }
            14 -> {
                fd.b(
                    param2 as String?,
                    param1 as MutableMap<Any?, Any?>?,
                    param3 as id?
                )
            }
            15 -> {
                fe.b(
                    param1 as InMobiUnifiedIdInterface?,
                    param2 as JSONObject?,
                    param3 as Error?
                )
            }
            16 -> {
                gf.a(
                    param1 as AdConfig.WebAssetCacheConfig?,
                    param2 as gf?,
                    param3 as Context?
                )
            }
            17 -> {
                k6_2.a(
                    param1 as k6_2?,
                    param2 as ub?,
                    param3 as Context?
                )
            }
            18 -> {
                (null as m2_2.b).a(
                    param1 as k2_2?,
                    param2 as m2_2.b?,
                    param3 as Handler?
                )
            }
            19 -> {
                rb.a(
                    param1 as rb?,
                    param2 as i7?,
                    param3 as JSONObject?
                )
            }
            20 -> {
                ak.Q(
                    param1 as ak?,
                    param2 as AdapterNativeAdData?,
                    param3 as AdapterNativeAdViewBinder?
                )
            }
            21 -> {
                `d4_2$c`.b(
                    param1 as d4_2?,
                    param2 as String?,
                    param3 as d4_2.d_2?
                )
            }
            // Here the error comes first and the hi instance last, while branch 23 passes the hi
            // instance first. Branches 27 and 28 follow the same two layouts for qi.
            22 -> {
                hi.o(
                    param1 as IronSourceError?,
                    param2 as AdInfo?,
                    param3 as hi?
                )
            }
            23 -> {
                hi.n(
                    param1 as hi?,
                    param2 as String?,
                    param3 as Activity?
                )
            }
            24 -> {
                k5_2.L(
                    param1 as k5_2?,
                    param2 as View?,
                    param3 as FrameLayout.LayoutParams?
                )
            }
            25 -> {
                q4_2.b(
                    param1 as q4_2?,
                    param2 as ImpressionDataListener?,
                    param3 as ImpressionData?
                )
            }
            26 -> {
                q6_2.c(
                    param1 as q6_2?,
                    param2 as rg?,
                    param3 as wd?
                )
            }
            27 -> {
                qi.g(
                    param1 as IronSourceError?,
                    param2 as AdInfo?,
                    param3 as qi?
                )
            }
            28 -> {
                qi.s(
                    param1 as qi?,
                    param2 as String?,
                    param3 as Activity?
                )
            }
            else -> {
                // Any taskId without its own branch, including 0, negative values and values above
                // 28, lands here, so an unexpected id calls si.d with its slots instead of
                // failing.
                si.d(
                    param1 as Context?,
                    param2 as LevelPlayInitRequest?,
                    param3 as LevelPlayInitListener?
                )
            }
        }
    }
}
