/*
 * The outcome of creating a savings order: success, or failure with its cause.
 */
package com.solvevia.banking.orders.domain

sealed interface CreateSavingsOrderEvent {
    object Success : CreateSavingsOrderEvent
    data class Error(val cause: Throwable) : CreateSavingsOrderEvent
}
