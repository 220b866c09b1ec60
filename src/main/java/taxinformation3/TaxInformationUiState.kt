/*
 * Holds the immutable state the tax information screen renders, replaced as a whole when anything
 * changes.
 */
package taxinformation3

import androidx.annotation.StringRes
import taxinformation2.TaxInformationItem

/** What the tax information screen shows; errorMessage is a string resource shown above the list. */
data class TaxInformationUiState(
    val isLoadingResidencies: Boolean,
    val hasMultipleResidencies: Boolean,
    val showContinueButton: Boolean,
    val showCancelButton: Boolean,
    val items: List<TaxInformationItem>,
    @StringRes val errorMessage: Int?,
    val isProcessingSave: Boolean,
    val isProcessingSkip: Boolean,
) {
    /**
     * True while either a save or a skip runs. The add row and the confirm checkbox are disabled
     * then.
     */
    fun isProcessing(): Boolean = isProcessingSave || isProcessingSkip

    companion object {
        /**
         * Starts with isLoadingResidencies true and no rows, buttons or error.
         */
        fun initial() = TaxInformationUiState(
            isLoadingResidencies = true,
            hasMultipleResidencies = false,
            showContinueButton = false,
            showCancelButton = false,
            items = emptyList(),
            errorMessage = null,
            isProcessingSave = false,
            isProcessingSkip = false,
        )
    }
}
