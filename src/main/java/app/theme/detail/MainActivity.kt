package app.theme.detail

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.widget.FrameLayout

import com.navi.nature.rainbow.R
import com.startapp.sdk.ads.banner.Banner

/**
 * The launcher activity: shows the theme, asks for a rating at most once a day, fills the ad slot
 * and starts the catalogue download.
 */
class MainActivity : Activity() {
    private lateinit var themeView: ThemeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        themeView = ThemeView(this)
        setContentView(themeView)
        // RateDialogRunnable stores when it last showed the prompt.
        val shownAt = getSharedPreferences("temp_file", Context.MODE_PRIVATE).getLong("key_alert_mil", 0L)
        // A missing key reads 0, so a first start always counts as over a day and sets the prompt
        // pending.
        AppState.rateDialogPending = System.currentTimeMillis() - shownAt > DateUtils.DAY_IN_MILLIS
        val slot = themeView.findViewById<FrameLayout>(R.id.banner)
        // The listener gets the slot. In the tests a failed ad leaves it invisible and empty.
        slot.addView(Banner(this, BannerAdListener(slot)))
        // This starts after setContentView, so the download's UI work finds the views.
        AppState.startDownload(themeView)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first closes the full-screen previews.
        if (themeView.dismissForeverOverlay()) super.onBackPressed()
    }
}
