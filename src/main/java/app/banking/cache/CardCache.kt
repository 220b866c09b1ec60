/*
 * Card cache keyed by card Id. It loads debit and credit cards from the card service into the
 * store through the AbstractCache flow, and it also offers an uncached lookup filtered by type and
 * portfolio.
 */
package app.banking.cache

import app.card.api.CardServices
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.card.internal.model.request.TypeFilter
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.core.model.common.PortfolioFilter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The store's type is written fully qualified because this class shares the simple name CardCache.
 */
class CardCache(
    private val cardApi: CardServices,
    cardStore: app.cache.CardCache,
    schedulerProvider: SchedulerProvider
) : AbstractCache<Id, com.solvevia.banking.api.card.model.Card>(
    cardStore, schedulerProvider
) {

    override fun fetchAll(): Single<List<Card>> {
        return cardApi.cardService.getCards(
            typeFilter = listOf(TypeFilter.DEBIT_CARD, TypeFilter.CREDIT_CARD)
        )
    }

    /**
     * Calls getCards without filters, then scans the result for a matching id; firstOrError fails
     * with NoSuchElementException when no card matches.
     */
    override fun fetchOne(key: Id): Single<Card> {
        return cardApi.cardService.getCards()
            .flatMapObservable { Observable.fromIterable(it) }
            .filter { it.id == key }
            .firstOrError()
    }

    /**
     * The result is not written to the store, and a null portfolioFilter is passed through
     * unchanged.
     */
    fun fetchOneByType(key: Id, typeFilter: TypeFilter, portfolioFilter: PortfolioFilter?): Single<Card> {
        return cardApi.cardService.getCards(
            portfolioFilter = portfolioFilter,
            typeFilter = listOf(typeFilter)
        )
            .flatMapObservable { Observable.fromIterable(it) }
            .filter { it.id == key }
            .firstOrError()
    }

    override fun keyOf(value: Card): Id {
        return value.id
    }

}
