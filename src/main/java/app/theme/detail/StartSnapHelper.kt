/*
 * Snaps a horizontal list so that the child whose leading edge is nearest the padded start lines
 * up with that start, rather than centering it as LinearSnapHelper does. findSnapView picks that
 * child, and calculateDistanceToFinalSnap returns how far to scroll it. Both methods create the
 * horizontal OrientationHelper lazily on first use and reuse it afterwards.
 */
package app.theme.detail

import android.content.Context
import android.widget.Scroller

import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper

internal class StartSnapHelper : LinearSnapHelper() {
    var pendingPosition: Int = 0
    var scroller: Scroller? = null
    var orientationHelper: OrientationHelper? = null
    var recyclerContext: Context? = null

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: android.view.View): IntArray {
        val result = IntArray(2)
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        val helper = orientationHelper!!
        // Only x is set, so y stays 0; a child starting at 120px with 16px of padding needs a
        // 104px scroll.
        result[0] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        return result
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): android.view.View? {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        val helper = orientationHelper!!
        var closestView: android.view.View? = null
        val childCount = layoutManager.childCount
        if (childCount == 0) return null

        var minDistance = Int.MAX_VALUE
        val targetStart = helper.startAfterPadding

        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = layoutManager.getChildAt(i)
                val childStart = helper.getDecoratedStart(child)
                // The distance is absolute, so children already scrolled past the start compete
                // equally with those ahead of it; on a tie, the first child checked wins.
                val distance = Math.abs(childStart - targetStart)
                if (distance < minDistance) {
                    minDistance = distance
                    closestView = child
                }
            }
        }

        return closestView
    }

}
