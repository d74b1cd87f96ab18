/*
 * Adapts a Chartboost banner to the mediation banner contract. requestAd builds a Banner with this
 * object as its callback, and the SDK's cache result comes back through onAdLoaded(event, error)
 * to ChartboostErrorMapper. create marks the banner as shown and displays it. impressionComplete
 * then clears the SDK cache once per show, guarded by bannerShown. disposeAd tears down in a fixed
 * order: the banner goes to destroyMainThread, its cache is cleared while the reference still
 * exists, and only then is the field nulled.
 */
package com.velvovik.adapters.chartboost

import android.view.View
import com.chartboost.sdk.Mediation
import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.velvovik.mediation.MediationBannerAd

internal class ChartboostBannerAd(placementId: String, val mediation: Mediation)
    : MediationBannerAd(placementId), BannerCallback {

    private var banner: Banner? = null

    /**
     * Set by create and reset by impressionComplete, so clearCache runs at most once per create
     * call even if impressionComplete is called repeatedly.
     */
    private var bannerShown = false

    override fun getView(): View? {
        return banner
    }

    override fun impressionComplete() {
        if (bannerShown) {
            bannerShown = false
            banner?.clearCache()
        }
    }

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(banner)
        // Must run before banner is set to null, otherwise banner?.clearCache() inside it would do
        // nothing.
        impressionComplete()
        banner = null
    }

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        if (target is Banner) target.detach()
    }

    override fun requestAd() {
        val context = context.applicationContext
        // Size id 1 is leaderboard, 2 is medium rectangle, anything else is standard
        val size = when (sizeId) {
            1 -> Banner.BannerSize.LEADERBOARD
            2 -> Banner.BannerSize.MEDIUM
            else -> Banner.BannerSize.STANDARD
        }
        val banner = Banner(context, placementId, size, this, mediation)
        this.banner = banner
        // A banner that is already cached reports success at once without a new request; otherwise
        // the result arrives later through the onAdLoaded(event, error) callback.
        if (banner.isCached()) {
            onAdLoaded()
        } else {
            banner.cache()
        }
    }

    override fun create() {
        bannerShown = true
        banner?.show()
    }

    override fun onAdRequestedToShow(event: ShowEvent) {
    }

    override fun onAdShown(event: ShowEvent, error: ShowError?) {
        if (error != null) warning("Show failed: ${error.code.name}")
    }

    override fun onAdClicked(event: ClickEvent, error: ClickError?) {
        if (error == null) onAdClicked()
        else warning("Ad Click failed: ${error.code.name}")
    }

    override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
        setCreativeIdentifier(event.adID)
        ChartboostErrorMapper.notifyLoadResult(this, error)
    }

    override fun onImpressionRecorded(event: ImpressionEvent) {
        setCreativeIdentifier(event.adID)
    }
}
