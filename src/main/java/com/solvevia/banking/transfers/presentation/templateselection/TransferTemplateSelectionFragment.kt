/*
 * Hosts the template-selection Compose screen in a fragment and routes its UI actions to the view
 * model, dialogs, tracking or navigation. Three view-model flows feed the screen, and actions come
 * back through onAction. Once views are ready, the fragment listens for a
 * "transfer_template_created" navigation result and for view-model events, and answers them with
 * snackbars, list updates or navigation. Choosing a template writes its fields into the shared
 * transferViewModel's model before leaving, so later transfer screens read the prefilled values.
 */
package com.solvevia.banking.transfers.presentation.templateselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.banking.support.observeNonNull
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import app.screen.composeIntoFragment
import app.snackbar.AppSnackbar
import app.text3.ofValue
import app.tracking5.TrackingKey
import app.tracking5.TransferTracker
import app.transfer.edit.TransferBaseFragment
import com.solvevia.banking.api.account.model.TransferTemplate
import com.solvevia.banking.transfers.domain.TransferTemplateCreationDTO.Companion.toTransferTemplateCreationDTO
import com.solvevia.banking.transfers.domain.TransferTemplateResult
import transfer.templates.state.TemplateOperationResult
import transfer.templates.state.TemplateScreenAction as TransferTemplateSelectionAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import templateselection.TemplateSelectionViewModel
import templateselection.TransferTemplateSelectionScreen
import transfers.R

class TransferTemplateSelectionFragment : TransferBaseFragment() {

    val viewModel: TemplateSelectionViewModel by viewModel()
    private val tracker: TransferTracker by inject()

    /**
     * Both observers are registered here, after views exist, rather than in onCreateView.
     */
    override fun onPostViewsReady() {
        observeTemplateResult()
        observeNonNull(viewModel.eventsData, ::handleEvent)
    }

    private fun observeTemplateResult() {
        // The key must match the one the template screen uses to send its result; the result is
        // read against this fragment's destination id.
        observeNavigationResult(
            R.id.transferTemplateSelectionFragment,
            "transfer_template_created",
            ::handleTemplateResult,
        )
    }

