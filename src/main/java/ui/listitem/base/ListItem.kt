package ui.listitem.base

/**
 * The list row type of the adapter package, under this package's name.
 */
typealias ListItem = adapter.ListItem
