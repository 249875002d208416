/*
 * Makes the header span all three grid columns; every other cell takes one.
 */
package app.theme.detail

import androidx.recyclerview.widget.GridLayoutManager

internal class HeaderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (position == 0) 3 else 1
    }
}
