/*
 * Flow step data for the card not owned screen: the chosen reason, null when none is chosen, and
 * its description. EMPTY holds no reason and empty text.
 */
package app.zenvotro.model

import app.text3.Text
import chargeback.flow.FlowStepData as ScreenData

data class CardNotOwnedOptionData(
    val cardNotOwnedReason: CardNotOwnedReason?,
    val description: Text,
) : ScreenData {
    companion object {
        val EMPTY = CardNotOwnedOptionData(
            cardNotOwnedReason = null,
            description = Text.empty()
        )
    }
}
