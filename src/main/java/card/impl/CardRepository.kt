/*
 * Wraps a card service, converting its JSON:API-style resources into card, category-control,
 * country and credential-lookup models and exposing each result as an RxJava Single. Most list
 * calls follow one path: fetch, flatten the list into single items, convert each item, optionally
 * filter, then gather the items back into one list. Update calls first build request models from
 * domain values and then run the same response path. Country calls share CountryMapping both to
 * build requests and to remove its linked countries from every country response.
 */
package card.impl

import app.card.api.CardApi
import banking.card.api.CardApiService
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.card.internal.model.CategoryControlData
import com.solvevia.banking.api.card.internal.model.CountryControlData
import com.solvevia.banking.api.card.internal.model.CountryMapping
import com.solvevia.banking.api.card.internal.model.CredentialLookupId
import com.solvevia.banking.api.card.internal.model.CredentialLookupRequestData
import com.solvevia.banking.api.card.internal.model.CredentialLookupUpdateRequestData
import com.solvevia.banking.api.card.internal.model.CreditCardResponse
import com.solvevia.banking.api.card.internal.model.DebitCardResponse
import com.solvevia.banking.api.card.internal.model.request.TypeFilter
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.card.model.CategoryControl
import com.solvevia.banking.api.card.model.Country
import com.solvevia.banking.api.card.model.CredentialLookup
import com.solvevia.banking.api.card.model.CredentialLookupStatus
import com.solvevia.banking.api.card.model.CredentialLookupUpdate
import com.solvevia.banking.api.card.model.CredentialLookupUpdateRequest
import com.solvevia.banking.api.card.model.IsoRecognizedCountry
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.core.model.common.PortfolioFilter
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime as n_2
import org.threeten.bp.temporal.Temporal
import org.threeten.bp.temporal.ChronoUnit as b_2

/**
 * Holds no state of its own beyond the injected service, so each call maps to exactly one service
 * request.
 */
