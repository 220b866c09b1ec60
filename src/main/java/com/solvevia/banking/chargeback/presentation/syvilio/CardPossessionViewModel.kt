/*
 * Turns a chargeback flow snapshot into the single list shown on the card possession screen: one
 * header item followed by the yes and no options from YesNoOptions. The list is computed once
 * during construction and held in a StateFlow that the fragment collects.
 */
package com.solvevia.banking.chargeback.presentation.syvilio

import app.base.DisposableViewModel
import chargeback.ui.yesno.YesNoOptions
import chargeback.flow.ChargebackFlowState
import inputs.YesNoHeaderItemModel
import adapter.ListItem
import kotlinx.coroutines.flow.MutableStateFlow
import strings.CardLossReasonStrings

/**
 * Builds and holds the state of the card possession screen.
 */
class CardPossessionViewModel(
    flowState: ChargebackFlowState
) : DisposableViewModel() {

    var state = MutableStateFlow(buildInitialState(flowState))
        private set

    private fun buildInitialState(flowState: ChargebackFlowState): CardPossessionState {
        val question = CardLossReasonStrings.cardPossessionQuestion
        val hint = CardLossReasonStrings.cardPossessionHint
        val transaction = flowState.transactionData
        // A missing transaction or missing amount throws IllegalStateException with the message
        // "Missing amount" while the view model is being built. The header below therefore gets a
        // non-null amount, and the check also lets transaction.description be read directly.
        val amount = checkNotNull(transaction?.amount) { "Missing amount" }
        return CardPossessionState(
            cardPossessionsList = listOf(
                YesNoHeaderItemModel(
                    headerResId = question,
                    descriptionResId = hint,
                    amount = amount,
                    description = transaction.description,
                    currentStep = flowState.currentStep,
                    stepCount = flowState.stepCount
                )
            ) + YesNoOptions.buildOptions(
                optionYesStringRes = CardLossReasonStrings.cardPossessionFirstOption,
                optionNoStringRes = CardLossReasonStrings.cardPossessionSecondOption
            )
        )
    }

    data class CardPossessionState(
        val cardPossessionsList: List<ListItem> = emptyList()
    )
}
