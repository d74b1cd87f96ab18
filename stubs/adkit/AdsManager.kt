// Stand-in for the ads mediation SDK's manager base type (not served by any registry): shows no ads, reaches no network.
package adkit

import android.app.Activity

abstract class AdsManager {
    /** The activity of the last interstitial request; nothing is shown. */
    var lastInterstitial: Activity? = null

    fun showInterstitial(activity: Activity) {
        lastInterstitial = activity
    }
}
