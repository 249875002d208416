/*
 * Opens the store listing for AppState.packageName through the market scheme, then copies the
 * activity's own package name to the clipboard. If either step throws, for example when no app
 * handles market links, it opens the same listing as a web page instead.
 */
package app.theme.detail

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

internal class MarketClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppState.packageName)))
            val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("package", activity.packageName)
            clipboardManager.setPrimaryClip(clip)
        } catch (ignored: Exception) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppState.packageName)))
        }
    }
}
