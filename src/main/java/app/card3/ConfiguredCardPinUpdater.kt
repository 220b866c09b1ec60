package app.card3

import app.card.ConfiguredCardRepository
import bo.I_2
import com.solvevia.banking.api.selfservice.domain.ConfiguredCard
import H0.z_2

@z_2
class ConfiguredCardPinUpdater(
    private val cardConfigurationRepository: ConfiguredCardRepository,
) {
    /**
     * The pin arrives already encrypted and is forwarded unchanged; a null userId is passed on as
     * is.
     */
    fun changePin(cardId: String, userId: String?, encryptedPin: String): I_2<ConfiguredCard> {
        return cardConfigurationRepository.configureCard(cardId, userId, encryptedPin)
    }
}
