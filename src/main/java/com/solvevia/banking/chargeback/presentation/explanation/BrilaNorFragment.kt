package com.solvevia.banking.chargeback.presentation.explanation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.fragment.navArgs
import app.zenvotro.model.ZenvoTroOptionData
import brilanor.BrilaNorContent
import brilanor.BrilaNorFragmentArgs
import brilanor.BrilaNorViewModel
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import com.solvevia.banking.uilibrary.compose.util.plus
import dateutil.toEpochMillis
import evidence.items.EvidenceItemModel
import evidence.items.FileMetadata
import app.fileupload.FilePickerActivity
import chargeback.flow.ChargebackFlowData.FlowScreen
import chargeback.form.ChargebackFormMapper
import model.ClaimExplanationData
import navigationutil.navigateTo
import navigationutil.popBackStackTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import strings.CardLossReasonStrings
import res.DestinationIds
import app.screen.composeToolbarFragmentView
import ui2.Theme
import uimapper.ClaimExplanationItemsMapper

internal class BrilaNorFragment : FilePickerActivity() {

    private val args by navArgs<BrilaNorFragmentArgs>()
    /**
     * The parameters are built on first access to the view model, so the form reflects the flow
     * state at that moment.
     */
    private val viewModel by viewModel<BrilaNorViewModel> { createParameters() }
    /**
     * Kept as properties so composition receives the same lambda instances on every recomposition.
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

    private val onFileSelected: (FileMetadata) -> Unit = {
        handleDocumentClick(it)
    }

    /**
     * Files chosen in the picker are passed to the view model through this callback.
     */
    override fun onDocumentClick() = onFileSelected

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeToolbarFragmentView(
        context = requireContext(),
        title = getString(CardLossReasonStrings.claim_explanation_screen_title),
        toolbarBackRef = this::onToolbarNavigateBack
    ) { paddingValues, listState ->
        val flowState by flowViewModel().state.collectAsState()
        val brilaNorState by viewModel.state.collectAsState()
        // Recomputed on each recomposition, so the date picker always opens on the current date.
        val selectedDateMillis = brilaNorState.dateInputState.value.toEpochMillis()

        BrilaNorContent(
            paddingValues = paddingValues.plus(
                PaddingValues(horizontal = Theme.dimens.screenPadding)
            ),
            listState = listState,
            items = ClaimExplanationItemsMapper.map(flowState, brilaNorState),
            onActionClick = onActionClick,
            onNextClick = onContinueClick,
            onTextChanged = onTextChanged,
            onDateClick = {
                showDatePicker(
                    selectedDateMillis,
                    CardLossReasonStrings.claim_explanation_date_picker_title,
                    viewModel::onDateSelected
                )
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flowViewModel().selectScreen(FlowScreen.CLAIM_EXPLANATION_SCREEN)
        // Throws unless the flow holds exactly one ClaimExplanationData, so an earlier step must
        // already have stored it.
        val explanationData = flowViewModel().flowData.value.stepData
            .single { it is ClaimExplanationData } as ClaimExplanationData
        // Null when no card loss option was stored, or when more than one was.
        val selectedOption = flowViewModel().flowData.value.stepData
            .filterIsInstance<ZenvoTroOptionData>()
            .singleOrNull()
        viewModel.updateClaimData(explanationData, selectedOption)
    }

    private fun createParameters(): ParametersHolder {
        val state = flowViewModel().state.value
        val explanationData = flowViewModel()
            .flowData.value.stepData.single { it is ClaimExplanationData } as ClaimExplanationData

        return parametersOf(
            ChargebackFormMapper.createForm(
                reason = state.reason,
                explanationData = explanationData,
                isEditMode = args.isEditMode
            )
        )
    }

    private fun handleContinue() {
        // When input is incomplete, the click does nothing.
        if (viewModel.canContinue()) {
            val state = viewModel.state.value
            // Stored before either navigation branch, so edit mode and the forward path both keep
            // the entered values.
            flowViewModel().applyStep(
                ClaimExplanationData(
                    state.explanationInputState.text,
                    state.dateInputState.value,
                    state.attachedFilesState.files
                )
            )
            // In edit mode the user returns to the summary instead of stepping forward again.
            if (args.isEditMode) {
                popBackStackTo(DestinationIds.claim_summary_fragment)
            } else {
                val finalReason = flowViewModel().state.value.reason
                val destination = when (finalReason) {
                    // Matched by equality here, while every AdditionalCharge instance matches
                    // below via a type check.
                    Reason.SuspicionOfPlagiarismOrCounterfeiting -> {
                        ExplanationDestinations.toCounterfeitEvidence(selectCheckBox = false)
                    }
                    is Reason.AdditionalCharge -> {
                        ExplanationDestinations.toAdditionalChargeEvidence(selectCheckBox = false)
                    }
                    else -> {
                        ExplanationDestinations.toNextScreen()
                    }
                }
                navigateTo(destination)
            }
        }
    }

    private fun handleAction(action: EvidenceItemModel.EvidenceAction){
        when(action){
            // NoAction marks the empty slot, which opens the picker.
            EvidenceItemModel.EvidenceAction.NoAction -> launchFilePicker()
            is EvidenceItemModel.EvidenceAction.OnDeleteAction -> viewModel.removeFileByName(action.fileName)
        }
        return
    }

    private fun handleTextChanged(text: String){
        viewModel.setDescription(text)
    }

    private fun handleDocumentClick(file: FileMetadata) {
        viewModel.addFileMetaData(file)
    }
}
