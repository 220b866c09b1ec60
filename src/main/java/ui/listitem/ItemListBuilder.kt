package ui.listitem

/**
 * Builds a grouped list: the rows come back in order, each placed by applyPositions.
 */
object ItemListBuilder {
    fun <T : PositionedCopyable<T>> build(items: List<T>): List<T> = items.applyPositions()
}
