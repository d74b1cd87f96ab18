/*
 * Turns a Chartboost cache result into exactly one load callback on a MediationAd: a null error
 * means success, and each error code becomes a failure with its own numeric code and message.
 */
package com.velvovik.adapters.chartboost

import com.chartboost.sdk.events.CacheError
import com.velvovik.mediation.MediationAd

internal object ChartboostErrorMapper {

    fun notifyLoadResult(ad: MediationAd, error: CacheError?) {
        if (error == null) ad.onAdLoaded() else {
            when (error.code) {
                CacheError.Code.INTERNET_UNAVAILABLE, CacheError.Code.NETWORK_FAILURE -> {
                    ad.onAdFailedToLoad(error.code.name, 2)
                }
                CacheError.Code.NO_AD_FOUND -> {
                    ad.onAdFailedToLoad(3)
                }
                CacheError.Code.BANNER_DISABLED -> {
                    ad.onAdFailedToLoad("Disabled banner format", 6)
                }
                CacheError.Code.INTERNAL -> {
                    // When the exception or its message is null, a fixed text is used; for example
                    // INTERNAL with no exception reports that text with code 0.
                    val description = error.exception
                        ?.message ?: "Current country not supported"
                    ad.onAdFailedToLoad(description, 0)
                }
                else -> {
                    ad.onAdFailedToLoad(error.code.name + " " + error.exception, 0)
                }
            }
        }
    }
}
