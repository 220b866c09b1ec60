/*
 * Builds the summary rows for an unauthorized transaction claim: the card-not-owned row followed
 * by the shared sections from ChargebackSectionsBuilder. It matches the police report mapper,
 * minus the report section.
 */
package chargeback.summary

import adapter.ListItem
import chargeback.flow.ChargebackFlowData
import chargeback.flow.ChargebackFlowState
import chargeback5.ChargebackOptionsBuilder
import chargeback5.ChargebackSectionsBuilder

internal object ReviewItemsMapper : Marker<ChargebackFlowData.UnauthorizedTransactionFlow> {

  fun map(
    flowState: ChargebackFlowState,
    flowData: ChargebackFlowData.UnauthorizedTransactionFlow
  ): List<ListItem> {
    val mutableItems = mutableListOf<ListItem>()

    mutableItems.add(ChargebackOptionsBuilder.buildCardNotOwnedTransaction(flowState))

    mutableItems.addAll(
      ChargebackSectionsBuilder.buildChargebackSections(
        flowData.cardNotOwnedOptionData, flowData.claimExplanationData, flowData.selectTransactionsData
      )
    )

    // Returns a read-only copy of the built list.
    return mutableItems.toList()
  }
}
