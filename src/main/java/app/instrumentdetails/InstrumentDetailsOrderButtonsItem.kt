/*
 * Builds the order-buttons item for instrument details from a shared OrderButtonsState. The sell
 * button is hidden unless some position's custody is simple-tradable, and the AIP button is hidden
 * unless the instrument is eligible for an automatic investment plan. All other button states pass
 * through unchanged through copy.
 */
package app.instrumentdetails

import app.broker.mapping.isSimpleTradable
import app.instrument.OrderButtonsState
import ui.state.ControlState
import com.solvevia.banking.api.broker.model.legacybroker.InstrumentDetails
import com.solvevia.banking.api.broker.model.legacybroker.Position
import compose.Keep2

@Keep2
data class InstrumentDetailsOrderButtonsItem(
    val orderButtonsState: OrderButtonsState
) : InstrumentDetailsItem {
    companion object {
        fun create(
            positions: List<Position>,
            instrumentDetails: InstrumentDetails?,
            orderButtonsState: OrderButtonsState
        ): InstrumentDetailsOrderButtonsItem {
            // Example: one position with a simple-tradable custody keeps the given sell state, but
            // an empty list gives HIDDEN.
            val sellButtonState =
                if (hasCustodyPosition(positions)) orderButtonsState.sellButtonState else ControlState.HIDDEN

            // A null instrumentDetails, missing plan information or a null isEligible all fail the
            // == true check, so the button is HIDDEN.
            val aipButtonState =
                if (instrumentDetails?.automaticInvestmentPlanInformation?.isEligible == true) orderButtonsState.aipButtonState else ControlState.HIDDEN

            return InstrumentDetailsOrderButtonsItem(
                orderButtonsState.copy(
                    sellButtonState = sellButtonState,
                    aipButtonState = aipButtonState
                )
            )
        }

        private fun hasCustodyPosition(positions: List<Position>): Boolean {
            return positions.isNotEmpty() && positions.any { position ->
                position.custody.isSimpleTradable()
            }
        }
    }
}
