/*
 * Exposes the partial amount header through a Provider entry point. It hands the flow state, input
 * state and change callback straight to ChargebackPartialAmountHeader.
 */
package chargeback.amount.input

import androidx.compose.runtime.Composable
import chargeback.flow.ChargebackFlowState
import com.solvevia.banking.chargeback.presentation.amount.model.ChargebackPartialAmountInputState

object ChargebackPartialAmountInputListItemProvider {

    @Composable
    fun Provider(
        flowState: ChargebackFlowState,
        state: ChargebackPartialAmountInputState,
        onPartialAmountValueChange: (newValue: String) -> Unit
    ) {
        ChargebackPartialAmountHeader(flowState, state, onPartialAmountValueChange)
    }
}
