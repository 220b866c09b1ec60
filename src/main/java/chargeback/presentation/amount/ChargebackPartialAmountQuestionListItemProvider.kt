/*
 * Routes each list item of the partial-amount screen to the composable for its type. A header item
 * gets the flow state and content padding. An option item gets the click callback.
 */
package chargeback.presentation.amount

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import chargeback.flow.ChargebackFlowState
import com.solvevia.banking.chargeback.presentation.amount.model.ChargebackPartialAmountHeaderItem
import com.solvevia.banking.chargeback.presentation.amount.model.ChargebackPartialAmountItem
import adapter.ListItem

internal object ChargebackPartialAmountQuestionListItemProvider {

    @Composable
    fun Provider(
        item: ListItem,
        contentPadding: PaddingValues,
        flowState: ChargebackFlowState,
        onItemClick: (ChargebackPartialAmountItem) -> Unit,
    ) {
        // Any other ListItem subtype throws, so the list may hold only the header and option types
        // that the view model produces.
        when (item) {
            is ChargebackPartialAmountHeaderItem -> ChargebackPartialAmountHeader(item, flowState, contentPadding)
            is ChargebackPartialAmountItem -> ChargebackInstructionItemView(item, onItemClick)
            else -> throw IllegalStateException("Invalid type")
        }
    }
}
