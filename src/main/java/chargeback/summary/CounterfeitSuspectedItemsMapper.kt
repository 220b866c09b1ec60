/*
 * Builds the summary rows for a counterfeit-suspected claim. The rows come in a fixed order: the
 * card-not-owned row, the delivery date, then the ordered-goods explanation and its files. After
 * that come the complaint about the goods and its location, with their files. Each section is a
 * label row followed by its content, and file sections appear only when files were attached.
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

internal object CounterfeitSuspectedItemsMapper : Marker<ChargebackFlowData.CounterfeitsSuspectedFlow> {

  fun map(
    flowState: ChargebackFlowState,
    flowData: ChargebackFlowData.CounterfeitsSuspectedFlow
  ): List<ListItem> {
    val mutableItems = mutableListOf<ListItem>()

    mutableItems.add(ChargebackOptionsBuilder.buildCardNotOwnedTransaction(flowState))

    mutableItems.add(SummaryLabelItemModel(summaryLabelType = SummaryLabelType.COUNTERFEIT_SUSPECTED_DELIVERY_DATE))
    // A null delivery date throws IllegalStateException rather than producing a row. This flow
    // must therefore reach the summary only after the date is set.
    mutableItems.add(
      SummaryEntryItemModel(
        labelResId = CardLossStrings.DELIVERY_DATE_LABEL,
        content = flowData.orderedGoodData.date
          ?.formatNumericDate()
          ?.ofValue()
          ?: throw IllegalStateException("Missing delivery date")
      )
    )

    mutableItems.add(SummaryLabelItemModel(summaryLabelType = SummaryLabelType.COUNTERFEIT_SUSPECTED_ORDERED))
    mutableItems.add(
      SummaryEntryItemModel(content = flowData.orderedGoodData.explanation.ofValue())
    )
    // The ordered-goods files come right after the ordered explanation and before the complaint
    // sections.
    flowData.orderedGoodData.files.takeIf { it.isNotEmpty() }?.let {
      mutableItems.addAll(
        FileItemsMapper.mapFiles(it, SummaryLabelType.COUNTERFEIT_SUSPECTED_ORDERED_DOCUMENTS)
      )
    }

    mutableItems.add(SummaryLabelItemModel(summaryLabelType = SummaryLabelType.COUNTERFEIT_SUSPECTED_COMPLAIN_GOODS))
    // The two complaint sections read the first and second explanation texts of complainGoodData,
    // each under its own label.
    mutableItems.add(
      SummaryEntryItemModel(content = flowData.complainGoodData.explanationData.text.ofValue())
    )
    mutableItems.add(SummaryLabelItemModel(summaryLabelType = SummaryLabelType.COUNTERFEIT_SUSPECTED_COMPLAIN_LOCATION))
    mutableItems.add(
      SummaryEntryItemModel(content = flowData.complainGoodData.secondExplanationData.text.ofValue())
    )
    flowData.complainGoodData.selectedFiles.takeIf { it.isNotEmpty() }?.let {
      mutableItems.addAll(
        FileItemsMapper.mapFiles(it, SummaryLabelType.COUNTERFEIT_SUSPECTED_COMPLAIN_DOCUMENTS)
      )
    }

    return mutableItems.toList()
  }
}
