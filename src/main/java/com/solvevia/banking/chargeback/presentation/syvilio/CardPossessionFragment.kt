/*
 * Shows the card possession yes/no question in a Compose toolbar screen and sends the answer
 * through the shared chargeback flow. The screen's own view model is built from the flow state and
 * supplies the header and option list. onViewCreated marks this screen as the current flow step.
 * Picking an option either clears earlier answers and follows the yes action, or opens the
 * card-not-owned screen outside edit mode.
 */
package com.solvevia.banking.chargeback.presentation.syvilio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.zenvotro.model.CardNotOwnedOptionData
import com.solvevia.banking.uilibrary.compose.util.plus
import chargeback.ui.yesno.DatePickerFragment
import explanation.ClaimExplanationData as ExplanationData
import chargeback.flow.ChargebackFlowData
import inputs.YesNoOption
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import strings.CardLossReasonStrings
import app.syvilio.CardPossessionView
import app.screen.composeToolbarFragmentView
import ui2.Theme

class CardPossessionFragment : DatePickerFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return composeToolbarFragmentView(
            requireContext(),
            getString(CardLossReasonStrings.cardPossessionTitle),
            onToolbarNavigateBack = this::onToolbarNavigateBack,
            content = { paddingValues, lazyListState ->
                val viewModel = koinViewModel<CardPossessionViewModel>(
                    parameters = { parametersOf(this@CardPossessionFragment.viewModel.stateFlow.value) }
                )
                val state by viewModel.state.collectAsState()
                CardPossessionView(
                    contentPadding = paddingValues + PaddingValues(horizontal = Theme.dimens.screenPadding),
                    listState = lazyListState,
                    listItems = state.cardPossessionsList,
                    onOptionClicked = optionHandler
                )
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs whenever the fragment's view is created, so the flow's current step points back
        // here each time this screen is shown again.
        viewModel.goToStep(
            ChargebackFlowData.FlowScreen.CARD_POSSESSION_SCREEN
        )
    }

    private val optionHandler: (YesNoOption) -> Unit = { option ->
        when (option) {
            YesNoOption.OPTION_YES -> {
                // Both answers are reset to EMPTY before leaving, so data entered for them on an
                // earlier pass is not carried along the yes path.
                viewModel.applyStep(ExplanationData.EMPTY)
                viewModel.applyStep(CardNotOwnedOptionData.EMPTY)
                navigateTo(CardPossessionNavigation.createDefault())
            }
            YesNoOption.OPTION_NO -> {
                // Only navigates; saved answers are left as they are, and the target screen opens
                // with isEditMode false.
                navigateTo(CardPossessionNavigation.create(false))
            }
        }
    }
}
