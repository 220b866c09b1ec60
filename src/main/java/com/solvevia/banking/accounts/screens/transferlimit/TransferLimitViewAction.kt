/*
 * Defines the closed set of user actions the transfer-limit screen emits: bottom-sheet dismissal
 * and discard, opening instant-transfer limits, editing or applying a limit, and the unlimited
 * switch.
 */
package com.solvevia.banking.accounts.screens.transferlimit

import app.transfer.limit.NavigationAction

sealed interface TransferLimitViewAction {

    data object OnBottomSheetDismissed : TransferLimitViewAction

    data class OnBottomSheetDiscardChangesClicked(val navigationAction: NavigationAction) : TransferLimitViewAction

    data object OnInstantTransferLimitClicked : TransferLimitViewAction

    /**
     * The limit arrives as raw text, unparsed.
     */
    data class OnTransferLimitInputChanged(val limit: String) : TransferLimitViewAction

    data class OnApplyButtonClicked(val limit: String) : TransferLimitViewAction

    data class OnUnlimitedToggled(val isEnabled: Boolean) : TransferLimitViewAction
}
