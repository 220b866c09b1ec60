package ui.listitem.transaction

/**
 * The grouped list row of ui.listitem, under this package's name.
 */
typealias GroupedTransactionListItem<T> = ui.listitem.GroupedTransactionListItem<T>
