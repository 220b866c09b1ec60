/*
 * Shows a chargeback screen where the user writes two explanation texts and attaches evidence
 * files, then saves them back into the shared flow. Its starting state is the single
 * DoubleExplanationData found in the flow's step data, which seeds the explanation view model. The
 * Compose view builds its list from the flow state and the explanation state, and each user event
 * goes through a fragment callback to that view model. On confirm, the edited texts and files are
 * written back with applyStep, and the screen then either returns to review or moves forward.
 */
package com.solvevia.banking.chargeback.presentation.explanation.doubleexplanation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.fragment.navArgs
import app.fileupload.FilePickerActivity
import app.screen.composeToolbarFragmentView
import com.solvevia.banking.uilibrary.compose.util.plus
import evidence.items.EvidenceItemModel.EvidenceAction
import evidence.items.FileMetadata
import chargeback.counterfeit.CounterfeitGoodsItems
import chargeback.counterfeit.DoubleExplanationFragmentArgs
import chargeback.counterfeit.DoubleExplanationView
import chargeback.counterfeit.ExplanationInputViewModel as DoubleExplanationViewModel
import chargeback.flow.ChargebackFlowData
import app.explanation.DoubleExplanationData
import app.explanation.DoubleExplanationState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.CardLossStrings
import resources.DestinationIds
import ui2.Theme

internal class DoubleExplanationFragment : FilePickerActivity() {

    private val args: DoubleExplanationFragmentArgs by navArgs()

    /**
     * The view model's start state is built from the flow's DoubleExplanationData and the
     * edit-mode argument. `single` throws if step data has no such entry or has more than one, so
     * the flow must hold exactly one when this delegate is first read.
     */
    private val explanationViewModel: DoubleExplanationViewModel by viewModel(parameters = {
        parametersOf(
            DoubleExplanationState.fromData(
                viewModel.flowData.value.stepData
                    .single { it is DoubleExplanationData } as DoubleExplanationData,
                args.isEditMode
            )
        )
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return composeToolbarFragmentView(
            context = requireContext(),
            title = getString(CardLossStrings.chargeback_double_explanation_screen_title),
            onToolbarNavigateBack = ::onToolbarNavigateBack
        ) { padding, listState ->
            val flowState by viewModel.stateFlow.collectAsState()
            // Both states are collected here, so the list is rebuilt when either the flow or the
            // explanation input changes.
            val state by explanationViewModel.state.collectAsState()

            // The two text callbacks are crossed on purpose: onExplanationChanged sets the first
            // text and onSecondExplanationChanged sets the second.
            DoubleExplanationView(
                contentPadding = padding + PaddingValues(horizontal = Theme.dimens.s),
                listState = listState,
                listItems = CounterfeitGoodsItems.itemsFor(flowState, state),
                onEvidenceItemClicked = onActionSelected,
                onContinueClicked = onConfirm,
                onSecondExplanationChanged = onInputChanged,
                onExplanationChanged = onNoteChanged
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Marks this screen as the current step in the shared flow each time the view is created.
        viewModel.goToStep(ChargebackFlowData.FlowScreen.CLAIM_DOUBLE_EXPLANATION_SCREEN)
        // Runs only when there is no saved state, so a view model that survived keeps its
        // unconfirmed texts and files.
        if (savedInstanceState == null) {
            explanationViewModel.setData(
                viewModel.flowData.value.stepData
                    .single { it is DoubleExplanationData } as DoubleExplanationData
            )
        }
    }

    private fun handleItemSelected(file: FileMetadata) = explanationViewModel.addFile(file)

    /**
     * Each file picked is added to the view model's selected files.
     */
    override val onFileSelected: (FileMetadata) -> Unit = ::handleItemSelected

    /**
     * These handlers are stored as function references so the same lambda instances are passed to
     * the view on every recomposition.
     */
    private val onActionSelected: (EvidenceAction) -> Unit = ::handleAction

    private val onConfirm: () -> Unit = ::handleConfirm

    private val onInputChanged: (String) -> Unit = ::handleInputChanged

    private val onNoteChanged: (String) -> Unit = ::handleNoteChanged

    private fun handleNoteChanged(note: String) = explanationViewModel.setFirstText(note)

    private fun handleInputChanged(input: String) = explanationViewModel.setSecondText(input)

    private fun handleAction(action: EvidenceAction) {
        when (action) {
            // NoAction opens the file picker, and OnDelete removes the file whose name the action
            // carries.
            EvidenceAction.NoAction -> launchFilePicker()
            is EvidenceAction.OnDelete -> explanationViewModel.removeFile(action.fileName)
        }
    }

    private fun handleConfirm() {
        // If the input is invalid, the tap does nothing and the flow data stays unchanged.
        if (!explanationViewModel.isValid()) return
        val state = explanationViewModel.state.value
        // Builds new step data from both texts and the selected files, and applies it before
        // navigating so the next screen reads the updated data.
        viewModel.applyStep(DoubleExplanationData(state.explanationData, state.secondExplanationData, state.selectedFiles))
        if (args.isEditMode) {
            // Editing from the review screen returns there instead of moving forward
            navigateBackTo(DestinationIds.REVIEW)
        } else {
            navigateTo(
                DoubleExplanationDestinations.createDestination()
            )
        }
    }

}
