/*
 * Lazy initializer that finds the preview overlay container inside ThemeView's inflated layout.
 */
package app.theme.detail

import android.widget.FrameLayout

import com.navi.nature.rainbow.R

internal class ForeverContainerProvider(private val contentView: ThemeView) : Function0<FrameLayout> {
    override fun invoke(): FrameLayout = contentView.findViewById(R.id.forever_c)
}
