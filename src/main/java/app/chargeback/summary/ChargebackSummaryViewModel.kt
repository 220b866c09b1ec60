/*
 * Holds the rows of the summary screen, built by FlowSummaryMapper from the flow state fixed at
 * construction plus the given flow data. The list is built in full at construction and again on
 * each refreshItems call.
 */
package app.chargeback.summary

import app.base.DisposableViewModel
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import chargeback.flow.ChargebackFlowData
import chargeback.flow.ChargebackFlowState
import chargeback.summary.FlowSummaryMapper
import adapter.ListItem

class ChargebackSummaryViewModel(
    private val flowState: ChargebackFlowState,
    flowData: ChargebackFlowData
) : DisposableViewModel() {

    var items: SnapshotStateList<ListItem> = buildItems(flowState, flowData).toMutableStateList()
        private set

    private fun buildItems(flowState: ChargebackFlowState, flowData: ChargebackFlowData) =
        FlowSummaryMapper.map(flowState, flowData)

    /**
     * Replaces the whole list with a newly built one instead of editing it in place. The flow
     * state from construction is reused, and only the data changes.
     */
    fun refreshItems(flowData: ChargebackFlowData) {
        items = buildItems(flowState, flowData).toMutableStateList()
    }
}
