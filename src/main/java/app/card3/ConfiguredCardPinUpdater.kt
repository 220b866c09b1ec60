/*
 * Changes a card's PIN by passing the card id, the optional user id and the already encrypted PIN
 * to the configured-card repository, emitting the configured card it returns.
 */
package app.card3

import app.card.ConfiguredCardRepository
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.selfservice.domain.ConfiguredCard
import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
class ConfiguredCardPinUpdater(
    private val cardConfigurationRepository: ConfiguredCardRepository,
) {
    fun changePin(cardId: String, userId: String?, encryptedPin: String): I_2<ConfiguredCard> {
        return cardConfigurationRepository.configureCard(cardId, userId, encryptedPin)
    }
}
