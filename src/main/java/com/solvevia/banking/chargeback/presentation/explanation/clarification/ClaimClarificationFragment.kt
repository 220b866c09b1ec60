/*
 * Collects a date and supporting files for a chargeback claim clarification step and stores them
 * in the shared chargeback flow. Flow state comes from the inherited viewModel and screen state
 * from presenter, and both are combined into the list shown by ClaimClarificationView. Picked
 * files, deletions and picked dates go to presenter. Continue validates there, then writes a
 * ClaimClarificationData step back to the flow and navigates. The flow must already hold exactly
 * one ClaimClarificationData entry, since presenter creation and onViewCreated both look it up.
 */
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
import claim.clarification.ClaimClarificationView
import claim.clarification.ClaimClarificationViewModel
import elribex.AdditionalChargeItems
import chargeback4.ReasonStateMapper
import com.solvevia.banking.chargeback.presentation.explanation.ExplanationDestinations
import app.claim.clarification.ClaimClarificationData
import evidence.items.FileMetadata
import evidence.items.EvidenceItemModel
import com.solvevia.banking.uilibrary.compose.util.plus
import chargeback.support.toEpochMillis
import app.fileupload.FilePickerActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.threeten.bp.LocalDate
import resources.DestinationIds
import strings.CardLossReasonStrings
import app.screen.composeToolbarFragmentView
import ui2.Theme

internal class ClaimClarificationFragment : FilePickerActivity() {

    /**
     * Navigation arguments for this screen; only isEditMode is read, and it shapes the initial
     * state and where Continue leads.
     */
    private val clarificationViewModel: ClaimClarificationFragmentArgs by navArgs()
    /**
     * Created lazily by Koin on first access, seeded with a state mapped from the flow's reason,
     * the existing clarification data and the edit-mode flag.
     */
    val presenter: ClaimClarificationViewModel by viewModel {
        createViewModelParams(this)
    }
    /**
     * Routes each file returned by the base class's picker to presenter.addMetadata, so it joins
     * the attached files list.
     */
    override val onFileSelected: (FileMetadata) -> Unit = ::onItemSelected

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The content lambda recomposes whenever either collected state changes, so the list items
        // are rebuilt from both the flow data and the screen state.
        val view = composeToolbarFragmentView(
            context = requireContext(),
            toolbarTitle = getString(CardLossReasonStrings.claimClarificationTitle),
            onBackClicked = ::onToolbarNavigateBack
        ) { paddingValues, listState ->
            val chargebackFlowData by viewModel.stateFlow.collectAsState()
            val clarificationScreenState = presenter.uiState
            val selectedDate by clarificationScreenState.collectAsState()

            // Recomputed on each recomposition, so the picker opens at the currently stored date,
            // passed as epoch millis.
            val datePickerState =
                selectedDate.dateInputState.date.toEpochMillis()
            // Adds the theme's horizontal padding on top of the insets supplied by the toolbar
            // scaffold.
            val paddings = paddingValues.plus(PaddingValues(horizontal = Theme.dimens.horizontalPadding))

            // Screen UI contents
            ClaimClarificationView(
                contentPadding = paddings,
                listState = listState,
                listItems = AdditionalChargeItems.create(
                    flowData = chargebackFlowData,
                    data = selectedDate
                ),
                onContinueClicked = ::onContinueClicked,
                onDocumentItemClicked = ::onDocumentClicked,
                onShowDatePicker = {
                    showDatePicker(datePickerState)
                },
            )

        }
        return view
    }

    private fun onContinueClicked() {
        // Continue does nothing unless presenter.handleResult() returns true. After that the
        // stored date is required: a null date throws IllegalStateException("Date is mandatory"),
        // so a missing date must make handleResult return false to avoid a crash.
        if (presenter.handleResult()) {
            viewModel.applyStep(
                ClaimClarificationData(
                    date = presenter.uiState.value.dateInputState.date
                        ?: error("Date is mandatory"),
                    files = presenter.uiState.value.attachedFilesState.attachedFiles
                )
            )

            // In edit mode the user returns to the existing summary by popping back, instead
            // of moving on to the next explanation step.
            if (clarificationViewModel.isEditMode) {
                navigateBackTo(DestinationIds.chargebackSummary)
            } else {
                navigateTo(ExplanationDestinations.createDirectDestination())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks this screen as the current flow step before its data is loaded.
        viewModel.goToStep(ChargebackFlowData.FlowScreen.CLAIM_CLARIFICATION_SCREEN)
        // Re-seeds presenter from the stored clarification data, so returning to the screen shows
        // what was saved earlier.
        presenter.loadData(viewModel.flowData.value.findClarificationData())
    }

    private fun onDateSelected(date: LocalDate) = presenter.setDate(date)

    private fun onDocumentClicked(action: EvidenceItemModel.EvidenceAction) =
        when (action) {
            // NoAction opens the file picker, whose result arrives through onFileSelected.
            // OnDelete removes the attachment whose file name matches.
            EvidenceItemModel.EvidenceAction.NoAction -> launchFilePicker()
            is EvidenceItemModel.EvidenceAction.OnDelete -> presenter.removeMetadata(action.fileName)
        }

    private fun onItemSelected(it: FileMetadata) =
        presenter.addMetadata(it)

    /**
     * Opens the base class's date picker with this screen's title. The chosen LocalDate reaches
     * presenter.setDate through onDateSelected.
     */
    private fun showDatePicker(initialSelectedDate: Long) =
        showDatePicker(initialSelectedDate, CardLossReasonStrings.claimClarificationDatePickerTitle, ::onDateSelected)

    // Builds the initial screen state handed to the view model.
    private fun createViewModelParams(owner: ClaimClarificationFragment) =
        parametersOf(
            ReasonStateMapper.map(
                reason = owner.viewModel.stateFlow.value.reason,
                data = owner.viewModel.flowData.value.findClarificationData(),
                isEditMode = owner.clarificationViewModel.isEditMode
            )
        )

    /**
     * single throws NoSuchElementException when no ClaimClarificationData step exists and
     * IllegalArgumentException when there are several. The cast cannot fail after the type check.
     */
    private fun ChargebackFlowData.findClarificationData(): ClaimClarificationData =
        stepData.single { it is ClaimClarificationData } as ClaimClarificationData
}
