// Stand-in for the ad SDK's banner view: the SDK is not served, and there is no ad network here, so
// once attached to a window it reports that no ad came.
package com.startapp.sdk.ads.banner

import android.app.Activity
import android.view.View

/**
 * Unlike the SDK banner, this stub never loads or shows an ad.
 */
class Banner(activity: Activity, private val listener: BannerListener) : View(activity) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted, so the listener may remove this view outside of the attach pass.
        post { listener.onFailedToReceiveAd(this) }
    }
}
