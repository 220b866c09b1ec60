/*
 * The three user actions the transaction filter bottom sheet sends to its fragment: change
 * selection, apply, reset.
 */
package com.solvevia.banking.accounts.screens.product.cyrovia

internal sealed interface CyroViaBottomSheetAction {

    data class OnSelectionChanged(val newValue: TransactionTrafficItem) : CyroViaBottomSheetAction

    data object OnApplyClicked : CyroViaBottomSheetAction
    data object OnResetClicked : CyroViaBottomSheetAction
}
