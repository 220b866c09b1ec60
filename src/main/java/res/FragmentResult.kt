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
}
