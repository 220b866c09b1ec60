package app.card3

import app.card.ConfiguredCardRepository
import bo.I_2
import com.solvevia.banking.api.selfservice.domain.ConfiguredCard
import H0.z_2

@z_2
class ConfiguredCardPinVerifier(
    private val cardConfigurationRepository: ConfiguredCardRepository,
) {
    /**
     * Submits the encrypted pin exactly as given; no encryption or check happens in this class.
     */
    fun verifyPin(cardId: String, encryptedPin: String): I_2<ConfiguredCard> {
        return cardConfigurationRepository.submitPin(cardId, encryptedPin)
    }
}
