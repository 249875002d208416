/*
 * Lazy initializer that finds the main grid list inside ThemeView's inflated layout.
 */
package app.theme.detail

import androidx.recyclerview.widget.RecyclerView

import com.navi.nature.rainbow.R

internal class MainListProvider(private val contentView: ThemeView) : Function0<RecyclerView> {
    override fun invoke(): RecyclerView = contentView.findViewById(R.id.list)
}
