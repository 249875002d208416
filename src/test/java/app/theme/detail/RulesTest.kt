/*
 * Robolectric tests pin three rules in isolation: descending timestamp order, and a header that
 * spans three columns. The third is StartSnapHelper picking the child whose left edge lies nearest
 * the list's start, the earlier one on a tie.
 */
package app.theme.detail

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test
    fun newestItemsComeFirstAndTheHeaderSpansTheRow() {
        val items = listOf(ContentItem("a", "A", "", 2), ContentItem("b", "B", "", 3), ContentItem("c", "C", "", 1))
        // Timestamps 2, 3, 1 sort to 3, 2, 1, giving keys b, a, c.
        assertEquals(listOf("b", "a", "c"), items.sortedWith(TimestampComparator()).map { it.key })

        val lookup = HeaderSpanSizeLookup()
        // Position 0, the header, takes all three spans; item positions take one.
        assertEquals(3, lookup.getSpanSize(0))
        assertEquals(1, lookup.getSpanSize(1))
    }

    @Test
    fun snapViewIsTheNearestChildAndTheEarliestOnATie() {
        val list = horizontalList(5)
        list.scrollBy(170, 0) // children start at -70, 30, 130, ...
        // Position 2 starts 30px from the edge, nearer than position 1 at 70px.
        assertEquals(2, list.getChildAdapterPosition(StartSnapHelper().findSnapView(list.layoutManager!!)!!))
        list.scrollBy(-20, 0) // children start at -50, 50, ...: a tie
        // Both lie 50px away, so the earlier position wins.
        assertEquals(1, list.getChildAdapterPosition(StartSnapHelper().findSnapView(list.layoutManager!!)!!))

        // A list with no children has no snap view.
        assertNull(StartSnapHelper().findSnapView(horizontalList(0).layoutManager!!))
    }

    /** A laid-out 300px list of 100px wide children. */
    private fun horizontalList(count: Int): RecyclerView {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = count
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(100, 100) }) {}
        }
        // Measuring and laying out by hand gives children without a window; the list then holds
        // three 100px children side by side.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 300, 100)
        return list
    }
}
