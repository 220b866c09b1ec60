package chargeback.reason.ui

import adapter.ListItem
import app.base.DisposableViewModel
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import chargeback.flow.ChargebackFlowState
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonHeaderItem
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ui.listitem.ItemListBuilder

/**
 * The rows of the reason screen: the transaction header, then the reasons to choose from. In the
 * post-Northstar flow the reasons follow the flow's current reason (the top list, then its
 * follow-up lists); in edit mode the top list is offered again. Otherwise the default list is shown.
 */
internal class ChargebackReasonViewModel(
    flowState: ChargebackFlowState,
    featureFlags: FeatureFlags,
    isEditMode: Boolean,
) : DisposableViewModel() {

    private val mutableState = MutableStateFlow(buildItems(flowState, featureFlags, isEditMode))

    val state: StateFlow<List<ListItem>> = mutableState.asStateFlow()

    private fun buildItems(flowState: ChargebackFlowState, featureFlags: FeatureFlags, isEditMode: Boolean): List<ListItem> {
        val transaction = checkNotNull(flowState.transactionData) { "Missing transaction" }
        val isCash = transaction.isCashTransaction
        val isOtherReasonsNative = featureFlags.isEnabled(FeatureToggle.CHARGE_BACK_OTHER_REASON_NATIVE)
        val reasons = if (featureFlags.isEnabled(FeatureToggle.CHARGE_BACK_FLOW_POST_NORTHSTAR)) {
            val reason = if (isEditMode) Reason.Unknown else flowState.reason
            ChargebackReasonItemFactory.getReasonItems(isCash, reason, isOtherReasonsNative)
        } else {
            ChargebackReasonItemFactory.getDefaultReasonItems(isCash, isOtherReasonsNative)
        }
        return listOf(ChargebackReasonHeaderItem(transaction.amount, transaction.description)) + ItemListBuilder.build(reasons)
    }
}
