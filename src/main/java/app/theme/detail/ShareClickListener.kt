package app.theme.detail

import android.content.Intent
import android.view.View

/**
 * Shares this app's store link through the system chooser. Stateless, so one instance serves all.
 */
internal class ShareClickListener : View.OnClickListener {
    companion object {
        val INSTANCE = ShareClickListener()
    }

    override fun onClick(view: View) {
        val context = view.context
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.packageName)
        // A null title keeps the chooser's default title. The chooser asks even when a default
        // sharing app is set.
        context.startActivity(Intent.createChooser(send, null))
    }
}
