/*
 * Builds the summary rows for an unauthorized cash transaction claim: the card-not-owned row, a
 * police report section, then the shared chargeback sections from ChargebackSectionsBuilder. The
 * private mapPoliceReport turns the report into entry rows, and map places them under a report
 * label.
 */
package chargeback.summary

import resources.CardLossStrings
import adapter.ListItem
import ui.listitem.build
import app.banking.support.formatNumericDate
import app.police.PoliceReportData
import app.text3.ofValue
import chargeback.flow.ChargebackFlowData
import chargeback.flow.ChargebackFlowState
import chargeback5.ChargebackOptionsBuilder
import chargeback5.ChargebackSectionsBuilder
import summary.SummaryEntryItemModel
import summary.SummaryLabelItemModel
import summary.SummaryLabelType

internal object PoliceReportItemsMapper : Marker<ChargebackFlowData.UnauthorizedCashTransactionFlow> {

  private fun mapPoliceReport(policeReportData: PoliceReportData): List<SummaryEntryItemModel> {
    val mutableItems = mutableListOf<SummaryEntryItemModel>()

    // A missing report date throws IllegalStateException, so the report must be complete before
    // the summary is built. The report ID is always shown.
    mutableItems.add(
      SummaryEntryItemModel(
        labelResId = CardLossStrings.REPORT_DATE_LABEL,
        content = policeReportData.reportDate?.formatNumericDate()?.ofValue()
          ?: throw IllegalStateException("Missing Value"),
      )
    )
    mutableItems.add(
      SummaryEntryItemModel(
        labelResId = CardLossStrings.REPORT_ID_LABEL,
        content = policeReportData.reportId.ofValue(),
      )
    )
    // The contact and phone rows are optional: a null value or an empty string drops the row.
    policeReportData.policeContact?.takeIf { it.isNotEmpty() }?.let {
      mutableItems.add(
        SummaryEntryItemModel(
          labelResId = CardLossStrings.POLICE_CONTACT_LABEL,
          content = it.ofValue(),
        )
      )

    }
    policeReportData.policePhoneNumber?.takeIf { it.isNotEmpty() }?.let {
      mutableItems.add(
        SummaryEntryItemModel(
          labelResId = CardLossStrings.POLICE_PHONE_NUMBER_LABEL,
          content = it.ofValue(),
        )
      )
    }

    return mutableItems.toList().build()
  }

  fun map(
    flowState: ChargebackFlowState,
    flowData: ChargebackFlowData.UnauthorizedCashTransactionFlow
  ): List<ListItem> {
    val mutableItems = mutableListOf<ListItem>()

    mutableItems.add(ChargebackOptionsBuilder.buildCardNotOwnedTransaction(flowState))

    mutableItems.add(SummaryLabelItemModel(summaryLabelType = SummaryLabelType.REPORT))
    mutableItems.addAll(mapPoliceReport(flowData.policeReportData))

    // The card-not-owned option, the claim explanation and the selected transactions go to the
    // shared section builder in that argument order. ReviewItemsMapper makes the same call.
    mutableItems.addAll(
      ChargebackSectionsBuilder.buildChargebackSections(
        flowData.cardNotOwnedOptionData, flowData.claimExplanationData, flowData.selectTransactionsData
      )
    )

    return mutableItems.toList()
  }
}
