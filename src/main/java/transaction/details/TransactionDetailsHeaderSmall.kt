/*
 * A compact header item that carries only a title string resource.
 */
package transaction.details

import androidx.annotation.StringRes
import compose.Keep2

@Keep2
data class TransactionDetailsHeaderSmall(
    @StringRes val titleResource: Int,
) : TransactionDetailsItem
