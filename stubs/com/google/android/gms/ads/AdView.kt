// Stand-in for the Google Mobile Ads banner view. The ads SDK's public classes (play-services-ads-api)
// are not served here and ads are not rebuilt: this view only keeps what AdBanner sets on it, and
// loading or destroying an ad does nothing. The app ships with ads switched off (FlavorConfig).
package com.google.android.gms.ads

import android.content.Context
import android.view.View
import unnamed.AdLoadRequest
import unnamed.AdSizes

class AdView(context: Context) : View(context) {
    var adSize: AdSizes? = null
        private set
    var adUnitId: String = ""
        private set

    /**
     * A second call replaces it; the SDK throws.
     */
    fun setAdSize(size: AdSizes) {
        adSize = size
    }

    fun setAdUnitId(id: String) {
        adUnitId = id
    }

    /** Loads an ad: nothing to load without the ads service. */
    fun b(request: AdLoadRequest) {}

    /** Destroys the view's ad. */
    fun a() {}
}
