package ui.listitem

/**
 * A list row that sits in a group of rows; copy gives the same row at another position, so
 * applyPositions can place a whole list.
 */
interface GroupedTransactionListItem<T : GroupedTransactionListItem<T>> : adapter.ListItem, PositionedCopyable<T> {
    override val groupPosition: GroupPosition
}
