/*
 * Hosts a Compose screen for creating or editing a transfer template, backed by a view model built
 * from the navigation argument. Screen actions are routed to the view model. When the view model's
 * result LiveData emits, the fragment tracks successful saves, passes the result to the previous
 * back-stack entry and closes. System back and toolbar back both pass through an unsaved-changes
 * check that may show a confirmation dialog first.
 */
package com.solvevia.banking.transfers.presentation.templateeditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.transfer.edit.TransferBaseFragment
import com.solvevia.banking.transfers.domain.TransferTemplateResult
import app.screen.composeIntoFragment
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import app.transfers.templateeditor.EditorAction as TransferTemplateEditorAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import Vh.TransferTemplateEditorScreen
import app.banking.support.observeNonNull
import transfer.template.TransferTemplateEditorFragmentArgs
import transfer.template.TransferTemplateViewModel
import app.tracking5.TrackingKey
import app.tracking5.TransferTracker
import transfers.R

class TransferTemplateEditorFragment : TransferBaseFragment() {

    private val navGraphArgs by navArgs<TransferTemplateEditorFragmentArgs>()
    /**
     * The template argument, which may be null for a new template, is passed to the view model as
     * a Koin parameter.
     */
    internal val editorViewModel by viewModel<TransferTemplateViewModel> {
        parametersOf(navGraphArgs.transferTemplate)
    }
    private val tracker: TransferTracker by inject()

    override fun onPostViewsReady() {
        observeNonNull(editorViewModel.resultLiveData) {
            onTemplateSaved(it)
        }
    }

    /**
     * Returning true means the dialog has taken over this back press.
     */
    override fun isBackHandled(): Boolean {
        return showUnsavedChangesDialog()
    }

    override fun onToolbarNavigateBack() {
        // Navigates only when no dialog was shown; otherwise the dialog's positive button does the
        // navigation.
        if (!showUnsavedChangesDialog()) {
            super.onToolbarNavigateBack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return composeIntoFragment {
            // Reading value during composition makes the screen recompose on each new state while
            // the lifecycle is at least started.
            val editorState = editorViewModel.stateFlow.collectAsStateWithLifecycle().value
            TransferTemplateEditorScreen(
                subtitle = getSubtitle(),
                title = getTitle(),
                buttonText = getString(R.string.transfer_template_save_button),
                state = editorState,
                onAction = ::onAction,
                onToolbarNavigateBack = ::onToolbarNavigateBack
            )
        }
    }

    // Hands the result back to the previous screen before leaving.
    private fun onTemplateSaved(resultDTO: TransferTemplateResult) {
        // Only success results are tracked, but every result is still handed back and closes the
        // screen.
        if (resultDTO is TransferTemplateResult.TransferTemplateResultSuccessDTO) {
            tracker.trackKey(TrackingKey.accountTransferTemplateCreated)
        }
        // With no previous entry, the safe calls drop the result, yet the screen still navigates
        // back.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "transfer_template_created",
            resultDTO
        )
        // Calls super to skip the unsaved-changes check, so a finished save closes without the
        // dialog.
        super.onToolbarNavigateBack()
    }

    private fun getTitle() = if (isNewTemplate()) {
        resources.getString(R.string.transfer_template_title_new)
    } else {
        resources.getString(R.string.transfer_template_title_edit)
    }

    private fun getSubtitle() = if (isNewTemplate()) {
        getString(R.string.save_as_transfer_template_subtitle)
    } else {
        "${getString(R.string.transfer_template_subtitle_edit)}${
            navGraphArgs.transferTemplate?.name?.let { ": $it" }.orEmpty()
        }"
    }

    /**
     * A null argument, or a template without an id, counts as new.
     */
    private fun isNewTemplate() = navGraphArgs.transferTemplate?.id == null

    private fun onAction(action: TransferTemplateEditorAction) {
        when (action) {
            TransferTemplateEditorAction.OnSave -> editorViewModel.submit()
            is TransferTemplateEditorAction.OnValueChanged -> editorViewModel.updateField(action.entry, action.value)
            is TransferTemplateEditorAction.OnToggleOptionalField -> editorViewModel.toggleField(action.item)
            // Goes through the overridden back handler, so unsaved changes can still raise the
            // dialog.
            TransferTemplateEditorAction.DismissAlert -> onToolbarNavigateBack()
        }
    }

    private fun showUnsavedChangesDialog(): Boolean {
        return if (editorViewModel.hasUnsavedChanges()) {
            PickerDialogs.showAlertDialog(
                requireContext(),
                DialogDto(
                    titleResource = R.string.close_unsaved_changed_dialog_title,
                    messageResource = R.string.close_unsaved_changed_dialog_message,
                    positiveButtonResource = R.string.close_unsaved_changed_dialog_positive,
                    negativeButtonResource = R.string.cancel,
                    listenerPositive = { super.onToolbarNavigateBack() }
                )
            )
            true
        } else {
            // With no unsaved changes, the base class decides whether back is handled.
            super.isBackHandled()
        }
    }
}
