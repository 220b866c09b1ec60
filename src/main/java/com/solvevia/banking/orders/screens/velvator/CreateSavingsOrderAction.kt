/*
 * The user's actions on the new savings order screen; only two of them carry data.
 */
package com.solvevia.banking.orders.screens.velvator

import com.solvevia.banking.api.core.model.common.Identifier

sealed interface CreateSavingsOrderAction {

    data class AmountValueChangedClick(val value: String) : CreateSavingsOrderAction

    data object NextToSummaryClick : CreateSavingsOrderAction

    data object SelectTransferDayClick : CreateSavingsOrderAction

    /**
     * Carries the id of the tapped target account.
     */
    data class TargetAccountClick(val accountId: Identifier) : CreateSavingsOrderAction
}