    /**
     * copy keeps every other field of the existing transfer model. Only these five are
     * overwritten, and amount becomes null when the template has none.
     */
    private fun prefillTransferDetails(template: TransferTemplate) {
        transferViewModel.transferModel =
            transferViewModel.transferModel.copy(
                amount = template.amount?.value,
                description = template.description,
                creditorName = template.creditor.name.ofValue(),
                creditorNumber = template.creditor.creditorAccount.iban.value,
                customerReference = template.customerReference,
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = composeIntoFragment {
                // collectAsStateWithLifecycle only collects while the lifecycle is at least
                // STARTED, so state stops updating while the fragment is in the background.
                val state by viewModel.stateFlow.collectAsStateWithLifecycle()
                val query by viewModel.queryFlow.collectAsStateWithLifecycle()
                val searchActive by viewModel.searchActiveFlow.collectAsStateWithLifecycle()

                TransferTemplateSelectionScreen(
                    state = state,
                    searchQuery = query,
                    searchActive = searchActive,
                    onAction = ::onAction,
                    onBackButtonClick = ::onToolbarNavigateBack,
                )
            }

    /**
     * An error result with a null errorMessage falls back to the general error string. A success
     * result shows the saved message and passes the returned template to updateTemplate.
     */
    private fun handleTemplateResult(result: TransferTemplateResult) = when (result) {
        is TransferTemplateResult.TransferTemplateResultErrorDTO -> {
            showMessage(
                result.errorMessage
                    ?: getString(R.string.transfer_error_general_message),
                AppSnackbar.Style.ERROR,
            )
            Unit
        }
        is TransferTemplateResult.TransferTemplateResultSuccessDTO -> {
            showMessage(
                getString(R.string.transfer_success_template_save_message),
                AppSnackbar.Style.SUCCESS,
            )
            viewModel.updateTemplate(result.template)
        }
    }

    private fun handleEvent(it: TemplateOperationResult) = when (it) {
        // The template screen is opened with a null DTO; editing passes a converted template
        // instead.
        TemplateOperationResult.CreateNewTemplate -> {
            tracker.trackKey(TrackingKey.accountTransferTemplateFlowStarted)
            navigateTo(TransferTemplateSelectionDirections.toTemplateDirection(null))
        }
        is TemplateOperationResult.Deleted -> showInfo(getString(R.string.transfer_template_screen_deleted_message))
        is TemplateOperationResult.Error -> showError(it.error)
    }

    /**
     * Each screen action maps to exactly one handler. CreateTemplate only calls requestMore here;
     * this fragment navigates to template creation only when it receives a CreateNewTemplate
     * event.
     */
    private fun onAction(action: TransferTemplateSelectionAction) = when (action) {
        TransferTemplateSelectionAction.ClearSearchQuery -> viewModel.clearSearch()
        is TransferTemplateSelectionAction.ChangeSearchQuery -> viewModel.search(action.query)
        TransferTemplateSelectionAction.CloseSearch -> viewModel.resetSearch()
        TransferTemplateSelectionAction.CreateTemplate -> viewModel.requestMore()
        is TransferTemplateSelectionAction.RequestTemplateDeletion -> showDeleteDialog(
            action.template,
        )
        // The options menu and the alert are closed through different view-model calls:
        // dismissDialog and clearDialog.
        TransferTemplateSelectionAction.DismissTemplateOptionsMenu -> viewModel.dismissDialog()
        TransferTemplateSelectionAction.DismissAlert -> viewModel.clearDialog()
        is TransferTemplateSelectionAction.EditTemplate -> navigateToEditTemplate(action.template)
        TransferTemplateSelectionAction.OpenSearch -> viewModel.openSearch()
        is TransferTemplateSelectionAction.OpenTemplateOptionsMenu -> viewModel.selectTemplate(action.template)
        is TransferTemplateSelectionAction.UseTemplate -> selectTemplate(action.template)
    }

    /**
     * The options menu is dismissed before the confirmation dialog opens. Deletion runs only from
     * the positive button; the negative button has no listener.
     */
    private fun showDeleteDialog(template: TransferTemplate) {
        viewModel.dismissDialog()
        tracker.trackKey(TrackingKey.accountTransferTemplateDeleteClicked)
        PickerDialogs.showAlertDialog(
            requireContext(),
            DialogDto(
                titleResource = R.string.transfer_template_screen_delete_dialog_title,
                messageResource = R.string.transfer_template_screen_delete_dialog_message,
                positiveButtonResource = R.string.transfer_template_screen_delete_dialog_primary_button,
                negativeButtonResource = R.string.transfer_template_screen_delete_dialog_secondary_button,
                listenerPositive = { viewModel.deleteTemplate(template) },
            ),
        )
    }

    /**
     * The template is converted into the creation DTO, so the template screen receives it as its
     * "transferTemplate" argument. Saved changes come back through the "transfer_template_created"
     * result observed above.
     */
    private fun navigateToEditTemplate(template: TransferTemplate) {
        viewModel.dismissDialog()
        tracker.trackKey(TrackingKey.accountTransferTemplateEditClicked)
        navigateTo(
            TransferTemplateSelectionDirections.toTemplateDirection(
                template.toTransferTemplateCreationDTO(),
            ),
        )
    }

    /**
     * The prefill happens before navigation in both branches, so whichever destination opens sees
     * the updated model.
     */
    private fun selectTemplate(template: TransferTemplate) {
        tracker.trackKey(TrackingKey.accountTransferTemplateDetailsClicked)
        prefillTransferDetails(template)
        // A template whose amount is null leaves through actionBack. One with an amount, for
        // example 50, leaves through actionClose.
        if (template.amount == null) {
            navigateTo(TransferTemplateSelectionDirections.backDirection())
        } else {
            navigateTo(TransferTemplateSelectionDirections.closeDirection())
        }
    }
}
