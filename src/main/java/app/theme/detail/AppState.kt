/*
 * Process-wide mutable state read by the adapters and listeners; startDownload needs an
 * Activity-backed view and runs DownloadRunnable on a new thread.
 */
package app.theme.detail

import android.app.Activity

internal object AppState {
    var packageName: String = ""
    var appName: String = ""
    var downloadCount: Int = 500
    val items: MutableList<ContentItem> = mutableListOf()
    var rateDialogPending: Boolean = false

    fun startDownload(contentView: ThemeView) {
        val context = contentView.context as Activity
        Thread(DownloadRunnable(context, contentView)).start()
    }
}
