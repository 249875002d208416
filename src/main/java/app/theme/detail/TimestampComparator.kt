package app.theme.detail

// Orders content items newest first.
internal class TimestampComparator : Comparator<ContentItem> {
    /**
     * Arguments are swapped, so larger timestamps sort first.
     */
    override fun compare(o: ContentItem, o2: ContentItem): Int =
        o2.timestamp.compareTo(o.timestamp)
}
