package com.solvevia.banking.chargeback.presentation.explanation.doubleexplanation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.uilibrary.compose.util.plus
import evidence.EvidenceItem.EvidenceAction
import evidence.FilePickerItem
import chargeback.counterfeit.CounterfeitGoodsItems
import chargeback.counterfeit.DoubleExplanationFragmentArgs
import chargeback.counterfeit.DoubleExplanationView
import chargeback.counterfeit.ExplanationInputViewModel as DoubleExplanationViewModel
import chargeback.flow.ChargebackFlowData
import model.DoubleExplanationData
import app.explanation.DoubleExplanationState
import navigation.back
import navigation.next
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.TeldeRelStrings
import resources.DestinationIds
import screen.composeContent
import ui2.Theme

internal class DoubleExplanationFragment : BaseNavigationFragment() {

    private val args: DoubleExplanationFragmentArgs by navArgs()

    /**
     * Built from the one DoubleExplanationData in the flow's step data; single throws if there is
     * none or more than one.
     */
    override val viewModel: DoubleExplanationViewModel by viewModel(parameters = {
        parametersOf(
            DoubleExplanationState.buildDoubleExplanation(
                mainViewModel.flowData.value.stepData()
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
        return composeContent(
            requireContext(),
            getString(TeldeRelStrings.chargeback_double_explanation_screen_title),
            onNavigateBack = ::onToolbarNavigateBack
        ) { padding, listState ->
            val flowState by mainViewModel.flowState.collectAsState()
            val state by viewModel.state.collectAsState()

            DoubleExplanationView(
                contentPadding = padding + PaddingValues(horizontal = Theme.dimens.s),
                listState = listState,
                items = CounterfeitGoodsItems.itemsFor(flowState, state),
                onActionSelected = onActionSelected,
                onConfirm = onConfirm,
                onInputChanged = onInputChanged,
                onNoteChanged = onNoteChanged
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainViewModel.selectReason(ChargebackFlowData.FlowScreen.CLAIM_DOUBLE_EXPLANATION_SCREEN)
        // Runs on every view creation, so the view model is given the stored step data again, not
        // only at construction.
        viewModel.setData(
            mainViewModel.flowData.value.stepData()
                .single { it is DoubleExplanationData } as DoubleExplanationData
        )
    }

    private fun handleItemSelected(file: FilePickerItem) = viewModel.addFile(file)

    override val onFileSelected: (FilePickerItem) -> Unit = ::handleItemSelected

    /**
     * Held in vals so every recomposition gets the same function instances instead of new
     * references.
     */
    private val onActionSelected: (EvidenceAction) -> Unit = ::handleAction

    private val onConfirm: () -> Unit = ::handleConfirm

    private val onInputChanged: (String) -> Unit = ::handleInputChanged

    private val onNoteChanged: (String) -> Unit = ::handleNoteChanged

    /**
     * The note maps to firstText and the input to secondText, matching the argument order of
     * DoubleExplanationData.
     */
    private fun handleNoteChanged(note: String) = viewModel.setFirstText(note)

    private fun handleInputChanged(input: String) = viewModel.setSecondText(input)

    private fun handleAction(action: EvidenceAction) {
        when (action) {
            // NoAction opens the picker; the picked file comes back through onFileSelected and is
            // added.
            EvidenceAction.NoAction -> launchFilePicker()
            is EvidenceAction.OnDeleteAction -> viewModel.removeFile(action.fileName)
        }
    }

    private fun handleConfirm() {
        // An invalid state is ignored silently: nothing is stored and no navigation happens.
        if (!viewModel.isValid) return
        val state = viewModel.state.value
        // Stored before navigating, so the review screen or the next step reads the confirmed
        // texts and files.
        mainViewModel.applyStep(DoubleExplanationData(state.firstText, state.secondText, state.files))
        if (args.isEditMode) {
            // Editing from the review screen returns there instead of moving forward
            back(DestinationIds.REVIEW)
        } else {
            next(
                DoubleExplanationDestinations.factory()
            )
        }
    }

}
