/*
 * Provides shared DT Exchange helpers that turn impression pricing into a revenue callback and an
 * SDK error code into one load-failure callback with a numeric category.
 */
package com.velvovik.adapters.dtexchange

import com.velvovik.mediation.MediationAd
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveErrorCode

internal object DTExchangeHelper {

    fun reportRevenue(ad: MediationAd, data: ImpressionData) {
        // Only pricing in USD passes its value on; any other currency reports revenue without an
        // amount.
        if (data.pricing.currency == "USD") {
            ad.onAdRevenuePaid(data.pricing.value, 0)
        } else {
            ad.onAdRevenuePaid()
        }
    }

    fun reportLoadError(ad: MediationAd, errorCode: InneractiveErrorCode?) {
        when (errorCode) {
            // A null code is handled the same as NO_FILL, reporting code 3 with no message.
            null, InneractiveErrorCode.NO_FILL -> {
                ad.onAdFailedToLoad(3)
            }
            InneractiveErrorCode.CONNECTION_ERROR,
            InneractiveErrorCode.CLIENT_REQUEST_INCOMPLETE,
            InneractiveErrorCode.UNSUPPORTED_SPOT,
            InneractiveErrorCode.SERVER_INTERNAL_ERROR ->
                ad.onAdFailedToLoad(errorCode.toString(), 2)

            InneractiveErrorCode.EMPTY_IMPRESSION_URL,
            InneractiveErrorCode.INVALID_VIDEO,
            InneractiveErrorCode.INCORRECT_IMPRESSION_URL,
            InneractiveErrorCode.EMPTY_FAILOVER_URL,
            InneractiveErrorCode.INVALID_PARAMS,
            InneractiveErrorCode.HTML_CREATIVE_RENDERER_ERROR ->
                ad.onAdFailedToLoad(errorCode.toString(), 6)

            // Both pacing and uninitialized-SDK codes report the same fixed text with code 0, so
            // IGNORED_BY_PACING also appears as not initialized.
            InneractiveErrorCode.IGNORED_BY_PACING,
            InneractiveErrorCode.CLIENT_SDK_NOT_INITIALIZED ->
                ad.onAdFailedToLoad("Not initialized", 0)

            else ->
                ad.onAdFailedToLoad(errorCode.toString(), 0)
        }
    }
}
