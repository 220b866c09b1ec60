package com.solvevia.banking.orders.domain

import androidx.annotation.StringRes
import com.solvevia.banking.R

/**
 * The kind of order a list item or detail screen shows, with the title of its list section.
 */
enum class TransferTypes(@StringRes val resId: Int) {
    SCHEDULED_TRANSFER(R.string.orders_type_scheduled_transfers),
    RECURRING_TRANSFER(R.string.orders_type_standing_orders),
    SAVINGS_ORDERS(R.string.orders_type_savings_orders),
    SAVINGS_ORDERS_SUMMARY(R.string.orders_type_savings_order),
    UNKNOWN(R.string.orders_type_orders)
}
