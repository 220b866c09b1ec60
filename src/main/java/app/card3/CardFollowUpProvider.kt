/*
 * Maps a card id to its follow-up card id from the card control repository; an unknown card or a
 * missing follow-up gives an empty string.
 */
package app.card3

import app.card.CardControlRepository
import app.products2.CardNumberProvider
import com.solvevia.banking.api.core.model.common.Identifier
import compose.Keep2

@Keep2
class CardFollowUpProvider(private val cardControlRepository: CardControlRepository) : CardNumberProvider {
    override fun getCardNumber(cardId: Identifier): String =
        cardControlRepository.getCard(cardId)?.followUpCardId ?: ""
}
