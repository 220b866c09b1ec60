package com.solvevia.banking.orders.domain

import com.solvevia.banking.base.model.Product

/**
 * The new savings order screen: the account it takes money from, the savings accounts it can pay
 * into (one checked), the amount typed in and the day of the month it runs.
 */
data class CreateSavingsOrderState(
    val debtorAccount: Product? = null,
    val isLoading: Boolean = true,
    val targetAccounts: List<TargetAccountListItem> = emptyList(),
    val transferAmount: String? = null,
    val amountError: Boolean = false,
    val transferDayOfMonth: Int = 1,
)
