package com.solvevia.banking.uilibrary.listadapter

/**
 * The list row type of the adapter package, under this package's name.
 */
typealias ListItemModel = adapter.ListItem
