/*
 * Header row made of a string-resource title and an INFO or WARNING type.
 */
package app.transfer.summary

import androidx.annotation.StringRes
import compose.Keep2

@Keep2
internal data class TransferSummaryHeaderItem(
    @StringRes val title: Int,
    val type: TransferSummaryHeaderType
) : TransferSummaryItem
