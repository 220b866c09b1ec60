/*
 * Summary row that holds only an action and a test tag.
 */
package app.transfer.summary

import compose.Keep2

@Keep2
internal data class TransferSummaryListButtonItem(
    val action: VopAction,
    val testTag: String
) : TransferSummaryItem
