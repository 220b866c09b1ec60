/*
 * Assembles the chargeback summary in a fixed order, selected transactions first and card loss
 * details second, with each section preceded by its label item.
 */
package chargeback5

import app.zenvotro.model.CardNotOwnedOptionData
import explanation.ClaimExplanationData as ExplanationData
import summary.SummaryLabelItemModel
import summary.SummaryLabelType
import transaction.selection.SelectTransactionsData
import ui.listitem.ListItem

internal object ChargebackSectionsBuilder {
    internal fun buildChargebackSections(
        cardNotOwnedOptionData: CardNotOwnedOptionData,
        claimExplanationData: ExplanationData,
        selectTransactionsData: SelectTransactionsData,
    ): List<ListItem> =
        buildList {
            val affectedTransactions = selectTransactionsData.selectedTransactions
            // A section is left out together with its label when it has nothing to show, so an
            // empty selection adds no transactions header.
            if (affectedTransactions.isNotEmpty()) {
                add(SummaryLabelItemModel(summaryLabelType = SummaryLabelType.TRANSACTIONS))
                addAll(ChargebackOptionsBuilder.buildTransactionOptions(affectedTransactions))
            }

            // The card loss section depends only on a reason being set, yet its entries come from
            // the description and explanation. When neither condition holds, the result is empty.
            if (cardNotOwnedOptionData.cardNotOwnedReason != null) {
                add(SummaryLabelItemModel(summaryLabelType = SummaryLabelType.CARD_LOSS))
                addAll(ChargebackOptionsBuilder.buildCardNotOwnedOptions(cardNotOwnedOptionData, claimExplanationData))
            }
        }
}
