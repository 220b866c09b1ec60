/*
 * Primary button data: string-resource label, enabled flag and action; implements no summary item
 * type.
 */
package app.transfer.summary

import androidx.annotation.StringRes
import compose.Keep2

@Keep2
internal data class TransferSummaryPrimaryButtonItem(
    @StringRes val text: Int,
    val enabled: Boolean,
    val action: VopAction
)
