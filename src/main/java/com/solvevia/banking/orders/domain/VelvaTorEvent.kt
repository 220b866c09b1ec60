package com.solvevia.banking.orders.domain

/**
 * Sealed, so an exhaustive when must handle Success and Error. Error keeps the original throwable.
 */
sealed interface VelvaTorEvent {
    object Success : VelvaTorEvent
    data class Error(val cause: Throwable) : VelvaTorEvent
}
