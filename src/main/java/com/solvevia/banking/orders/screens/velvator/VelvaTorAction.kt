package com.solvevia.banking.orders.screens.velvator

import com.solvevia.banking.api.core.model.common.Identifier

/**
 * User input from the create savings order screen, handled by the fragment's onAction.
 */
sealed interface VelvaTorAction {

    /**
     * value is the amount text exactly as it was entered.
     */
    data class AmountValueChangedClick(val value: String) : VelvaTorAction

    data object NextToSummaryClick : VelvaTorAction

    data object SelectTransferDayClick : VelvaTorAction

    data class TargetAccountClick(val accountId: Identifier) : VelvaTorAction
}
