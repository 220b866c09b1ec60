package ui.grouping

/**
 * The list builder of ui.listitem, under this package's name.
 */
typealias ItemListBuilder = ui.listitem.ItemListBuilder
