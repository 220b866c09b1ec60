package paging

/**
 * Implementation of a read-only list that represents a view of loaded paged data. This
 * ItemSnapshotList may include null placeholders before and after the loaded items.
 *
 * @param placeholdersBefore Number of placeholder items before the loaded data.
 * @param placeholdersAfter Number of placeholder items after the loaded data.
 * @param items Loaded items.
 *
 * @suppress
 */
internal class ItemSnapshotList<T : Any> (
    private val placeholdersBefore: Int,
    private val placeholdersAfter: Int,
    private val items: List<T>,
) : AbstractList<T?>() {
    override val size: Int
        get() = placeholdersBefore + items.size + placeholdersAfter

    /**
     * Example: placeholdersBefore 2, items of 3, placeholdersAfter 1 give size 6. Indices 0–1 and
     * 5 return null; 2–4 return items[0..2].
     */
    override fun get(index: Int): T? {
        return when {
            index in 0 until placeholdersBefore -> null
            index in placeholdersBefore until placeholdersBefore + items.size ->
                items[index - placeholdersBefore]
            // Negative or too-large indices fall through to the throw.
            index in placeholdersBefore + items.size until size -> null
            else -> throw IndexOutOfBoundsException(
                "Illegal attempt to access index $index in ItemSnapshotList of size $size"
            )
        }
    }
}
