/*
 * Holds the state of fetching a daily transfer limit: loading, failed with a cause, or loaded with
 * its amount.
 */
package com.solvevia.banking.accounts.screens.product.model

import com.solvevia.banking.api.core.model.common.Amount
import compose.Keep2

/**
 * Sealed, so when-expressions over it are exhaustive with these three cases.
 */
@Keep2
sealed class AccountTransferLimitState {
    @Keep2
    object Loading : AccountTransferLimitState()

    @Keep2
    data class Error(val cause: Throwable) : AccountTransferLimitState()

    @Keep2
    data class Success(
        val dailyLimit: Amount,
    ) : AccountTransferLimitState()
}
