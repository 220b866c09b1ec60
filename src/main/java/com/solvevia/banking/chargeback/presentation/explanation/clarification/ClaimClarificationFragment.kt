package com.solvevia.banking.chargeback.presentation.explanation.clarification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.fragment.navArgs
import chargeback.flow.ChargebackFlowData
import claim.clarification.ClaimClarificationFragmentArgs
import clarification.ClaimClarificationScreen
import claim.clarification.ClaimClarificationViewModel
import elribex.AdditionalChargeItems
import clarificationstate.ClaimClarificationStateFactory
import com.solvevia.banking.chargeback.presentation.explanation.ExplanationDestinations
import com.solvevia.banking.chargeback.presentation.explanation.clarification.model.ClaimClarificationData
import com.solvevia.banking.chargeback.presentation.explanation.common.model.EvidenceDocument
import evidence.items.EvidenceItemModel
import com.solvevia.banking.uilibrary.compose.util.plus
import dates.toPickerMillis
import evidence.EvidenceUploadFragment
import navigation.navigateTo
import navigation.popBackStackTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.threeten.bp.LocalDate
import resources.DestinationIds
import resources.StringIds
import app.screen.composeToolbarFragmentView
import ui2.AppTheme

class ClaimClarificationFragment : EvidenceUploadFragment() {

    private val clarificationViewModel: ClaimClarificationFragmentArgs by navArgs()
    /**
     * The lambda runs on first access of presenter, so the initial state comes from the flow
     * values current at that moment.
     */
    val presenter: ClaimClarificationViewModel by viewModel {
        createViewModelParams(this)
    }
    /**
     * Files returned by the picker are added to the presenter's document list.
     */
    override val onFileSelected: (EvidenceDocument) -> Unit = ::onItemSelected

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = composeToolbarFragmentView(
            context = requireContext(),
            toolbarTitle = getString(StringIds.claimClarificationTitle),
            onBackClicked = ::onToolbarNavigateBack
        ) { paddingValues, listState ->
            val chargebackFlowData by viewModel.flowState.collectAsState()
            val clarificationScreenState = presenter.uiState
            val selectedDate by clarificationScreenState.collectAsState()

            // Recomputed from the current selection, so the picker opens on the date last chosen.
            val datePickerState =
                selectedDate.date.value.toPickerMillis()
            val paddings = paddingValues.plus(PaddingValues(horizontal = AppTheme.dimensions.screenPadding))

            // Screen UI contents
            ClaimClarificationScreen(
                contentPadding = paddings,
                listState = listState,
                items = AdditionalChargeItems.create(
                    flowData = chargebackFlowData,
                    data = selectedDate
                ),
                onContinueClicked = ::onContinueClicked,
                onDocumentClicked = ::onDocumentClicked,
                onDateClicked = {
                    showDatePicker(datePickerState)
                },
            )

        }
        return view
    }

    private fun onContinueClicked() {
        // Nothing is saved and no navigation happens while the input is invalid; the user stays on
        // the screen.
        if (presenter.isInputValid()) {
            // The step data is saved before navigating, so the next destination reads the updated
            // flow data.
            viewModel.saveStepData(
                ClaimClarificationData(
                    explanationDate = presenter.uiState.value.date.value
                        ?: error("Date is mandatory"),
                    documentLinks = presenter.uiState.value.documents.value
                )
            )

            // In the claim flow the user returns to the existing summary by popping back, instead
            // of moving on to the next explanation step.
            if (clarificationViewModel.isClaimFlow) {
                popBackStackTo(DestinationIds.chargebackSummary)
            } else {
                navigateTo(ExplanationDestinations.factory())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setCurrentStep(ChargebackFlowData.Step.CLAIM_CLARIFICATION_SCREEN)
        // The presenter is re-seeded from the stored step data each time the view is created.
        presenter.initialize(viewModel.flowData.value.findClarificationData())
    }

    private fun onDateSelected(date: LocalDate) = presenter.selectDate(date)

    private fun onDocumentClicked(action: EvidenceItemModel.FileAction) =
        when (action) {
            EvidenceItemModel.FileAction.Upload -> launchFilePicker()
            is EvidenceItemModel.FileAction.Delete -> presenter.removeDocument(action.document)
        }

    private fun onItemSelected(it: EvidenceDocument) =
        presenter.addDocument(it)

    private fun showDatePicker(initialSelectedDate: Long) =
        showDatePickerDialog(initialSelectedDate, StringIds.claimClarificationDatePickerTitle, ::onDateSelected)

    // Builds the initial screen state handed to the view model.
    private fun createViewModelParams(owner: ClaimClarificationFragment) =
        parametersOf(
            ClaimClarificationStateFactory.create(
                reason = owner.viewModel.flowState.value.reason,
                data = owner.viewModel.flowData.value.findClarificationData(),
                isClaimFlow = owner.clarificationViewModel.isClaimFlow
            )
        )

    /**
     * single() throws if stepData holds no ClaimClarificationData or more than one, so the flow
     * must contain exactly one entry for this step before the screen opens.
     */
    private fun ChargebackFlowData.findClarificationData(): ClaimClarificationData =
        stepData.single { it is ClaimClarificationData } as ClaimClarificationData
}
