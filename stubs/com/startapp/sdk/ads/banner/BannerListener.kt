// Stand-in for the ad SDK's banner callbacks: the SDK is not served by any registry here.
package com.startapp.sdk.ads.banner

import android.view.View

interface BannerListener {
    fun onReceiveAd(view: View)
    fun onFailedToReceiveAd(view: View)
    fun onImpression(view: View)
    fun onClick(view: View)
}
