/*
 * Reads ISO-recognized countries from the card service, with no caching.
 */
package app.banking.cache

import app.card.api.CardServices
import com.solvevia.banking.api.card.model.IsoRecognizedCountry

class CardRepository(private val cardApi: CardServices) {

    /**
     * The result is a plain list, not a reactive type, so it arrives synchronously on the calling
     * thread.
     */
    fun getRecognizedCountries(): List<IsoRecognizedCountry> = cardApi.cardService.getIsoRecognizedCountries()
}
