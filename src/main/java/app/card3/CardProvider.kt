/*
 * Fetches one card by passing the card id, type filter and optional portfolio filter, which
 * defaults to null, straight to the card cache, and returns the cache's Single unchanged.
 */
package app.card3

import app.banking.cache.CardCache
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.card.internal.model.request.TypeFilter
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.core.model.common.PortfolioFilter
import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
class CardProvider(private val cardRepository: CardCache) {
    fun fetchCard(
        cardId: Identifier,
        typeFilter: TypeFilter,
        portfolioFilter: PortfolioFilter? = null,
    ): I_2<Card> =
        cardRepository.fetchOneByType(cardId, typeFilter, portfolioFilter)
}
