// Stand-in for the ads mediation SDK's banner view (not served by any registry): an empty frame that shows no ads.
package com.cleversolutions.ads.android

import adkit.AdsManager
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CASBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var manager: AdsManager? = null
}
