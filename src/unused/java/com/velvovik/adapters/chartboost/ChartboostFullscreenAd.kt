/*
 * Serves as the base for Chartboost fullscreen formats, where subclasses supply the SDK ad through
 * createAd. requestAd stores that ad and either reports it loaded at once or asks the SDK to cache
 * it, with the result mapped by ChartboostErrorMapper. showAd shows only an ad that is present and
 * cached. The impression event then reports the creative and the shown state, and dismissal
 * reports closing.
 */
package com.velvovik.adapters.chartboost

import android.app.Activity
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.callbacks.DismissibleAdCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.velvovik.mediation.MediationAd

abstract class ChartboostFullscreenAd(placementId: String)
    : MediationAd(placementId), DismissibleAdCallback {

    private var ad: Ad? = null

    override fun disposeAd() {
        super.disposeAd()
        ad?.clearCache()
        ad = null
    }

    abstract fun createAd(): Ad

    override fun isAdCached(): Boolean {
        // Both the base state and a held ad are required, so after disposeAd clears ad this
        // returns false.
        return super.isAdCached() && ad != null
    }

    override fun requestAd() {
        val ad = createAd()
        this.ad = ad
        if (ad.isCached()) {
            onAdLoaded()
        } else {
            ad.cache()
        }
    }

    override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
        ChartboostErrorMapper.notifyLoadResult(this, error)
    }

    override fun showAd(activity: Activity) {
        ad?.let {
            if (it.isCached()) {
                it.show()
                return
            }
        }
        onAdNotReadyToShow()
    }

    override fun onAdRequestedToShow(event: ShowEvent) {
    }

    override fun onAdShown(event: ShowEvent, error: ShowError?) {
        if (error != null) {
            // INTERNET_UNAVAILABLE is reported as an Error built from the whole event text; every
            // other code becomes an Exception named after the code, wrapping the SDK exception.
            onAdFailedToShow(if (error.code == ShowError.Code.INTERNET_UNAVAILABLE) {
                Error(error.toString())
            } else Exception(error.code.name, error.exception))
        }
    }

    override fun onAdClicked(event: ClickEvent, error: ClickError?) {
        if (error == null) onAdClicked()
        else warning("Ad click failed: ${error.code.name}")
    }

    override fun onAdDismiss(event: DismissEvent) {
        onAdClosed()
    }

    override fun onImpressionRecorded(event: ImpressionEvent) {
        setCreativeIdentifier(event.adID)
        onAdShown()
    }
}
