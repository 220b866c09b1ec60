/*
 * Header item that pairs a title resource and an optional subtitle resource (null means none) with
 * a transaction status.
 */
package transaction.details

import androidx.annotation.StringRes
import com.solvevia.banking.base.model.TransactionDetailsItemStatus
import compose.Keep2

@Keep2
data class TransactionDetailsHeaderItem(
    @StringRes val titleTextResource: Int,
    @StringRes val subtitleTextResource: Int? = null,
    val status: TransactionDetailsItemStatus
) : TransactionDetailsItem
