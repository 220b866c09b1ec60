package number.format

import java.math.RoundingMode

enum class ValueContext {
    /**
     * the value doesn't require a special special number format.
     */
    DEFAULT,

    /**
     * a value in an asset list
     */
    POSITION_QUOTE,

    /**
     * a value in an asset list
     */
    POSITION_QUANTITY,

    /**
     * a current value based on quantity and quote
     */
    PERFORMANCE_CURRENT_VALUE,

    /**
     * a average purchase price
     */
    PERFORMANCE_AVERAGE_PRICE,

    /**
     * an overall performance of the current asset
     */
    PERFORMANCE_OVERALL_ABSOLUTE,

    /**
     * an overall performance of the current asset
     */
    PERFORMANCE_OVERALL_RELATIVE,

    /**
     * a currency exchange rate
     */
    EXCHANGE_RATE,

    /**
     * value of the limit of an order
     */
    ORDER_LIMIT,

    /**
     * value of the amount of an order
     */
    ORDER_AMOUNT_NOMINAL,

    /**
     * value of daily limit
     */
    DAILY_TRANSFER_LIMIT,

    /**
     * interest rate value of an deposit
     */
    INTEREST_RATE,

    /**
     * value of an order amount input
     */
    ORDER_AMOUNT_INPUT,

    /**
     * value of a deposit
     */
    DEPOSIT;

    /**
     * DEPOSIT rounds toward zero, so with zero digits 99.9 shows as 99 and never more than the
     * amount. Other contexts round half up: 1.005 with two digits becomes 1.01.
     */
    val roundingMode: RoundingMode get() {
        return when (this) {
            DEPOSIT -> RoundingMode.DOWN
            else -> RoundingMode.HALF_UP
        }
    }
}
