/*
 * Dialog button handler that runs DownloadRunnable on a new thread; the view's context must be an
 * Activity, or the cast throws.
 */
package app.theme.detail

import android.app.Activity
import android.content.DialogInterface

internal class DownloadClickListener(private val contentView: ThemeView) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val context = contentView.context as Activity
        Thread(DownloadRunnable(context, contentView)).start()
    }
}
