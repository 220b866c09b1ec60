/*
 * Declares the card operations: listing cards, reading and updating a card's countries, category
 * controls and credential lookup, and listing ISO countries. All calls except
 * getIsoRecognizedCountries return an RxJava Single, and that one returns a plain list.
 */
package app.card.api

import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.card.internal.model.CredentialLookupId
import com.solvevia.banking.api.card.internal.model.request.TypeFilter
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.card.model.CategoryControl
import com.solvevia.banking.api.card.model.Country
import com.solvevia.banking.api.card.model.CredentialLookup
import com.solvevia.banking.api.card.model.CredentialLookupUpdate
import com.solvevia.banking.api.card.model.IsoRecognizedCountry
import com.solvevia.banking.api.core.model.common.Id as Id_2
import com.solvevia.banking.api.core.model.common.PortfolioFilter
import org.threeten.bp.LocalDate

interface CardApi {
    companion object FilterDefaults {
        /**
         * Computed once, when the companion is first initialized, as 45 days before that day. It
         * stays fixed for the life of the process and does not move when the calendar date
         * changes.
         */
        val defaultFilterBlockedSince: LocalDate = LocalDate.now().minusDays(45)
    }

    fun getCardCountries(cardId: Id_2): I_2<List<Country>>

    fun getCredentialLookup(cardId: Id_2): I_2<CredentialLookup>

    fun updateCredentialLookup(
        cardId: Id_2,
        credentialLookupId: CredentialLookupId
    ): I_2<CredentialLookupUpdate>

    /**
     * With no arguments this asks for credit cards only, with no portfolio filter and the fixed
     * blocked-since cutoff from FilterDefaults.
     */
    fun getCards(
        filterBlockedSince: LocalDate = FilterDefaults.defaultFilterBlockedSince,
        portfolioFilter: PortfolioFilter? = null,
        typeFilter: List<TypeFilter> = listOf(TypeFilter.CREDIT_CARD)
    ): I_2<List<Card>>

    /**
     * Retrieve the list of category controls for the given card ID.
     */

    fun getCategoryControls(cardId: Id_2): I_2<List<CategoryControl>>
    fun updateCategoryControls(
        cardId: Id_2,
        categories: List<CategoryControl>
    ): I_2<List<CategoryControl>>

    fun updateCardCountries(
        cardId: Id_2,
        countries: List<Country>
    ): I_2<List<Country>>

    /**
     * Provides the list of ISO recognised countries.
     */
    fun getIsoRecognizedCountries(): List<IsoRecognizedCountry>
}
