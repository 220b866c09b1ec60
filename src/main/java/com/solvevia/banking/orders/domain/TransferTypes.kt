package com.solvevia.banking.orders.domain

/**
 * The kind of order a list item or detail screen shows.
 */
enum class TransferTypes {
    SCHEDULED_TRANSFER,
    RECURRING_TRANSFER,
    SAVINGS_ORDERS,
    SAVINGS_ORDERS_SUMMARY,
    UNKNOWN
}
