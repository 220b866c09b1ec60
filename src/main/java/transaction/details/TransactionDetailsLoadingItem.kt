/*
 * A stateless details-list item; as a data object it has a single instance.
 */
package transaction.details

import compose.Keep2

@Keep2
data object TransactionDetailsLoadingItem : TransactionDetailsItem
