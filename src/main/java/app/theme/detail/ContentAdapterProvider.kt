/*
 * Lazy initializer that builds the ThemeView's main grid adapter.
 */
package app.theme.detail

internal class ContentAdapterProvider(private val contentView: ThemeView) : Function0<ContentAdapter> {
    override fun invoke(): ContentAdapter = ContentAdapter(contentView)
}
