/*
 * Loads and shows a DT Exchange fullscreen ad through the mediation callbacks. requestAd wires a
 * video content controller into a fullscreen unit controller that uses this object as events and
 * rewarded listener. It attaches that controller to a new spot kept in the spot field and sends
 * the request; failures go through DTExchangeHelper. showAd looks up the spot's selected unit
 * controller and shows it only when it is a fullscreen controller and the spot is ready. The
 * impression event with data reports the creative id, the shown state and the revenue, in that
 * order.
 */
package com.velvovik.adapters.dtexchange

import android.app.Activity
import com.velvovik.mediation.MediationAd
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class DTExchangeFullscreenAd(placementId: String)
    : MediationAd(placementId), InneractiveAdSpot.RequestListener,
        InneractiveFullscreenAdEventsListenerWithImpressionData ,
        InneractiveFullScreenAdRewardedListener {

    private var spot: InneractiveAdSpot? = null

    override fun disposeAd() {
        super.disposeAd()
        spot?.let {
            it.destroy()
            spot = null
        }
    }

    override fun isAdCached(): Boolean {
        return super.isAdCached() && spot != null
    }

    override fun requestAd() {
        val videoContentController = InneractiveFullscreenVideoContentController()
        val unitController = InneractiveFullscreenUnitController()
        unitController.addContentController(videoContentController);
        unitController.eventsListener = this;
        unitController.setRewardedListener(this);

        val spot = InneractiveAdSpotManager.get().createSpot()
        // Stored before the request is sent, so isAdCached and disposeAd already see the spot
        // while the request is pending.
        this.spot = spot
        spot.addUnitController(unitController)
        spot.setRequestListener(this)
        spot.requestAd(InneractiveAdRequest(placementId))
    }

    override fun onInneractiveFailedAdRequest(spot: InneractiveAdSpot?, code: InneractiveErrorCode?) {
        DTExchangeHelper.reportLoadError(this, code)
    }

    override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
    }

    override fun showAd(activity: Activity) {
        val controller = spot
                ?.selectedUnitController as? InneractiveFullscreenUnitController
        // With no spot, spot?.isReady is null, which fails the != true check, so this reports not
        // ready instead of throwing.
        if (controller == null || spot?.isReady != true) {
            onAdNotReadyToShow()
            return
        }
        controller.show(activity)
    }

    override fun onAdWillOpenExternalApp(spot: InneractiveAdSpot?) {
    }

    override fun onAdEnteredErrorState(spot: InneractiveAdSpot?, error: InneractiveUnitController.AdDisplayError?) {
        // A null display error is replaced by a plain Exception, so onAdFailedToShow always
        // receives a non-null value.
        onAdFailedToShow(error ?: Exception())
    }

    override fun onAdImpression(spot: InneractiveAdSpot?) {
    }

    override fun onAdImpression(spot: InneractiveAdSpot?, data: ImpressionData) {
        setCreativeIdentifier(data.creativeId)
        onAdShown()
        DTExchangeHelper.reportRevenue(this, data)
    }

    override fun onAdWillCloseInternalBrowser(spot: InneractiveAdSpot?) {
    }
}
