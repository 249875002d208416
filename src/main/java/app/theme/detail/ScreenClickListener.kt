package app.theme.detail

import android.view.View

/**
 * A header card opens the full-screen previews at itself; a full-screen preview closes them.
 */
internal class ScreenClickListener(private val adapter: ScreenAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // position is fixed when the listener is built, so a rebound holder needs a new listener.
        adapter.contentView.setForeverVisible(adapter.inHeader, position)
    }
}
