/*
 * Builds the theme detail screen by inflating layout_conent, then attaching a three-column grid
 * for the header and items, plus a full-screen preview list with a separate container that
 * setForeverVisible shows or hides. The lists, the container and the adapters come from lazy
 * providers, so the inflate in init must run before any of them is first read. Callers use refresh
 * after items change.
 */
package app.theme.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.Scroller

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.navi.nature.rainbow.R

internal class ThemeView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, null, defStyleAttr) {

    private val mainList: RecyclerView by lazy(MainListProvider(this))
    private val foreverList: RecyclerView by lazy(ForeverListProvider(this))
    private val foreverContainer: FrameLayout by lazy(ForeverContainerProvider(this))
    private val contentAdapter: ContentAdapter by lazy(ContentAdapterProvider(this))
    private val foreverAdapter: ScreenAdapter by lazy(ForeverAdapterProvider(this))

    init {
        FrameLayout.inflate(context, R.layout.layout_conent, this)
        foreverList.adapter = foreverAdapter
        
        // Attach the snap helper to the full-screen preview list
        val snapHelper = StartSnapHelper()
        val recyclerView = foreverList
        if (recyclerView != null) {
            snapHelper.recyclerContext = recyclerView.context
            snapHelper.scroller = Scroller(snapHelper.recyclerContext, DecelerateInterpolator())
        } else {
            snapHelper.scroller = null
            snapHelper.recyclerContext = null
        }

        // Attaches the helper: it unhooks any earlier list, registers the helper's
        // listener, then installs it as the fling listener.
        snapHelper.attachToRecyclerView(recyclerView)

        // Three spans with HeaderSpanSizeLookup: the header fills a full row, and cards flow three
        // per row below it.
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = HeaderSpanSizeLookup()
        mainList.layoutManager = layoutManager
        mainList.adapter = contentAdapter
    }

    fun dismissForeverOverlay(): Boolean {
        // Returns false after closing a visible overlay and true when the overlay was already
        // hidden; GONE and INVISIBLE both count as hidden.
        return if (foreverContainer.visibility == View.VISIBLE) {
            foreverContainer.visibility = View.GONE
            false
        } else true
    }

    fun refresh() {
        contentAdapter.notifyDataSetChanged()
    }

    fun setForeverVisible(visible: Boolean, position: Int) {
        if (visible) {
            foreverContainer.visibility = View.VISIBLE
            // Jumps without animation to the tapped preview; position 2 shows screen_3.
            foreverList.scrollToPosition(position)
        } else {
            foreverContainer.visibility = View.GONE
        }
    }
}
