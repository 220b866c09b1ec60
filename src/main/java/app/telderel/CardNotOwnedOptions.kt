/*
 * Builds the fixed list of reasons a customer can give for no longer having a card: lost, stolen
 * or not received, each with its description text.
 */
package app.telderel

import app.zenvotro.model.CardNotOwnedOptionItemModel
import app.zenvotro.model.CardNotOwnedReason
import strings.CardLossReasonStrings as CardLossStrings
import ui.listitem.GroupPosition
import app.text3.Text

internal object CardNotOwnedOptions {
    /**
     * The group positions FIRST, MIDDLE and LAST follow the list order, so a new reason at the end
     * means moving LAST to it.
     */
    fun createOptions(): List<CardNotOwnedOptionItemModel> = listOf(
        CardNotOwnedOptionItemModel(cardNotOwnedReason = CardNotOwnedReason.LOST, description = Text.Res(id = CardLossStrings.lostReason), groupPosition = GroupPosition.FIRST),
        CardNotOwnedOptionItemModel(cardNotOwnedReason = CardNotOwnedReason.STOLEN, description = Text.Res(id = CardLossStrings.stolenReason), groupPosition = GroupPosition.MIDDLE),
        CardNotOwnedOptionItemModel(cardNotOwnedReason = CardNotOwnedReason.NOT_RECEIVED, description = Text.Res(id = CardLossStrings.notReceivedReason), groupPosition = GroupPosition.LAST),
    )
}
