/*
 * Maps a card-not-owned reason onto the chargeback possession state: LOST, STOLEN and NOT_RECEIVED
 * map one to one, while null or any other reason yields IN_POSSESSION.
 */
package chargeback.support

import app.zenvotro.model.CardNotOwnedReason
import com.solvevia.banking.api.chargeback.model.DebitCardCardHolderPossessionState

/**
 * Utility method to translate [CardNotOwnedReason] to [DebitCardCardHolderPossessionState].
 */
fun toPossessionState(reason: CardNotOwnedReason?) = when (reason) {
    CardNotOwnedReason.LOST -> DebitCardCardHolderPossessionState.CARD_LOST
    CardNotOwnedReason.STOLEN -> DebitCardCardHolderPossessionState.CARD_STOLEN
    CardNotOwnedReason.NOT_RECEIVED -> DebitCardCardHolderPossessionState.CARD_NOT_RECEIVED
    else -> DebitCardCardHolderPossessionState.IN_POSSESSION
}
