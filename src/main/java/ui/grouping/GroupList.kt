package ui.grouping

import ui.listitem.PositionedCopyable
import ui.listitem.applyPositions

/**
 * The rows in order, each placed in one group by applyPositions.
 */
fun <T : PositionedCopyable<T>> List<T>.asGroupList(): List<T> = applyPositions()
