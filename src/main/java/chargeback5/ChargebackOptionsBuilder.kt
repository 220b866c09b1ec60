/*
 * Turns chargeback claim data into summary list item models: transaction amounts, the
 * card-not-owned description with an optional explanation, the chosen reason, and a header with
 * step progress. Amounts become currency text built from their value and currency code. The two
 * list builders pass their result through build() from ui.listitem before returning it.
 */
package chargeback5

import app.banking.support.formatCurrency
import app.zenvotro.model.CardNotOwnedOptionData
import resources.CardLossStrings
import app.text3.ofValue
import explanation.ClaimExplanationData as ExplanationData
import chargeback.flow.ChargebackFlowState
import com.solvevia.banking.api.chargeback.model.CorrelatedTransaction
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonData
import summary.SummaryEntryItemModel
import summary.SummaryHeaderItemModel
import summary.SummaryTextItemModel
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.listitem.build

internal object ChargebackOptionsBuilder {
    /**
     * The description entry under the card loss label is always added, while the explanation entry
     * is added only when its text is non-empty. So an empty explanation gives one entry instead of
     * two.
     */
    internal fun buildCardNotOwnedOptions(
        cardNotOwnedOptionData: CardNotOwnedOptionData,
        claimExplanationData: ExplanationData,
    ): List<SummaryEntryItemModel> =
        buildList {
            add(
                SummaryEntryItemModel(
                    content = cardNotOwnedOptionData.description,
                    labelResId = CardLossStrings.labelResId,
                ),
            )
            if (claimExplanationData.explanation.isNotEmpty()) {
                add(SummaryEntryItemModel(ofValue(claimExplanationData.explanation)))
            }
        }.build()

    /**
     * Wraps the explanation text as a group of its own, with no emptiness check.
     */
    internal fun buildClaimExplanationOption(claimExplanationData: ExplanationData) =
        SummaryTextItemModel(
            content = claimExplanationData.explanation,
            groupPosition = GroupPosition.ONLY,
        )

    internal fun buildCardNotOwnedTransaction(flowState: ChargebackFlowState): ListItem =
        flowState.transactionData.let {
            // Throws IllegalStateException when transactionData or its amount is null. Past that
            // check the compiler treats it as non-null, so description is read without a safe
            // call.
            SummaryHeaderItemModel(
                amount = it?.amount ?: error("Missing amount"),
                description = it.description,
                currentStep = flowState.currentStep,
                stepCount = flowState.stepCount,
            )
        }

    /**
     * The amount is formatted from its value and currency code into the content. ONLY marks this
     * entry as a group on its own.
     */
    internal fun buildAmountOption(
        amount: Amount,
        description: String?,
    ) = SummaryEntryItemModel(
        content = ofValue(amount.value.formatCurrency(amount.currencyCode)),
        label = description,
        groupPosition = GroupPosition.ONLY,
    )

    /**
     * Shows the selected reason's label as a group of its own.
     */
    internal fun buildReasonOption(reasonData: ChargebackReasonData) =
        SummaryTextItemModel(
            content = reasonData.label,
            groupPosition = GroupPosition.ONLY,
        )

    /**
     * Maps each transaction to one entry in input order, with the booked amount as currency text
     * and the description as its label. An empty input gives an empty list.
     */
    internal fun buildTransactionOptions(affectedTransactions: List<CorrelatedTransaction>): List<SummaryEntryItemModel> =
        affectedTransactions.map { transaction ->
            SummaryEntryItemModel(
                content = ofValue(
                    transaction.bookedAmount.value.formatCurrency(
                        transaction.bookedAmount.currencyCode,
                    ),
                ),
                label = transaction.description,
            )
        }.build()
}
