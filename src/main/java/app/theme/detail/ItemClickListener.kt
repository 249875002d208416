package app.theme.detail

import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Opens the store page of one theme of the grid.
 */
internal class ItemClickListener(private val item: ContentItem) : View.OnClickListener {
    override fun onClick(view: View) {
        // This needs an app that handles market: URIs, or startActivity throws
        // ActivityNotFoundException.
        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.key)))
    }
}
