package com.solvevia.banking.uilibrary.listadapter

/**
 * An action that a list item hands to the screen's handler together with the item.
 */
interface ListItemAction
