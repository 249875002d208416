package app.theme.detail

// Orders content items newest first.
internal class TimestampComparator<T> : Comparator<T> {
    /**
     * Arguments are swapped, so larger timestamps sort first. Any element that is not a
     * ContentItem throws ClassCastException.
     */
    override fun compare(o: T, o2: T): Int =
        (o2 as ContentItem).timestamp.compareTo((o as ContentItem).timestamp)
}
