/*
 * Builds the summary rows for an incomplete cash payout claim: the card-not-owned row, an optional
 * partial amount, and the description text.
 */
package chargeback.summary

import adapter.ListItem
import chargeback.flow.ChargebackFlowData
import chargeback.flow.ChargebackFlowState
import chargeback5.ChargebackOptionsBuilder
import summary.SummaryLabelItemModel
import summary.SummaryLabelType

internal object DescriptionItemsMapper : Marker<ChargebackFlowData.CashPayoutIncompleteFlow> {

  fun map(
    flowState: ChargebackFlowState,
    flowData: ChargebackFlowData.CashPayoutIncompleteFlow,
  ): List<ListItem> {
    val mutableItems = mutableListOf<ListItem>()

    mutableItems.add(ChargebackOptionsBuilder.buildCardNotOwnedTransaction(flowState))

    // The partial-amount label and value are added together, and only when partialAmount is
    // non-null.
    flowData.partialAmountData.partialAmount?.let {
      mutableItems.add(SummaryLabelItemModel(summaryLabelType = SummaryLabelType.PARTIAL_AMOUNT))
      // The description passed here is transactionData's description field, or null when
      // transactionData is null.
      mutableItems.add(
        ChargebackOptionsBuilder.buildAmountOption(it, flowState.transactionData?.description)
      )
    }

    mutableItems.add(SummaryLabelItemModel(summaryLabelType = SummaryLabelType.DESCRIPTION))
    mutableItems.add(
      ChargebackOptionsBuilder.buildClaimExplanationOption(flowData.claimExplanationData)
    )

    return mutableItems.toList()
  }
}
