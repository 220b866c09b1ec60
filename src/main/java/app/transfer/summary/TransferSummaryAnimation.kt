/*
 * Fixes a closed set of transfer summary animation states, each pairing a headline text with an
 * info text.
 */
package app.transfer.summary

import app.resources.CodeConstants
import app.text3.Text
import app.text3.ofResource

sealed class TransferSummaryAnimation(
    val headline: Text,
    val info: Text,
) {

    /**
     * Empty plain values; the view state compares against this object to decide whether any
     * animation is set.
     */
    data object None : TransferSummaryAnimation(headline = Text.empty(), info = Text.empty())

    data object Loading :
        TransferSummaryAnimation(
            headline = ofResource(CodeConstants.loadingHeadline),
            info = ofResource(CodeConstants.loadingInfo),
        )

    data object Success :
        TransferSummaryAnimation(
            headline = ofResource(CodeConstants.successHeadline),
            info = ofResource(CodeConstants.successInfo),
        )
}
