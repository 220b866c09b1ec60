/*
 * List item contract for balance rows, each exposing a title resource id.
 */
package com.solvevia.banking.accounts.screens.model

import list.ListItem

internal interface BalanceListItem : ListItem {
    val titleResId: Int
}
