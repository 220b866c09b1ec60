/*
 * Routes a chargeback flow's data to the mapper for its subtype and returns that mapper's summary
 * rows. Each branch smart-casts flowData to the concrete type its mapper expects.
 */
package chargeback.summary

import adapter.ListItem
import chargeback.flow.ChargebackFlowData
import chargeback.flow.ChargebackFlowState

internal object FlowSummaryMapper : Marker<ChargebackFlowData> {

  fun map(flowState: ChargebackFlowState, flowData: ChargebackFlowData): List<ListItem> {
    // Any subtype not listed here falls through to else and yields an empty summary, so a new flow
    // needs its own branch.
    return when (flowData) {
      is ChargebackFlowData.CounterfeitsSuspectedFlow -> {
        CounterfeitSuspectedItemsMapper.map(flowState, flowData)
      }

      is ChargebackFlowData.OtherReasonsFlow -> {
        EvidenceItemsMapper.map(flowState, flowData)
      }

      is ChargebackFlowData.UnauthorizedCashTransactionFlow -> {
        PoliceReportItemsMapper.map(flowState, flowData)
      }

      is ChargebackFlowData.UnauthorizedTransactionFlow -> {
        ReviewItemsMapper.map(flowState, flowData)
      }

      is ChargebackFlowData.CashPayoutIncompleteFlow -> {
        DescriptionItemsMapper.map(flowState, flowData)
      }

      is ChargebackFlowData.AdditionalChargeFlow -> {
        AdditionalChargeItemsMapper.map(flowState, flowData)
      }

      else -> emptyList()
    }
  }
}
