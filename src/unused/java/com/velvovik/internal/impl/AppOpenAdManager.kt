/*
 * Picks an app-open ad unit id once a mediation adapter reports initialization, asks the adapter
 * for an app-open ad, and then relays show, revenue and close events. onMediationInitialized is
 * the entry point. It takes the id from a test unit, a registered MediationManagerImpl's config or
 * saved settings, and validates it. It then either reports one failure to pendingListener through
 * a DispatchRunnable, or stores adapterAd and posts a DispatchTask to the main thread. The ad
 * callbacks afterwards keep the shared AppOpenState.isShowingAd flag in step and forward events to
 * listener.
 */
package com.velvovik.internal.impl

import android.app.Application
import android.util.Log
import ads.dispatch.DispatchTask
import app.ads.AppOpenCallback
import app.ads.AppOpenState
import app.helpers.AppUtils
import com.velvovik.internal.Identifiable
import com.velvovik.internal.content.ImpressionInfo
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.AdapterWrapper
import com.velvovik.mediation.MediationAppOpenAd
import com.velvovik.mediation.MediationInitListener
import com.velvovik.sdk.base.ThreadHelper
import prefs.Prefs
import settings.SettingsReader
import util.StringHelper
import java.lang.ref.WeakReference

class AppOpenAdManager(
    @JvmField val managerId: String
) : adsize.AdCallback(),
    MediationInitListener,
    adsize.AdPaidListener,
    Identifiable {
    /**
     * onMediationInitialized reads this once and clears it, so the manager keeps the Application
     * only until initialization; when it is null, the ServiceLocator context supplies one.
     */
    @JvmField
    var app: Application? = null
    @JvmField
    var adapterAd: MediationAppOpenAd? = null
    @JvmField
    var listener: AppOpenCallback? = null
    @JvmField
    var pendingListener: app.ads.AppOpenAdManager? = null
    @JvmField
    var adState: adsize.MediationManager? = null

    override fun getIdentifier(): String = throw NullPointerException()

    fun reportLoadFailure(error: adsize.AdError) {
        // The listener is copied and cleared before the post, so a second failure for the same
        // load finds null and notifies nobody.
        val pendingListener = pendingListener
        if (pendingListener != null) {
            this.pendingListener = null
            ThreadHelper.main.post(0, DispatchRunnable(0, pendingListener, error))
        }
    }


    override fun onMediationInitialized(wrapper: AdapterWrapper) {
        val app = app ?: ServiceLocator.appContext.getApplication()
        this.app = null
        val adState = adState
        // A MediationManagerImpl held in adState wins; otherwise the manager registered under
        // managerId is read through a WeakReference, which yields null once it has been collected.
        val settings = if (adState is MediationManagerImpl) adState else
            (ServiceLocator.managers[managerId] as WeakReference<*>?)?.get() as MediationManagerImpl?
        // Demo managers, and registered managers in test mode, use the test ad unit
        val id = if (managerId == "demo" || (settings != null
                        && ServiceLocator.isTestAdMode())
        ) "ca-app-pub-3940256099942544/9257395921" else {
            // With no registered manager, the id comes from the saved settings for this managerId
            // and then from the fallback settings; either path may leave id null.
            if (settings == null) {
                val key = AppUtils.summarizeValue(adsize.SettingsKey(managerId, 5))
                (SettingsReader.loadSaved(app, key) ?: SettingsReader.loadFallback(app, key))?.appOpenUnitId
            } else settings.config.appOpenUnitId
        }

        // A usable id must be non-empty and contain '/', so an id such as "abc" is rejected before
        // the adapter is asked for an ad.
        if (id.isNullOrEmpty() || !StringHelper.containsChar(id, '/')) {
            Log.println(
                Log.WARN, "CAS.AI",
                "AppOpenAd: " + ("Invalid AdUnit ID " + id)
            )
            reportLoadFailure(adsize.AdError(6))
            return
        }
        if (!wrapper.isInitialized) {
            Log.println(
                Log.WARN, "CAS.AI",
                "AppOpenAd: Adapter initialization failed"
            )
            reportLoadFailure(adsize.AdError(0))
            return
        }
        val ad = wrapper.initAppOpenAd(id, this)
        if (ad == null) {
            Log.println(
                Log.WARN, "CAS.AI",
                "AppOpenAd: Adapter not supported required format"
            )
            reportLoadFailure(adsize.AdError(0))
            return
        } else {
            if (ServiceLocator.debugMode) {
                Log.println(Log.DEBUG, "CAS.AI", "AppOpenAd: Adapter initialized")
            }
        }
        adapterAd = ad
        // This passes the local app captured before the field was cleared, not the now-null field.
        ThreadHelper.main.post(0, DispatchTask(12, this, ad, app))
    }

    override fun onAdRevenuePaid(ad: adsize.AdImpression) {
        // cpm is per thousand impressions, so dividing by 1000 gives the value of this single
        // impression: a cpm of 2.5 is reported as 0.0025.
        val info = ImpressionInfo(
            ad.adType,
            ad.network,
            ad.identifier,
            ad.creativeIdentifier,
            ad.priceAccuracy,
            ad.cpm / 1000.0
        )
        ServiceLocator.trackRevenue(info, "AppOpen")
        (listener as? adsize.AdPaidListener)?.onAdRevenuePaid(info)
    }
    override fun onShown(ad: adsize.AdImpression) {
        // The shared showing flag changes here only while a listener is attached, whereas onClosed
        // resets it in every case.
        if (listener != null)
            AppOpenState.isShowingAd = true
    }
    override fun onShowFailed(message: String) {
        Prefs.log(6, "AppOpenAd", message)
        if (listener != null)
            AppOpenState.isShowingAd = false
    }
    override fun onClicked() {

    }

    override fun onClosed() {
        // A closed ad no longer shows, whether or not a listener is attached.
        AppOpenState.isShowingAd = false
        listener?.onClosed()
    }
}
