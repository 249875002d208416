/*
 * Immutable grid entry whose toString abbreviates each field label.
 */
package app.theme.detail

internal data class ContentItem(val key: String, val title: String, val imageUrl: String, val timestamp: Long) {
    override fun toString(): String = "ContentItem(p=$key, n=$title, c=$imageUrl, t=$timestamp)"
}
