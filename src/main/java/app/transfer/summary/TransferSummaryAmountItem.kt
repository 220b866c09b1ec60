/*
 * Summary row with a preformatted amount string, test tag and action.
 */
package app.transfer.summary

import compose.Keep2

@Keep2
internal data class TransferSummaryAmountItem(
    val amount: String,
    val testTag: String,
    val action: VopAction
) : TransferSummaryItem
