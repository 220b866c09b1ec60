/*
 * Holds the amount and description as display strings; it is not itself a TransactionDetailsItem.
 */
package transaction.details

import compose.Keep2

@Keep2
data class TransactionDetailsHeader(
    val amount: String,
    val description: String,
)
