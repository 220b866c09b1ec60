/*
 * Builds the summary rows for an other-reasons claim: the card-not-owned row, an optional partial
 * amount, the description, and any evidence files under an evidence label.
 */
package chargeback.summary

import adapter.ListItem
import chargeback.flow.ChargebackFlowData
import chargeback.flow.ChargebackFlowState
import chargeback5.ChargebackOptionsBuilder
import summary.SummaryLabelItemModel
import summary.SummaryLabelType

internal object EvidenceItemsMapper : Marker<ChargebackFlowData.OtherReasonsFlow> {

  fun map(
    flowState: ChargebackFlowState,
    flowData: ChargebackFlowData.OtherReasonsFlow,
  ): List<ListItem> {
    val mutableItems = mutableListOf<ListItem>()

    mutableItems.add(ChargebackOptionsBuilder.buildCardNotOwnedTransaction(flowState))

    flowData.partialAmountData.partialAmount?.let {
      mutableItems.add(SummaryLabelItemModel(summaryLabelType = SummaryLabelType.PARTIAL_AMOUNT))
      // This flow passes transactionDescription, not description, to the amount row. The value is
      // null when there is no transaction data.
      mutableItems.add(
        ChargebackOptionsBuilder.buildAmountOption(it, flowState.transactionData?.transactionDescription)
      )
    }

    mutableItems.add(SummaryLabelItemModel(summaryLabelType = SummaryLabelType.DESCRIPTION))
    mutableItems.add(
      ChargebackOptionsBuilder.buildClaimExplanationOption(flowData.claimExplanationData)
    )
    // An empty file list adds nothing, not even the evidence label.
    flowData.claimExplanationData.files.takeIf { it.isNotEmpty() }?.let {
      mutableItems.addAll(FileItemsMapper.mapFiles(it, SummaryLabelType.EVIDENCE))
    }

    return mutableItems.toList()
  }
}
