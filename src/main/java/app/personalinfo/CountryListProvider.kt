/*
 * Passes the recognized-country list straight through from the card repository, with no filtering
 * or caching.
 */
package app.personalinfo

import app.banking.cache.CardRepository
import com.solvevia.banking.api.card.model.IsoRecognizedCountry
import compose.Keep

@Keep
class CountryListProvider(private val repository: CardRepository) {

    fun getCountries(): List<IsoRecognizedCountry> =
        repository.getRecognizedCountries()
}
