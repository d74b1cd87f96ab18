/*
 * Applies a banner load outcome to a BannerContainer when run. An ad passed in the ad field is
 * released from the container. An error ends the run after notifying the container. Otherwise the
 * fallback ad, or else the container's current ad, is installed as the current ad before onAdReady
 * is called.
 */
package com.velvovik.internal.impl

import com.velvovik.adapters.exchange.rendering.loading.ContentTask
import com.velvovik.internal.content.AdContent
import com.velvovik.sdk.base.ThreadHelper
import util.ErrorLogger

class BannerReadyRunnable(
    @JvmField val container: BannerContainer,
    @JvmField val ad: AdContent? = null,
    @JvmField val error: adsize.AdError? = null,
    @JvmField val dismissOnly: Boolean = false,
    @JvmField val fallbackAd: AdContent? = null
) : Runnable {

    override fun run() {
        // The ad passed in this field is detached, loses its holder listener and is handed to a
        // ContentTask before any other step runs.
        if (ad != null) {
            ad.detachFrom(container)
            ad.holder.listener = null
            ThreadHelper.post(ContentTask(ad, 10))
        }

        if (error != null) {
            if (dismissOnly) {
                container.handleFailure()
            } else {
                container.getAdListener()
            }
            return
        }

        // This local shadows the ad field; if there is neither a fallback nor a current ad, the
        // run stops without clearing isLoading.
        val ad = fallbackAd ?: container.currentAd
        ad ?: return

        container.isLoading.set(false)

        container.currentAd?.let { current ->
            if (current == ad) return@let
            val holder = current.holder
            // A previous ad from the same source is cancelled in place, while one from a different
            // source is detached and handed to a ContentTask.
            if (current.sourceId == ad.sourceId) {
                current.cancel()
                holder.listener = null
            } else {
                current.detachFrom(container)
                holder.listener = null
                ThreadHelper.post(ContentTask(current, 10))
            }
        }

        container.currentAd = ad
        container.pendingLoad = false
        // This clears the bit with value 2, so flags 3 becomes 1 and flags 1 stays 1.
        ad.flags = ad.flags and 2.inv()

        // An exception thrown here is logged instead of propagating, so onAdReady still runs.
        try {
            container.getAdListener()
        } catch (exception: Throwable) {
            ErrorLogger.logError(exception, "BannerView On Banner ready: ", exception)
        }

        container.onAdReady()
    }
}
