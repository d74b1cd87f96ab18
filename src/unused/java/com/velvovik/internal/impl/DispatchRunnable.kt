/*
 * Holds an action code and two untyped arguments, so a call can be posted to a thread and run
 * later. run casts both arguments to the types the chosen branch expects. Codes 0 to 4 carry their
 * own logic: reporting an app-open load failure, handling an integration result, applying an
 * adapter's initialization outcome, building a date-input error message and unregistering a
 * listener. Code 5 and above, and any other value, forward the arguments to one static call each.
 * Callers must pair every code with matching argument types, or the casts throw
 * ClassCastException.
 */
package com.velvovik.internal.impl

import android.app.ApplicationExitInfo
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.view.WindowInsets
import com.velvovik.internal.integration.IntegrationManager
import com.velvovik.internal.integration.IntegrationResult
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.AdapterWrapper
import com.velvovik.mediation.MediationTask
import com.velvovik.sdk.base.ThreadHelper
import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.datepicker.J
import com.google.firebase.storage.p_2
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.ae
import com.inmobi.media.c1_2
import com.inmobi.media.e2_2
import com.inmobi.media.ec
import com.inmobi.media.g2_2
import com.inmobi.media.gc
import com.inmobi.media.h8
import com.inmobi.media.k2_2
import com.inmobi.media.l5_2
import com.inmobi.media.m2_2
import com.inmobi.media.n7
import com.inmobi.media.n8
import com.inmobi.media.n9
import com.inmobi.media.o9
import com.inmobi.media.q2_2
import com.inmobi.media.r6_2
import com.inmobi.media.t9
import com.inmobi.media.u0_2
import com.inmobi.media.u6_2
import com.inmobi.media.ub
import com.inmobi.media.v8
import com.inmobi.media.w3
import com.inmobi.media.x9
import com.inmobi.media.y0_2
import com.inmobi.media.ye
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.sdk.controller.v_2
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import lifecycle.CookieTracker
import listeners.ListenerRegistry
import payload.BannerPayload
import java.util.Date
import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch

// Runs the deferred call selected by the action code with the two stored arguments.
class DispatchRunnable (
    @JvmField val action: Int,
    @JvmField val any: Any?,
    @JvmField val any2: Any?
) : Runnable {
    override fun run() {
        when (action) {
            // AppOpenAdManager.reportLoadFailure posts this case through ThreadHelper.main with
            // its cleared pendingListener and the error, so onLoadFailed runs from that posted
            // task.
            0 -> {
                (any as app.ads.AppOpenAdManager).onLoadFailed(any2 as adsize.AdError)
            }

            1 -> {
                (any as IntegrationManager)
                    .handle(any2 as IntegrationResult)
            }

            // Here any2 is the adapter's error message, and null means the adapter reported
            // success; on success the status is reset to 0 and the stored error is cleared.
            2 -> {
                any as AdapterWrapper
                val identifier = any.adapterIdentifier
                val message = any2 as String?

                if (message == null) {
                    if (ServiceLocator.debugMode) {
                        Log.println(
                            Log.DEBUG, "CAS.AI",
                            "Initialization [$identifier] Successes"
                        )
                    }
                    any.initStatus = 0
                    any.initError = null
                }

                // This check also runs after a null message: an adapter that reported success but
                // whose isInitialized is false gets the fixed logic-error text and status 52, and
                // MediationTask(2) is scheduled after a 30000 delay.
                if (!any.isInitialized) {
                    val error = message ?: "Adapter logic error. Override isInitialized is wrong!"
                    Log.println(
                        Log.ERROR, "CAS.AI",
                        "Initialization [$identifier] $error"
                    )
                    any.initStatus = 52
                    any.initError = error
                    ThreadHelper.postDelayed(
                        30000,
                        MediationTask(2, any)
                    )
                }
                // dispatchInitResult runs for both success and failure, but initListener is
                // cleared only when message was null, so it stays set after a reported failure.
                any.dispatchInitResult()
                if (message == null) {
                    any.initListener = null
                }
            }
            // The error text has three lines: the first resource string, the second formatted with
            // the expected pattern from any2, and the third formatted with an example date.
            3 -> {
                val picker = any as com.google.android.material.datepicker.g_2
                val layout = picker.b
                val context = layout.context
                val invalidText = context.getString(2132017642)
                // Ordinary spaces become no-break spaces (U+00A0), so neither the pattern nor the
                // example can be split across lines when the error is displayed.
                val formatText = String.format(
                    context.getString(2132017644),
                    (any2 as String).replace(' ', '\u00a0')
                )
                val exampleText = context.getString(2132017643)
                val date = Date(J.f().timeInMillis)
                val example = picker.d.format(date).replace(' ', '\u00a0')
                layout.error = invalidText + "\n" + formatText + "\n" +
                    String.format(exampleText, example)
                picker.a()
            }
            // The handler map entry, the queue entry and the CookieTracker entry are removed under
            // one lock, so code synchronizing on the same object sees all three gone together.
            4 -> {
                val registry = any as ListenerRegistry
                // A null any2 throws NullPointerException here, before the lock is taken and
                // before anything is removed.
                Preconditions.checkNotNull(any2)
                synchronized((registry.task as p_2).a) {
                    (registry.handlerMap as HashMap<Any?, Any?>).remove(any2)
                    (registry.listenerQueue as ConcurrentLinkedQueue<Any?>).remove(any2)
                    CookieTracker.instance.remove(any2)
                }
            }
            // From here on each code only casts the arguments and forwards them; codes 19 to 21
            // reach the same w3.a name through different argument types, and any code above 28 or
            // below 0 falls to ShowOperationState.b.
            5 -> InMobiBanner.a(any as InMobiBanner, any2 as BannerPayload)
            6 -> ae.a(any as ae, any2)
            7 -> c1_2.b(any as com.inmobi.media.g_2, any2 as String)
            8 -> ec.a(any as ec, any2 as gc)
            9 -> h8.a(any as e2_2, any2 as h8)
            10 -> m2_2.a(any as k2_2, any2 as l5_2)
            11 -> n7.a(any as n7, any2 as Context)
            12 -> n8.a(any as n8, any2 as ye)
            13 -> q2_2.a(any as q2_2, any2 as ViewGroup)
            14 -> r6_2.a(any as r6_2, any2 as t9)
            15 -> u0_2.a(any as u0_2, any2 as ApplicationExitInfo)
            16 -> u6_2.a(any as u6_2, any2 as g2_2)
            17 -> ub.a(any as ub, any2 as String)
            18 -> v8.a(any, any2 as v8)
            19 -> w3.a(any as Map<String, Long>, any2 as Context)
            20 -> w3.a(any as WindowInsets, any2 as Context)
            21 -> w3.a(any as Int?, any2 as Context)
            22 -> x9.a(any as n9, any2 as o9)
            23 -> y0_2.c.a(any as Context, any2 as y0_2.c)
            24 -> InMobiSdk.c(any as SdkInitializationListener, any2 as String)
            25 -> {
                // This cast smart-casts any2, so the following call receives it typed as a
                // CountDownLatch.
                any2 as CountDownLatch
                IronSourceThreadManager.b(any as Runnable, any2)
            }
            26 -> v_2.i(any as v_2, any2 as String)
            27 -> BiddingBaseManager.a(
                any as BiddingBaseManager,
                any2 as BiddingSignals
            )
            28 -> BiddingBaseManager.b(any as BiddingBaseManager, any2 as String)
            else -> ShowOperationState.b(any as ShowOperationState, any2 as String)
        }
    }

}
