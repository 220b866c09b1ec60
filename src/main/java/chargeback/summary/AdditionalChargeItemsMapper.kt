/*
 * Builds the ordered summary rows for an additional-charge chargeback claim from the shared flow
 * state and this flow's data. FlowSummaryMapper calls map for this flow type. Each section is a
 * label row followed by content from ChargebackOptionsBuilder, FileItemsMapper or an entry model.
 */
package chargeback.summary

import resources.CardLossStrings
import adapter.ListItem
import app.banking.support.formatNumericDate
import app.text3.ofValue
import chargeback.flow.ChargebackFlowData
import chargeback.flow.ChargebackFlowState
import chargeback5.ChargebackOptionsBuilder
import summary.SummaryEntryItemModel
import summary.SummaryLabelItemModel
import summary.SummaryLabelType

internal object AdditionalChargeItemsMapper : Marker<ChargebackFlowData.AdditionalChargeFlow> {

  fun map(
    flowState: ChargebackFlowState,
    flowData: ChargebackFlowData.AdditionalChargeFlow
  ): List<ListItem> {
    val mutableItems = mutableListOf<ListItem>()

    mutableItems.add(ChargebackOptionsBuilder.buildCardNotOwnedTransaction(flowState))

    // The partial-amount section appears only when a partial amount was entered. When it is null,
    // both its label row and its amount row are skipped.
    flowData.partialAmountData.partialAmount?.let {
      mutableItems.add(SummaryLabelItemModel(summaryLabelType = SummaryLabelType.PARTIAL_AMOUNT))
      mutableItems.add(
        ChargebackOptionsBuilder.buildAmountOption(it, flowState.transactionData?.description)
      )
    }

    mutableItems.add(
      SummaryLabelItemModel(summaryLabelType = SummaryLabelType.ADDITIONAL_CHARGE_REASON)
    )
    mutableItems.add(
      ChargebackOptionsBuilder.buildReasonOption(flowData.reasonData)
    )

    mutableItems.add(
      SummaryLabelItemModel(summaryLabelType = SummaryLabelType.ADDITIONAL_CHARGE_EXPLANATION)
    )
    mutableItems.add(
      ChargebackOptionsBuilder.buildClaimExplanationOption(flowData.claimExplanationData)
    )
    // File sections are added only for non-empty lists, because mapFiles always adds its own label
    // row.
    flowData.claimExplanationData.files.takeIf { it.isNotEmpty() }?.let {
      mutableItems.addAll(
        FileItemsMapper.mapFiles(it, SummaryLabelType.ADDITIONAL_CHARGE_EXPLANATION_FILES)
      )
    }

    mutableItems.add(
      SummaryLabelItemModel(summaryLabelType = SummaryLabelType.ADDITIONAL_CHARGE_CLARIFICATION_DATE)
    )
    // The clarification date is always shown, as a numeric date. It is read without a null check,
    // unlike the delivery date in the counterfeit mapper.
    mutableItems.add(
      SummaryEntryItemModel(
        labelResId = CardLossStrings.CLARIFICATION_DATE_LABEL,
        content = flowData.claimClarificationData.date.formatNumericDate().ofValue(),
      )
    )
    flowData.claimClarificationData.files.takeIf { it.isNotEmpty() }?.let {
      mutableItems.addAll(
        FileItemsMapper.mapFiles(it, SummaryLabelType.ADDITIONAL_CHARGE_CLARIFICATION_FILES)
      )
    }

    return mutableItems.toList()
  }
}
