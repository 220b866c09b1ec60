package ui.listitem.factory

/**
 * The list row type of the adapter package, under this package's name.
 */
typealias TypeFactory = adapter.TypeFactory
