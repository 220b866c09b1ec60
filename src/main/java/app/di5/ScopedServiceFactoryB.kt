package app.di5

import app.banking.cache.CardTransactionCache
import app.card.api.CardServices
import app.cache.TransactionCache
import app.scheduling.SchedulerProvider
import cy.b_2
import Yx.a_2

class ScopedServiceFactoryB :
    Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        // Here SchedulerProvider comes last, unlike ScopedServiceFactoryA, where it is second.
        return CardTransactionCache(
            cardService = scope.f(CardServices::class, null, null),
            transactionCache = scope.f(TransactionCache::class, null, null),
            schedulerProvider = scope.f(SchedulerProvider::class, null, null),
        )
    }
}
