/*
 * Groups several TransactionDetailsButton entries into one details-list item, kept in list order.
 */
package transaction.details

import compose.Keep2

@Keep2
data class TransactionDetailsButtonRow(
    val buttons: List<TransactionDetailsButton>,
) : TransactionDetailsItem
