/*
 * Reacts to banner ad callbacks, but only a failed load does anything: it clears the given
 * container and hides it, while the container keeps its layout space.
 */
package app.theme.detail

import android.widget.FrameLayout

import com.startapp.sdk.ads.banner.BannerListener

internal class BannerAdListener(private val layout: FrameLayout) : BannerListener {
    override fun onReceiveAd(view: android.view.View) {}
    override fun onFailedToReceiveAd(view: android.view.View) {
        layout.removeAllViews()
        layout.visibility = android.view.View.INVISIBLE
    }
    override fun onImpression(view: android.view.View) {}
    override fun onClick(view: android.view.View) {}
}
