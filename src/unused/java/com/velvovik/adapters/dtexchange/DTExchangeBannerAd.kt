/*
 * Loads a DT Exchange banner and hands it to the mediation layer as a RelativeLayout view.
 * requestAd builds a view unit controller with this object as its events listener, attaches it to
 * a new spot and sends the request. The spot's request listener then either binds the controller
 * into a fresh layout and reports success, or maps the failure through DTExchangeHelper. Expand
 * and collapse events pause and resume the refresh timer, and the impression event with data
 * reports the creative id and revenue.
 */
package com.velvovik.adapters.dtexchange

import android.view.View
import android.widget.RelativeLayout
import com.velvovik.internal.consent.ConsentNode
import com.velvovik.mediation.MediationBannerAd
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class DTExchangeBannerAd(placementId: String)
    : MediationBannerAd(placementId), InneractiveAdSpot.RequestListener,
        InneractiveAdViewEventsListenerWithImpressionData  {

    private var layout: RelativeLayout? = null
    private var spot: InneractiveAdSpot? = null
    /**
     * Kept from requestAd so the success callback can bind it into the layout; cleared by
     * disposeAd.
     */
    private var unitController: InneractiveAdViewUnitController? = null

    override fun disposeAd() {
        super.disposeAd()
        unitController = null
        layout = null
        // The spot is the only held object destroyed through the SDK; the controller and layout
        // references are only dropped.
        spot?.destroy()
        spot = null
    }

    override fun getView(): View? {
        return layout
    }

    override fun isAdCached(): Boolean {
        return super.isAdCached() && spot != null
    }

    override fun requestAd() {
        val unitController = InneractiveAdViewUnitController()
        unitController.eventsListener = this
        this.unitController = unitController

        val spot = InneractiveAdSpotManager.get().createSpot()
        spot.addUnitController(unitController)
        spot.setRequestListener(this)
        spot.requestAd(InneractiveAdRequest(placementId))

        this.spot = spot
    }

    override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot?,
            errorCode: InneractiveErrorCode?) {
        DTExchangeHelper.reportLoadError(this, errorCode)
    }

    override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot?) {
        // Copied to a local val so the null check smart-casts it for bindView; the mutable
        // property itself could not be smart-cast.
        val unitController = unitController
        if (adSpot == null || unitController == null) {
            onAdFailedToLoad("Request successful but ad is null", 0)
            return
        }
        if (adSpot.isReady()) {
            // Requires contextService to be a ConsentNode; any other type makes this cast throw
            // ClassCastException.
            val context = (contextService as ConsentNode).getContext()
            val layout = RelativeLayout(context)
            layout.layoutParams = createLayoutParams()

            unitController.bindView(layout)

            this.layout = layout
            this.spot = adSpot

            onAdLoaded()
        } else {
            // A successful request whose spot is not ready is still reported as a load failure,
            // with code 1001.
            onAdFailedToLoad("Request successful but ad is not ready", 1001)
        }
    }

    override fun onAdImpression(spot: InneractiveAdSpot?, data: ImpressionData) {
        setCreativeIdentifier(data.creativeId)
        DTExchangeHelper.reportRevenue(this, data)
    }

    override fun onAdWillCloseInternalBrowser(spot: InneractiveAdSpot?) {
    }

    override fun onAdWillOpenExternalApp(spot: InneractiveAdSpot?) {
    }

    override fun onAdEnteredErrorState(adSpot: InneractiveAdSpot?,
            error: InneractiveUnitController.AdDisplayError?) {
        onAdFailedToLoad(error?.localizedMessage, 0)
    }

    override fun onAdExpanded(adSpot: InneractiveAdSpot?) {
        // While the ad is expanded the refresh timer is paused, and onAdCollapsed resumes it.
        setRefreshTimerPause(true)
    }

    override fun onAdCollapsed(adSpot: InneractiveAdSpot?) {
        setRefreshTimerPause(false)
    }

    override fun onAdResized(adSpot: InneractiveAdSpot?) {
    }

    override fun onAdImpression(spot: InneractiveAdSpot?) {
    }
}
