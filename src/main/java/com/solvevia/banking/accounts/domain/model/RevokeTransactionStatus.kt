/*
 * Sealed result type: Success wraps a boolean, Error wraps the thrown cause.
 */
package com.solvevia.banking.accounts.domain.model

sealed class RevokeTransactionStatus {
    data class Success(val value: Boolean) : RevokeTransactionStatus()

    data class Error(val cause: Throwable) : RevokeTransactionStatus()
}
