/*
 * Verifies a card PIN by submitting the card id and the encrypted PIN to the configured-card
 * repository, emitting the configured card that the repository returns.
 */
package app.card3

import app.card.ConfiguredCardRepository
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.selfservice.domain.ConfiguredCard
import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
class ConfiguredCardPinVerifier(
    private val cardConfigurationRepository: ConfiguredCardRepository,
) {
    fun verifyPin(cardId: String, encryptedPin: String): I_2<ConfiguredCard> {
        return cardConfigurationRepository.submitPin(cardId, encryptedPin)
    }
}
