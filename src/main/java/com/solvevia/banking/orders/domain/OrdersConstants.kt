/*
 * Holds shared order constants: string keys for scheduled transfer and savings order events, plus
 * savings order amount and day limits.
 */
package com.solvevia.banking.orders.domain

object OrdersConstants {

    const val LOADING_ITEMS_SIZE = 5

    const val EMPTY = ""

    // Scheduled transfers constants
    const val SCHEDULED_TRANSFER_DELETED_KEY = "scheduledTransferDeleted"

    // Savings order constants
    const val SAVINGS_ORDER_MINIMUM_AMOUNT = "0.01"
    const val SAVINGS_ORDER_CREATED_KEY = "talveTiaCreated"
    const val SAVINGS_ORDER_DELETED_KEY = "talveTiaDeleted"
    const val SAVINGS_ORDER_TRANSFER_DAY = "talveTiaSavingsDay"
    /**
     * Transfer days run from 1 to 31 inclusive.
     */
    const val SAVINGS_ORDER_MIN_DAY = 1
    const val SAVINGS_ORDER_MAX_DAY = 31
}
