/*
 * Builds the list state for the screen that asks whether to charge back the full or a partial
 * amount. It does this once, at construction. The list starts with a header item that holds the
 * optional description and the amount formatted in its own currency code. Two option items follow,
 * one for the full amount and one for the partial amount. The state sits in a MutableStateFlow
 * that a Compose screen collects.
 */
package chargeback.presentation.amount

import app.banking.support.formatCurrency
import app.base.DisposableViewModel
import strings.CardLossReasonStrings
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.chargeback.presentation.amount.model.ChargebackPartialAmountHeaderItem
import com.solvevia.banking.chargeback.presentation.amount.model.ChargebackPartialAmountItem
import ui.listitem.ItemListBuilder
import kotlinx.coroutines.flow.MutableStateFlow
import adapter.ListItem

class ChargebackInstructionViewModel(amount:Amount, description:String?) : DisposableViewModel() {
    /**
     * The initial value is computed inside the property initializer, so the list exists before any
     * collector subscribes.
     */
    private val state = MutableStateFlow(buildInstructionState(amount, description))
    val stateInstructionState: MutableStateFlow<ChargeBackInstructionState>
        get() = state

    data class ChargeBackInstructionState(
        val chargebackPartialAmountList: List<ListItem> = listOf()
    )

    private fun buildInstructionState(amount: Amount, description: String?): ChargeBackInstructionState {
        val formattedAmount = amount.let {
            it.value.formatCurrency(it.currencyCode)
        }
        /**
         * The header is prepended outside ItemListBuilder.build, so only the two option items pass
         * through the builder.
         */
        return ChargeBackInstructionState(
            listOf(ChargebackPartialAmountHeaderItem(description, formattedAmount)) +
                ItemListBuilder.build(
                    listOf(
                        ChargebackPartialAmountItem(
                            ChargebackPartialAmountItem.Type.FULL_AMOUNT,
                            CardLossReasonStrings.fullAmount
                        ),
                        ChargebackPartialAmountItem(
                            ChargebackPartialAmountItem.Type.PARTIAL_AMOUNT,
                            CardLossReasonStrings.partialAmount
                        )
                    )
                )
        )
    }
}
