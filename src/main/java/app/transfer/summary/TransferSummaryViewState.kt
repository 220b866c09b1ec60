/*
 * Holds transfer summary state: items, an optional button, an animation and an optional bottom
 * sheet.
 */
package app.transfer.summary

internal data class TransferSummaryViewState(
    val items: List<TransferSummaryItem>,
    val button: TransferSummaryPrimaryButtonItem?,
    val animation: TransferSummaryAnimation = TransferSummaryAnimation.None,
    val transferBottomSheet: VopSheet? = null,
) {

    /**
     * Only None counts as no animation, so Loading and Success return true.
     */
    fun hasAnimation(): Boolean {
        return animation != TransferSummaryAnimation.None
    }

    companion object Factory {

        fun create(): TransferSummaryViewState {
            return TransferSummaryViewState(items = emptyList(), button = null)
        }
    }
}
