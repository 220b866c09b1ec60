/*
 * Runs the claim-explanation step of a chargeback flow as a Compose screen where the user writes a
 * description, picks a date, and attaches or removes evidence files. Two view models work
 * together: the flow-level `viewModel` holds the current step, all step data and the chosen
 * reason, and `explanationViewModel` holds this screen's input state. On continue, validated input
 * is written back to the flow as a new ClaimExplanationData. Navigation then returns to the
 * summary in edit mode, or moves forward to a destination picked by reason.
 */
package com.solvevia.banking.chargeback.presentation.explanation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.fragment.navArgs
import app.zenvotro.model.CardNotOwnedOptionData
import brilanor.ClaimExplanationView
import brilanor.ClaimExplanationFragmentArgs
import brilanor.ClaimExplanationViewModel
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import com.solvevia.banking.uilibrary.compose.util.plus
import chargeback.support.toEpochMillis
import evidence.items.EvidenceItemModel
import evidence.items.FileMetadata
import app.fileupload.FilePickerActivity
import chargeback.flow.ChargebackFlowData.FlowScreen
import chargeback.form.ChargebackFormMapper
import explanation.ClaimExplanationData as ClaimExplanationData
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import strings.CardLossReasonStrings
import res.DestinationIds
import app.screen.composeToolbarFragmentView
import ui2.Theme
import app.chargeback.items.ReasonItems

internal class ClaimExplanationFragment : FilePickerActivity() {

    private val args by navArgs<ClaimExplanationFragmentArgs>()
    /**
     * Created lazily through Koin on first access. createParameters reads flow data at that
     * moment, so the flow must already hold exactly one ClaimExplanationData or `single` throws.
     */
    private val explanationViewModel by viewModel<ClaimExplanationViewModel> { createParameters() }
    /**
     * The callbacks are kept as fields so every recomposition passes the same function instances
     * to the view.
     */
    private val onContinueClick: () -> Unit = {
        handleContinue()
    }

    private val onActionClick: (EvidenceItemModel.EvidenceAction) -> Unit = {
        handleAction(it)
    }

    private val onTextChanged: (String) -> Unit = {
        handleTextChanged(it)
    }

    /**
     * Called by the file-picker base once the user picks a file, which is how files requested in
     * handleAction reach the view model.
     */
    override val onFileSelected: (FileMetadata) -> Unit = {
        handleDocumentClick(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeToolbarFragmentView(
        context = requireContext(),
        title = getString(CardLossReasonStrings.claim_explanation_screen_title),
        onToolbarNavigateBack = this::onToolbarNavigateBack
    ) { paddingValues, listState ->
        val flowState by viewModel.stateFlow.collectAsState()
        val claimExplanationState by explanationViewModel.state.collectAsState()
        // Recomputed on each recomposition, so the date picker always opens on the currently
        // stored date.
        val selectedDateMillis = claimExplanationState.dateInputState.date.toEpochMillis()

        ClaimExplanationView(
            contentPadding = paddingValues.plus(
                PaddingValues(horizontal = Theme.dimens.screenPadding)
            ),
            listState = listState,
            listItems = ReasonItems.buildItems(flowState, claimExplanationState),
            onEvidenceItemClicked = onActionClick,
            onContinueClicked = onContinueClick,
            onDescriptionChanged = onTextChanged,
            onShowDatePicker = {
                showDatePicker(
                    selectedDateMillis,
                    CardLossReasonStrings.claim_explanation_date_picker_title,
                    explanationViewModel::setDate
                )
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flow is switched to this step before its step data is read and pushed into the
        // screen state.
        viewModel.goToStep(FlowScreen.CLAIM_EXPLANATION_SCREEN)
        // Exactly one ClaimExplanationData entry is required. By contrast, `singleOrNull` below
        // yields null both when no CardNotOwnedOptionData exists and when more than one does.
        val explanationData = viewModel.flowData.value.stepData
            .single { it is ClaimExplanationData } as ClaimExplanationData
        val selectedOption = viewModel.flowData.value.stepData
            .filterIsInstance<CardNotOwnedOptionData>()
            .singleOrNull()
        explanationViewModel.updateClaimData(explanationData, selectedOption)
    }

    /**
     * Seeds the screen's form from the flow's reason and stored explanation data, passing along
     * the edit-mode flag from navigation arguments.
     */
    private fun createParameters(): ParametersHolder {
        val state = viewModel.stateFlow.value
        val explanationData = viewModel
            .flowData.value.stepData.single { it is ClaimExplanationData } as ClaimExplanationData

        return parametersOf(
            ChargebackFormMapper.createForm(
                reason = state.reason,
                data = explanationData,
                isEditMode = args.isEditMode
            )
        )
    }

    private fun handleContinue() {
        // When validation fails, nothing is saved and no navigation happens.
        if (explanationViewModel.validate()) {
            val state = explanationViewModel.state.value
            // Replaces this step's data in the flow with the description, date and attached files
            // currently in the screen state.
            viewModel.applyStep(
                ClaimExplanationData(
                    state.explanationInputState.text,
                    state.dateInputState.date,
                    state.attachedFilesState.attachedFiles
                )
            )
            // In edit mode the user came from the summary, so it goes straight back there instead
            // of continuing the flow.
            if (args.isEditMode) {
                navigateBackTo(DestinationIds.claim_summary_fragment)
            } else {
                val finalReason = viewModel.stateFlow.value.reason
                // For example, SuspicionOfPlagiarismOrCounterfeiting leads to the
                // double-explanation destination, and any AdditionalCharge instance (matched by
                // type) leads to clarification. Every other reason leads to the direct
                // destination.
                val destination = when (finalReason) {
                    Reason.SuspicionOfPlagiarismOrCounterfeiting -> {
                        ExplanationDestinations.createDoubleExplanationDestination(false)
                    }
                    is Reason.AdditionalCharge -> {
                        ExplanationDestinations.createClarificationDestination(false)
                    }
                    else -> {
                        ExplanationDestinations.createDirectDestination()
                    }
                }
                navigateTo(destination)
            }
        }
    }

    private fun handleAction(action: EvidenceItemModel.EvidenceAction){
        when(action){
            // NoAction opens the file picker, and the chosen file comes back through
            // onFileSelected. OnDelete removes the attached file whose name matches.
            EvidenceItemModel.EvidenceAction.NoAction -> launchFilePicker()
            is EvidenceItemModel.EvidenceAction.OnDelete -> explanationViewModel.removeFileByName(action.fileName)
        }
        return
    }

    private fun handleTextChanged(text: String){
        explanationViewModel.setDescription(text)
    }

    private fun handleDocumentClick(file: FileMetadata) {
        explanationViewModel.addFileMetaData(file)
    }
}
