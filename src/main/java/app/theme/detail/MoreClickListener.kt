package app.theme.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Searches the store for more themes of the launcher. Without an activity it does nothing.
 */
internal class MoreClickListener(private val activity: Activity?) : View.OnClickListener {
    override fun onClick(view: View) {
        // The search term is AppState.appName, which the catalogue download sets.
        activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + AppState.appName)))
    }
}
