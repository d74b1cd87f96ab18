/*
 * Runs one deferred action chosen by an integer type code, pairing a target object with an
 * argument that the chosen branch casts to the types it expects. A caller builds a DispatchTask
 * with a code, a target and an argument and hands it on as a Runnable; run() then either forwards
 * both to a static helper or does the work inline. The inline branches cover preparing a media
 * source, building a native-ad object from a Google NativeAd, pushing MRAID screen metrics and
 * advancing a request queue, setting up a consent client, and starting the app-open adapter.
 * Branch 23 reschedules itself as branch 24 when it fails, so those two codes work as a pair.
 */
package app.dispatch2

import android.adservices.topics.GetTopicsRequest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.os.Message
import android.util.Log
import android.view.MotionEvent
import android.webkit.WebView

import com.applovin.impl.p9
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.NativeCrashReporter
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinBidTokenCollectionListener
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.google.android.gms.ads.nativead.NativeAd
import com.mbridge.msdk.out.Campaign

import com.velvovik.internal.services.m_2

import java.util.LinkedList

/**
 * type selects the branch in run(). Every branch casts target and argument with unchecked `as`, so
 * a value of the wrong type for that code throws ClassCastException at the cast; only the nullable
 * casts let null through.
 */
class DispatchTask(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {

    /**
     * Exactly one branch runs per call. Any code not listed, including negatives and values above
     * 28, falls to the else branch, which treats the target as an Application.
     */
    override fun run() {
        when (type) {
            0 -> {
                target as app.dispatch2.O_2
                val mediaSource = argument as E0.t_2
                // A takes the media source only while t is still null; otherwise it gets a fresh
                // E0.o_2 built with -9223372036854775807L.
                target.A = if (target.t == null) mediaSource else E0.o_2(-9223372036854775807L)
                target.B = mediaSource.getDurationUs()
                // C is true only when H is false and the source reports exactly
                // -9223372036854775807L as its duration; D then becomes 7, otherwise 1.
                target.C =
                    !target.H && mediaSource.getDurationUs() == -9223372036854775807L
                target.D = if (target.C) 7 else 1
                // B and C are stored first, so i.s receives the same duration and flag that the
                // fields now hold, along with the source's seekability.
                target.i.s(
                    target.B,
                    mediaSource.isSeekable(),
                    target.C
                )
                // m() is called only while x is false.
                if (!target.x) target.m()
            }

            // Codes 1 through 16 pass target and argument unchanged to a static helper, and null
            // values reach that helper as they are.
            1 -> com.applovin.impl.adview.a_2.o(
                target as com.applovin.impl.adview.a_2?,
                argument as AppLovinAd?
            )

            2 -> com.applovin.impl.adview.a_2.a(
                target as com.applovin.impl.adview.a_2?,
                argument as MotionEvent?
            )

            3 -> com.applovin.impl.adview.a_2.u(
                target as com.applovin.impl.adview.a_2?,
                argument as WebView?
            )

            4 -> AppLovinAdServiceImpl.c(
                target as AppLovinAdServiceImpl?,
                argument as p9?
            )

            5 -> NativeCrashReporter.a(
                target as NativeCrashReporter?,
                argument as com.applovin.impl.sdk.e.b?
            )

            6 -> com.applovin.impl.sdk.i_2.d(
                target as com.applovin.impl.sdk.i_2?,
                argument as Activity?
            )

            7 -> com.applovin.impl.sdk.i_2.a(
                target as com.applovin.impl.sdk.i_2?,
                argument as String?
            )

            8 -> com.applovin.impl.sdk.j_2.o(
                target as com.applovin.impl.sdk.j_2?,
                argument as AppLovinSdkInitializationConfiguration?
            )

            9 -> com.applovin.impl.sdk.k_2.a(
                target as com.applovin.impl.sdk.k_2?,
                argument as AppLovinBidTokenCollectionListener?
            )

            10 -> com.applovin.impl.sdk.l_2.a(
                target as com.applovin.impl.sdk.l_2?,
                argument as AppLovinBidTokenCollectionListener?
            )

            11 -> com.applovin.impl.sdk.nativeAd.b.e(
                target as com.applovin.impl.sdk.nativeAd.b?,
                argument as AppLovinNativeAdImpl?
            )

            12 -> com.applovin.impl.sdk.o_2.b(
                target as com.applovin.impl.sdk.o_2?,
                argument as Long?
            )

            13 -> com.applovin.impl.sdk.s.e(
                target as com.applovin.impl.sdk.s?,
                argument as List<*>?
            )

            14 -> com.applovin.impl.sdk.s.c(
                target as com.applovin.impl.sdk.s?,
                argument as String?
            )

            15 -> com.applovin.impl.sdk.s.d(
                target as com.applovin.impl.sdk.s?,
                argument as GetTopicsRequest?
            )

            16 -> AppLovinAdapterAdViewListener.a(
                target as AppLovinAdapterAdViewListener?,
                argument as AppLovinAd?
            )

            // Wraps a loaded Google NativeAd into the adapter's own ad object and hands it to the
            // callback held by the listener.
            17 -> {
                target as NativeAd
                val listener = argument as com.velvovik.adapters.admob.j_2
                // The paid-event listener is attached before the callback fires, so it is in place
                // for the whole life of the ad that is delivered.
                target.setOnPaidEventListener(listener)
                // responseId is null when the ad has no response info, and it is still passed to
                // setCreativeIdentifier in that case.
                val responseId = target.getResponseInfo()?.getResponseId()
                val callback = listener.f
                callback.setCreativeIdentifier(responseId)
                val ad = com.velvovik.adapters.admob.i_2()
                ad.q = target
                ad.a = target.getHeadline()
                ad.b = target.getBody()
                ad.c = target.getCallToAction()
                ad.d_4 = target.getIcon()?.getDrawable()
                ad.e = target.getIcon()?.getUri()
                ad.h = target.getStarRating()
                ad.i = target.getAdvertiser()
                ad.j = target.getStore()
                ad.k = target.getPrice()
                ad.n = "Ad"
                // With media content, the aspect ratio, the video flag and the main image all come
                // from it. Without it, the image is taken from o5.j_2.T over the image list, and
                // the ratio is computed from that image's drawable.
                val mediaContent = target.getMediaContent()
                if (mediaContent != null) {
                    ad.m = mediaContent.getAspectRatio()
                    ad.l = mediaContent.hasVideoContent()
                    ad.f = mediaContent.getMainImage()
                } else {
                    val image = o5.j_2.T(target.getImages())
                    if (image != null) {
                        ad.f = image.getDrawable()
                        ad.g = image.getUri()
                    }
                    ad.f?.run {
                        // Float division: a 1200x628 drawable gives m ≈ 1.91. A zero intrinsic
                        // height yields Infinity or NaN instead of throwing.
                        ad.m = intrinsicWidth.toFloat() / intrinsicHeight
                    }
                }
                // p is 120 when l is true and 0 otherwise.
                ad.p = if (ad.l) 120 else 0
                // The callback receives the ad only after every field above has been filled.
                callback.onNativeAdLoaded(ad)
            }

            // Reads the "value" string from the message bundle and passes it to the dispatcher;
            // any failure is logged with a prefix and tag chosen by dispatcher.b_4.
            18 -> {
                val message = argument as Message
                // Both casts run outside the try, so a wrong type for target or b is not caught by
                // the handler below.
                val dispatcher = (target as Q0.d_2).b as Z4.i_2
                try {
                    val url: String? = message.getData().getString("value")
                    dispatcher.a(url)
                } catch (e: Exception) {
                    val builder: StringBuilder
                    val tag: String
                    // Code 9 logs with the expand prefix under tag "a" and returns. Code 12 uses
                    // the resize prefix with tag "Resize". Any other code uses the
                    // executeGetExpandProperties prefix with tag "d".
                    when (dispatcher.b_4) {
                        9 -> {
                            com.applovin.impl.F_2.w(
                                e,
                                StringBuilder("ExpandProperties failed: "),
                                "a"
                            )
                            return
                        }

                        12 -> {
                            builder = StringBuilder("executeGetResizeProperties failed: ")
                            tag = "Resize"
                        }

                        else -> {
                            builder = StringBuilder("executeGetExpandProperties failed: ")
                            tag = "d"
                        }
                    }
                    com.applovin.impl.F_2.w(e, builder, tag)
                }
            }

            // Samples the video's current position, stops playback once the VAST duration is
            // reached, and records the position in target.a.
            19 -> {
                target as com.velvovik.adapters.exchange.rendering.video.a_2
                val videoRenderer = argument as com.velvovik.adapters.exchange.rendering.video.k_2
                try {
                    // Returns without touching target.a when the renderer has no player view.
                    val videoView = videoRenderer.getVideoPlayerView() ?: return
                    val currentPosition =
                        (videoView as com.velvovik.adapters.exchange.rendering.video.c).getCurrentPosition()
                    val vastDuration = target.h
                    val videoDuration = target.c
                    // A value of -1 in h disables the cap. For example, with h = 15000 and a
                    // position of 15020, the log line is written and o() and B.z() are called.
                    if (vastDuration != -1L && currentPosition >= vastDuration) {
                        com.velvovik.adapters.exchange.d_2.a(
                            3,
                            com.velvovik.adapters.exchange.rendering.video.k_2::class.java.name,
                            "VAST duration reached, video interrupted. VAST duration:" + target.h + " ms, Video duration: $videoDuration ms"
                        )
                        videoView.o()
                        videoView.B.z()
                    }
                    // A reported position of 0 after a positive stored value sets a to the
                    // duration c instead of 0. For example, a = 9000, position 0 and c = 10000
                    // give a = 10000.
                    if (currentPosition == 0L && target.a > 0L) {
                        target.a = videoDuration
                    } else {
                        target.a = currentPosition
                    }
                } catch (e: Exception) {
                    // Exceptions raised while reading the position or stopping playback are logged
                    // and not rethrown.
                    com.applovin.impl.F_2.w(
                        e,
                        StringBuilder("Getting currentPosition from VideoCreativeView  failed: "),
                        "a"
                    )
                }
            }

            // Measures the screen, the web view, the container c_3 and the root view h, and runs
            // each rectangle through metrics.a with a companion rectangle. It then sends sizes and
            // positions as MRAID script calls, runs the optional callback and starts the next
            // queued request.
            20 -> {
                target as com.velvovik.adapters.exchange.rendering.views.webview.mraid.c
                val context = target.b
                val mraidScreenMetrics = target.i
                // Without a context, the screen rectangle b is not refreshed and the metrics.a
                // step for it is skipped.
                if (context != null) {
                    val metrics = context.getResources().getDisplayMetrics()
                    val screenWidth = metrics.widthPixels
                    val screenHeight = metrics.heightPixels
                    mraidScreenMetrics.b.set(0, 0, screenWidth, screenHeight)
                    mraidScreenMetrics.a(mraidScreenMetrics.b, mraidScreenMetrics.c_3)
                }
                // One array is reused for every getLocationOnScreen call, so each read of
                // location[0] and location[1] must directly follow its own call.
                val location = IntArray(2)
                val mraidWebView = target.f()
                if (mraidWebView != null) {
                    mraidWebView.getLocationOnScreen(location)
                    val defaultLeft = location[0]
                    val defaultTop = location[1]
                    // Right and bottom are left plus width and top plus height. For example, a
                    // 320x50 view at (0, 1200) gives the rectangle (0, 1200, 320, 1250).
                    val defaultRight = defaultLeft + mraidWebView.getWidth()
                    val defaultBottom = defaultTop + mraidWebView.getHeight()
                    mraidScreenMetrics.d.set(defaultLeft, defaultTop, defaultRight, defaultBottom)
                    mraidScreenMetrics.a(mraidScreenMetrics.d, mraidScreenMetrics.e)
                }
                target.c_3.getLocationOnScreen(location)
                val currentLeft = location[0]
                val currentTop = location[1]
                val currentRight = currentLeft + target.c_3.getWidth()
                val currentBottom = currentTop + target.c_3.getHeight()
                mraidScreenMetrics.f.set(currentLeft, currentTop, currentRight, currentBottom)
                mraidScreenMetrics.a(
                    mraidScreenMetrics.f,
                    mraidScreenMetrics.g
                )
// get the root rectangle
                target.h.getLocationOnScreen(location)
                val rootViewLeft = location[0]
                val rootViewTop = location[1]
                val rootViewRight = rootViewLeft + target.h.getWidth()
                val rootViewBottom = rootViewTop + target.h.getHeight()
                mraidScreenMetrics.h.set(
                    rootViewLeft,
                    rootViewTop,
                    rootViewRight,
                    rootViewBottom
                )
                mraidScreenMetrics.a(mraidScreenMetrics.h, mraidScreenMetrics.i)

// get the max size rectangle
                val maxSizeRectangle = mraidScreenMetrics.e
                // j keeps only the width and height of e, anchored at 0,0, and drops e's screen
                // offset.
                mraidScreenMetrics.j =
                    Rect(0, 0, maxSizeRectangle.width(), maxSizeRectangle.height())

                // push the measured metrics to the MRAID JavaScript side
                val bridge = target.d
                val screenSize = mraidScreenMetrics.c_3
                // Each bridge.a call sends one script. The screen size comes from c_3, while
                // onSizeChange uses the raw rectangle f rather than its companion g.
                bridge.a(
                    android.support.v4.media.a_2.h(
                        "mraid.setScreenSize(", screenSize.width(), ", ", screenSize.height(), ");"
                    )
                )
                bridge.a(
                    android.support.v4.media.a_2.h(
                        "mraid.setMaxSize(", maxSizeRectangle.width(), ", ", maxSizeRectangle.height(), ");"
                    )
                )
                val currentPosition = mraidScreenMetrics.g
                // Position scripts list left and top first, then width and height, for example
                // mraid.setCurrentPosition(0, 1200, 320, 50);
                bridge.a(
                    android.support.v4.media.a_2.v(
                        "mraid.setCurrentPosition(", currentPosition.left, ", ", currentPosition.top, ", "
                    ).append(currentPosition.width()).append(", ").append(currentPosition.height())
                        .append(");").toString()
                )
                val defaultPosition = mraidScreenMetrics.i
                bridge.a(
                    android.support.v4.media.a_2.v(
                        "mraid.setDefaultPosition(", defaultPosition.left, ", ", defaultPosition.top, ", "
                    ).append(defaultPosition.width()).append(", ").append(defaultPosition.height())
                        .append(");").toString()
                )
                val currentRect = mraidScreenMetrics.f
                bridge.a(
                    android.support.v4.media.a_2.h(
                        "mraid.onSizeChange(", currentRect.width(), ", ", currentRect.height(), ");"
                    )
                )
                // The optional callback runs after all scripts are sent and before the queue
                // advances.
                val r = argument as Runnable?
                r?.run()
                val queue = target.j.c_3 as LinkedList<*>
                // removeFirst drops the head of the queue and throws NoSuchElementException if the
                // queue is empty.
                queue.removeFirst()
                val nextRequest =
                    queue.peekFirst() as com.velvovik.adapters.exchange.rendering.views.webview.mraid.i_2?
                com.velvovik.adapters.exchange.d_2.a(3, "h", "Request finished. Queue size: " + queue.size)
                // If a next request exists, its e is set to the size of its list a before its
                // runnable f is posted to b.
                if (nextRequest != null) {
                    nextRequest.e = nextRequest.a.size
                    nextRequest.b.post(nextRequest.f)
                }
            }

            21 -> {
                target as com.velvovik.adapters.exchange.rendering.views.webview.mraid.c
                val rect = argument as Rect
                // Fills the caller's Rect in place with the global visible bounds of c_3.
                target.c_3.getGlobalVisibleRect(rect)
            }

            22 -> {
                target as com.velvovik.adapters.exchange.rendering.views.webview.mraid.c
                val url = argument as String?
                target.d.f(url)
            }

            23 -> {
                target as com.velvovik.adapters.inmobi.f_2
                val context = argument as Context
                try {
                    (target.r as com.velvovik.adapters.inmobi.e).b(context, target)
                } catch (error: Throwable) {
                    // A Throwable from b is not rethrown; it is wrapped as code 24 and handed to
                    // a_2.c.
                    com.velvovik.sdk.base.a_2.c(DispatchTask(24, target, error))
                }
            }

            24 -> {
                target as com.velvovik.adapters.inmobi.f_2
                val error = argument as Throwable
                // The message given to m is the throwable's toString, which holds its class name
                // and message.
                target.m(error.toString())
            }

            // Only the first campaign is used, so an empty list makes target[0] throw. v is handed
            // to the presentation and then cleared, and u is stored only when d returns a non-null
            // w.
            25 -> {
                val loader = argument as com.velvovik.adapters.mintegral.c
                target as List<Campaign>
                val presentation =
                    com.velvovik.adapters.mintegral.b(target[0], loader.v, loader)
                loader.v = null
                loader.w = presentation.d(loader, loader.getSize())
                if (loader.w != null) {
                    loader.u = presentation
                }
            }

            26 -> {
                target as N0.e

                // Picks and configures a consent client, reporting status codes through f and e.
                val consent = argument as O.j_2
                target.f = null
                // An existing client in g ends the flow at once with code 13.
                if ((target.g as com.velvovik.internal.consent.a_2?) != null) {
                    target.e(13)
                    return
                }

                // When b_4 is 0, no client is created; the result is 5 if m_2.e.d() is true and 4
                // otherwise, and it is stored in c.
                if (target.b_4 == 0) {
                    target.f(5)
                    val result = if (m_2.e.d()) 5 else 4
                    target.c = result
                    target.e(result)
                } else {
                    val app = m_2.h.c as Application?
                    if (app == null) {
                        // Without an Application reference, both f and e receive 12.
                        target.f(12)
                        target.e(12)
                    } else {
                        var client: com.velvovik.internal.consent.a_2? = null

                        if (target.b_4 == 2) {
                            // When b_4 is 2, the Google-based client is tried only if a.a_2.k0
                            // finds the named class. A failure to create it is logged, and the
                            // flow falls through to the fallback client.
                            if (a.a_2.k0("com.google.android.ump.UserMessagingPlatform") !=
                                null
                            ) {
                                if (m_2.m) Log.println(
                                    Log.DEBUG,
                                    "CAS.AI",
                                    "Consent Flow: Create Google User Messaging platform"
                                )
                                try {
                                    client = com.velvovik.internal.consent.b.b(app)
                                } catch (e: Exception) {
                                    Log.println(
                                        Log.ERROR,
                                        "CAS.AI",
                                        "Consent Flow: " + "Failed: $e"
                                    )
                                }
                            }
                            if (client == null && m_2.m) Log.println(
                                Log.DEBUG,
                                "CAS.AI",
                                "Consent Flow: Google User Messaging platform not included in build"
                            )
                        }

                        // Any other nonzero b_4, or a Google attempt that left client null, gets a
                        // g_2 client.
                        if (client == null) {
                            if (m_2.m) Log.println(
                                Log.DEBUG,
                                "CAS.AI",
                                "Consent Flow: Create Simple GDPR platform"
                            )
                            client = com.velvovik.internal.consent.g_2()
                        }
                        // The client is filled from the consent argument, stored in target.g with
                        // d set to true, and only then passed to a_2.b.b with 0.
                        val c = client
                        c.h = null
                        c.f = consent.b
                        c.d = consent.c
                        c.g = 3
                        target.g = c
                        target.d = true
                        com.velvovik.sdk.base.a_2.b.b(0, c)
                    }
                }
            }

            27 -> {
                target as com.velvovik.internal.content.a_2
                val error = argument as Throwable
                // Reports the error for f through b_4.e, then calls i with the same f.
                target.b_4.e(target.f, error)
                target.i(target.f)
            }

            28 -> {
                target as com.velvovik.mediation.f_2
                val activity = argument as Activity?
                try {
                    // Any Throwable from showAd is turned into onAdFailedToShow instead of
                    // propagating.
                    target.showAd(activity)
                } catch (error: Throwable) {
                    target.onAdFailedToShow(error)
                }
            }

            else -> {
                // Runs for any unlisted code: sets up services while m_2.k is null, then starts
                // the AdMob adapter with the listener.
                target as Application
                val listener = argument as com.velvovik.internal.impl.c
                val services = m_2.a
                if (m_2.k == null) {
                    services.c(m_2.a(target))
                }
                l6.d_2.h0(
                    l6.d_2.i0(
                        m_2.h.l()
                    ),
                    0x00000040
                )
                val googleAdapterInstance = m_2.b_4.h("AdMob")
                if (googleAdapterInstance != null) {
                    googleAdapterInstance.initialize(listener)
                } else {
                    Log.println(
                        Log.WARN,
                        "CAS.AI",
                        "AppOpenAd: Google Ads adapter not integrated"
                    )
                    // The listener still gets a callback when the adapter is missing, receiving
                    // O.b(6).
                    listener.c(O.b(6))
                }
            }
        }
    }
}
