package app.theme.detail

/**
 * Not inHeader, so the previews fill the screen height.
 */
internal class ForeverAdapterProvider(private val contentView: ThemeView) : Function0<ScreenAdapter> {
    override fun invoke(): ScreenAdapter = ScreenAdapter(contentView, false)
}
