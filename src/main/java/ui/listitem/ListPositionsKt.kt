package ui.listitem

fun <T : PositionedCopyable<T>> List<T>.applyPositions(): List<T> {
    return when {
        // An empty list stays empty; a single item gets ONLY.
        isEmpty() || size == 1 -> map { it.copy(position = GroupPosition.ONLY) }

        else -> buildList {
            add(first().copy(position = GroupPosition.FIRST))
            addAll(
                subList(1, size - 1).map {
                    it.copy(position = GroupPosition.MIDDLE)
                }
            )
            add(last().copy(position = GroupPosition.LAST))
        }
    }
}

/**
 * Same rules for mixed element types; results are only typed as PositionedCopyable<*>.
 */
fun List<PositionedCopyable<*>>.applyPositionsWildcard(): List<PositionedCopyable<*>> {
    return when {
        isEmpty() || size == 1 -> map { it.copy(position = GroupPosition.ONLY) }

        else -> buildList {
            add(first().copy(position = GroupPosition.FIRST))
            addAll(
                subList(1, size - 1).map {
                    it.copy(position = GroupPosition.MIDDLE)
                }
            )
            add(last().copy(position = GroupPosition.LAST))
        }
    }
}

/**
 * Other names for applyPositions.
 */
fun <T : PositionedCopyable<T>> List<T>.build(): List<T> = applyPositions()

fun <T : PositionedCopyable<T>> List<T>.withGroupPositions(): List<T> = applyPositions()
