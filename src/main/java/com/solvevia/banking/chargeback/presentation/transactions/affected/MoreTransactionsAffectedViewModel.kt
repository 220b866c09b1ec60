/*
 * Prepares the list for the more-transactions question from the chargeback flow state and decides
 * where a no answer leads. The initial state holds a header item built from the flow's transaction
 * data and step counters, followed by the yes and no options, and it is computed once at
 * construction. hasFollowUpCard is also fixed at construction, by asking the card number provider
 * about the transaction's card id.
 */
package com.solvevia.banking.chargeback.presentation.transactions.affected

import app.base.DisposableViewModel
import app.products2.CardNumberProvider
import chargeback.flow.ChargebackFlowState
import chargeback.resources.Ids
import chargeback.ui.yesno.YesNoOptions
import com.solvevia.banking.api.core.model.common.Id
import inputs.YesNoHeaderItemModel
import adapter.ListItem
import kotlinx.coroutines.flow.MutableStateFlow

internal class MoreTransactionsAffectedViewModel(
    flowState: ChargebackFlowState,
    private val getFollowUpCardIdUseCase: CardNumberProvider
) : DisposableViewModel() {

    /**
     * Construction throws IllegalStateException through createInitialState when the flow has no
     * transaction data or no amount.
     */
    var state = MutableStateFlow(createInitialState(flowState))
        private set

    var hasFollowUpCard: Boolean = hasFollowUpCardId(flowState.transactionData?.cardId)
        private set

    private fun hasFollowUpCardId(cardId: Id?): Boolean {
        // Returns false for a null card id without calling the provider. Otherwise it returns true
        // only when the provider gives back a non-empty card number.
        return cardId != null && getFollowUpCardIdUseCase.getCardNumber(cardId).isNotEmpty()
    }

    // region private
    private fun createInitialState(flowState: ChargebackFlowState): MoreTransactionsAffectedState =
        MoreTransactionsAffectedState(
            listOf(
                YesNoHeaderItemModel(
                    headerResId = Ids.CardLossStrings.moreTransactionsAffectedHeaderTitle,
                    descriptionResId = Ids.CardLossStrings.moreTransactionsAffectedHeaderSummary,
                    amount = flowState.transactionData?.amount ?: error("Missing amount"),
                    description = flowState.transactionData?.description.orEmpty(),
                    currentStep = flowState.currentStep,
                    stepCount = flowState.stepCount
                )
            )
                    + YesNoOptions.buildOptions(
                Ids.CardLossStrings.moreTransactionsAffectedOptionYes,
                Ids.CardLossStrings.moreTransactionsAffectedOptionNo
            )
        )
    // endregion

    data class MoreTransactionsAffectedState(
        val transactionsAffectedList: List<ListItem> = emptyList()
    )

}
