/*
 * Shows a toolbar screen where the user picks why they no longer have their card, then records
 * that choice into a shared claim flow. The inherited viewModel holds the flow's state and step
 * data, while reasonViewModel handles the reason list and the selection. The reason view model is
 * seeded from the flow state and the edit-mode argument. The previous answer is restored once the
 * view exists, and Continue writes it back before moving on.
 */
package com.solvevia.banking.chargeback.presentation.telderel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.fragment.navArgs
import app.telderel.CardLossFragmentArgs
import app.telderel.CardReplaceView
import app.telderel.CardLossViewModel
import app.screen.composeToolbarFragmentView
import chargeback.ui.yesno.DatePickerFragment
import com.solvevia.banking.chargeback.R
import app.zenvotro.model.CardNotOwnedOptionData
import com.solvevia.banking.uilibrary.compose.util.plus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui2.Theme

internal class CardLossFragment : DatePickerFragment() {

    /**
     * Koin builds this lazily on first access, so the flow state value and edit flag are captured
     * once, at that moment.
     */
    val reasonViewModel by viewModel<CardLossViewModel> { parametersOf(viewModel.stateFlow.value, args.isEditMode) }
    private val args: CardLossFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val title = getString(R.string.card_loss_reason_title)
        // Extra horizontal spacing is added on top of the padding the toolbar scaffold supplies.
        return composeToolbarFragmentView(context, title, onToolbarNavigateBack = ::onToolbarNavigateBack) { paddingValues, lazyListState ->
            CardReplaceView(
                contentPadding = paddingValues.plus(PaddingValues(horizontal = Theme.dimens.s)),
                listState = lazyListState,
                listItems = reasonViewModel.getItems(),
                onReasonChanged = reasonViewModel::selectReason,
                onContinueClicked = ::onContinueClicked
            )
        }
    }

    /**
     * Runs on every view creation, including a return from the back stack, so the stored option is
     * re-applied each time.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view = view, savedInstanceState = savedInstanceState)
        // The flow data must hold exactly one card loss option to restore the selection from
        reasonViewModel.selectReasonFromData(viewModel.flowData.value.stepData.single { it is CardNotOwnedOptionData } as CardNotOwnedOptionData)
    }

    /**
     * Nothing is saved or navigated unless checkErrors() returns true.
     */
    private fun onContinueClicked() {
        if (reasonViewModel.checkErrors()) {
            val selectedOption = reasonViewModel.selectedReason
            // Replaces the step data with the chosen reason and description, which onViewCreated
            // reads back on a later visit.
            viewModel.applyStep(CardNotOwnedOptionData(selectedOption.cardNotOwnedReason, selectedOption.description))
            navigateTo(ToClaimExplanationNavigation.create(args.isEditMode))
        }
    }
}