internal class CardRepository(
    private val cardApiService: CardApiService
) : CardApi {

    /**
     * A null portfolio filter is passed as null, and the type filters are joined with commas, so
     * two filters with values a and b are sent as "a,b".
     */
    override fun getCards(
        filterBlockedSince: LocalDate,
        portfolioFilter: PortfolioFilter?,
        typeFilter: List<TypeFilter>,
    ): Single<List<Card>> =
        cardApiService
            .getCards(portfolioFilter?.value, typeFilter.joinToString(",") { it.value })
            .toObservable()
            .flatMapIterable { it }
            .map {
                // Any type other than the credit-card value is treated as a debit card; if the
                // attributes are not a DebitCardResponse, the cast throws and the returned Single
                // errors.
                if (it.type == TypeFilter.CREDIT_CARD.value) {
                    (it.attributes as CreditCardResponse).toCreditCard(
                        id = it.id,
                        relationships = it.relationships
                    )
                } else {
                    (it.attributes as DebitCardResponse).toDebitCard(
                        id = it.id,
                        relationships = it.relationships
                    )
                }
            }
            .filter {
                // drops cards that were blocked before filterBlockedSince
                !it.blockedSince.isBlockedAfterFilter(filterBlockedSince)
            }
            .toList()

    /**
     * True only when the card was blocked longer ago than the filter date: blocked 10 days ago
     * against a filter 5 days ago gives 10 > 5, so the card is dropped, while a card blocked 3
     * days ago is kept; a null block date yields false, so never-blocked cards are kept.
     */
    private fun n_2?.isBlockedAfterFilter(filterBlockedSince: LocalDate) =
        this?.daysSinceBlocked()?.let { it > filterBlockedSince.daysSinceBlocked() } ?: false

    /**
     * Counts whole days from this moment to the current time; it is used both on the block time
     * and on the filter date so the two counts are comparable.
     */
    private fun Temporal.daysSinceBlocked() = b_2.DAYS.between(this,n_2.now())

    override fun getCategoryControls(cardId: Identifier): Single<List<CategoryControl>> =
        cardApiService
            .getCategoryControls(cardId.value)
            .toObservable()
            .flatMapIterable { it }
            .map {
                // Each returned id is converted back through CategoryControl.forValue, so the
                // result reflects what the service reports rather than the input.
                CategoryControl.forValue(it.id)
            }
            .toList()

    override fun updateCategoryControls(
        cardId: Identifier,
        categories: List<CategoryControl>,
    ): Single<List<CategoryControl>> =
        cardApiService
            .updateCategoryControls(
                cardId.value,
                categories.map {
                    // Each category is sent by its value as the id, with empty attributes; the
                    // response list, not the request, becomes the result.
                    JsonApiRequestModel(
                        id = it.value,
                        type = "categoryControl",
                        attributes = CategoryControlData()
                    )
                }
            )
            .toObservable()
            .flatMapIterable { it }
            .map {
                CategoryControl.forValue(it.id)
            }
            .toList()

    /**
     * Linked countries are filtered out before conversion, so the caller only sees countries that
     * are not in CountryMapping.linkedCountries.
     */
    override fun getCardCountries(cardId: Identifier): Single<List<Country>> {
        return cardApiService
            .getCountryControls(cardId.value)
            .toObservable()
            .flatMapIterable { it }
            .filter { !CountryMapping.linkedCountries.contains(it.id) }
            .map {
                CountryMapping.toCountry(it.id)
            }
            .toList()
    }

    /**
     * The list actually sent is the output of CountryMapping.linkCountries, and the response is
     * then stripped of linked countries, so the returned list can differ from the input list.
     */
    override fun updateCardCountries(cardId: Identifier, countries: List<Country>): Single<List<Country>> {
        val updateCountries = CountryMapping.linkCountries(countries)

        return cardApiService
            .updateCountryControls(
                cardId.value,
                updateCountries.map {
                    JsonApiRequestModel(
                        id = it.iso3Code,
                        type = "valraLia",
                        attributes = CountryControlData()
                    )
                }
            )
            .toObservable()
            .flatMapIterable { it }
            .filter { !CountryMapping.linkedCountries.contains(it.id) }
            .map {
                CountryMapping.toCountry(it.id)
            }
            .toList()
    }

    /**
     * Runs synchronously without the service: only codes present in both mapToContinent and
     * mapToIso3 become entries, and a code missing from mapToCountryCode still yields an entry,
     * with a blank country code.
     */
    override fun getIsoRecognizedCountries(): List<IsoRecognizedCountry> =
        CountryMapping.mapToContinent.mapNotNull { (code, continent) ->
            CountryMapping.mapToIso3[code]?.let { iso3Code ->
                IsoRecognizedCountry(
                    iso2Code = code,
                    iso3Code = iso3Code,
                    emojiCode = CountryMapping.mapToEmoji(code),
                    countryCode = CountryMapping.mapToCountryCode[code] ?: "",
                    continent = continent
                )
            }
        }

    /**
     * Each call creates a new lookup on the service, using the card id both in the path and as the
     * request body id.
     */
    override fun getCredentialLookup(cardId: Identifier): Single<CredentialLookup> =
        cardApiService
            .createCredentialLookup(
                cardId.value,
                JsonApiRequestModel(
                    id = cardId.value,
                    type = "credentialLookup",
                    attributes = CredentialLookupRequestData()
                )
            )
            .map { it.attributes.toCredentialLookup(it.id, it.relationships) }

    /**
     * The status sent is always PROCESSED, and the lookup id appears both in the path and in the
     * body.
     */
    override fun updateCredentialLookup(cardId: Identifier, credentialLookupId: CredentialLookupId): Single<CredentialLookupUpdate> =
        cardApiService
            .updateCredentialLookup(
                cardId.value,
                credentialLookupId.id,
                JsonApiRequestModel(
                    id = credentialLookupId.id,
                    type = "credentialLookup",
                    attributes = CredentialLookupUpdateRequestData.fromCredentialLookupUpdateRequest(CredentialLookupUpdateRequest(CredentialLookupStatus.PROCESSED))
                )
            )
            .map { it.attributes.toCredentialLookupUpdate(it.relationships) }

    companion object
}
