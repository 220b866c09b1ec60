package ui.list

/**
 * The list row type of the adapter package, under this package's name.
 */
typealias ListItem = adapter.ListItem
