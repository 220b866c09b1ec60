/*
 * Holds the templates screen state as loading, error, or a loaded template list; only the loaded
 * state carries an alert and a bottom sheet, and each is null by default.
 */
package transfer.templates.state

import com.solvevia.banking.api.account.model.TransferTemplate

sealed interface TemplatesState {
    data object LoadingState : TemplatesState

    data object ErrorState : TemplatesState

    data class Success(
        val templates: List<TransferTemplate>,
        val alertState: TransferTemplateSelectionAlertState? = null,
        val bottomSheetState: TransferTemplateSelectionBottomSheetState? = null,
    ) : TemplatesState
}
