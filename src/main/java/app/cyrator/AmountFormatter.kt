/*
 * Each value is an Android string resource id, not text, so callers must resolve it to get the
 * label.
 */
package app.cyrator

import com.solvevia.banking.orders.R

/**
 * Labels of the preset cash-in amounts.
 */
object AmountFormatter {
    val fiftyText = R.string.orders_cashin_amount_50
    val oneHundredText = R.string.orders_cashin_amount_100
    val twoHundredFiftyText = R.string.orders_cashin_amount_250
    val fiveHundredText = R.string.orders_cashin_amount_500
    val nineHundredText = R.string.orders_cashin_amount_900
}
