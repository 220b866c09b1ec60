package res

import com.solvevia.banking.R

/**
 * Texts of the orders list: when an order runs next and how its description is joined.
 */
object FragmentResult {
    val TODAY: Int = R.string.orders_execution_today
    val TOMORROW: Int = R.string.orders_execution_tomorrow
    val IN_DAYS: Int = R.string.orders_execution_in_days
    val DEFAULT_DESCRIPTION: Int = R.string.orders_description_separator
    val SAVINGS_REMAINING: Int = R.string.orders_savings_amount_to_remain
    /** The title of a new savings order. */
    val TITLE_RES: Int = R.string.velvaTorTitle

    /** Titles of an order's details and the questions before it is deleted. */
    val savingsOrderTitle: Int = R.string.orders_details_savings_order_title
    val recurringTransferTitle: Int = R.string.orders_details_standing_order_title
    val scheduledTransferTitle: Int = R.string.orders_details_scheduled_transfer_title
    val deleteOrderTitle: Int = R.string.orders_delete_order_title
    val deleteOrderMessage: Int = R.string.orders_delete_order_message
    val deleteOrderConfirm: Int = R.string.orders_delete_confirm
    val deleteOrderCancel: Int = R.string.orders_delete_cancel
    val deleteSavingsOrderTitle: Int = R.string.orders_delete_savings_order_title
    val deleteSavingsOrderMessage: Int = R.string.orders_delete_savings_order_message
    val deleteSavingsOrderConfirm: Int = R.string.orders_delete_confirm
    val deleteSavingsOrderCancel: Int = R.string.orders_delete_cancel
}
