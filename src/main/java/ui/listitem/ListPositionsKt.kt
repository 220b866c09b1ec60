package ui.listitem

fun <T : PositionedCopyable<T>> List<T>.applyPositions(): List<T> {
    return when {
        // An empty list stays empty; a single item gets ONLY.
        isEmpty() || size == 1 -> map { it.copy(position = GroupPosition.ONLY) }

        // Inside buildList the builder is the receiver, so the source list is named explicitly.
        else -> buildList {
            add(this@applyPositions.first().copy(position = GroupPosition.FIRST))
            addAll(
                this@applyPositions.subList(1, this@applyPositions.size - 1).map {
                    it.copy(position = GroupPosition.MIDDLE)
                }
            )
            add(this@applyPositions.last().copy(position = GroupPosition.LAST))
        }
    }
}

/**
 * Same rules for mixed element types; results are only typed as PositionedCopyable<*>.
 */
fun List<PositionedCopyable<*>>.applyPositionsWildcard(): List<PositionedCopyable<*>> {
    return when {
        isEmpty() || size == 1 -> map { it.copy(position = GroupPosition.ONLY) }

        // Inside buildList the builder is the receiver, so the source list is named explicitly.
        else -> buildList {
            add(this@applyPositionsWildcard.first().copy(position = GroupPosition.FIRST))
            addAll(
                this@applyPositionsWildcard.subList(1, this@applyPositionsWildcard.size - 1).map {
                    it.copy(position = GroupPosition.MIDDLE)
                }
            )
            add(this@applyPositionsWildcard.last().copy(position = GroupPosition.LAST))
        }
    }
}

/**
 * Other names for applyPositions.
 */
fun <T : PositionedCopyable<T>> List<T>.build(): List<T> = applyPositions()

fun <T : PositionedCopyable<T>> List<T>.withGroupPositions(): List<T> = applyPositions()
