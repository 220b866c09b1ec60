/*
 * A labelled button in the details list, carrying its action and whether it is primary.
 */
package transaction.details

import androidx.annotation.StringRes
import compose.Keep2

@Keep2
data class TransactionDetailsButton(
    @StringRes val titleResource: Int,
    val primary: Boolean,
    val action: TransactionAction,
) : TransactionDetailsItem
