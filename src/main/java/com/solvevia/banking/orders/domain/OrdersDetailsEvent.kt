package com.solvevia.banking.orders.domain

/**
 * What the order details screen is told after an action: it runs, it succeeded (the key names the
 * action, such as "scheduledTransferDeleted"), or it failed.
 */
sealed class OrdersDetailsEvent {
    data object Loading : OrdersDetailsEvent()
    data class Success(val key: String) : OrdersDetailsEvent()
    data class Error(val cause: Throwable) : OrdersDetailsEvent()
}
