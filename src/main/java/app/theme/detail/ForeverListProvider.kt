/*
 * Lazy initializer that finds the full-screen preview list; it must run after ThemeView inflates
 * its layout.
 */
package app.theme.detail

import androidx.recyclerview.widget.RecyclerView

import com.navi.nature.rainbow.R

internal class ForeverListProvider(private val contentView: ThemeView) : Function0<RecyclerView> {
    override fun invoke(): RecyclerView = contentView.findViewById(R.id.forever)
}
