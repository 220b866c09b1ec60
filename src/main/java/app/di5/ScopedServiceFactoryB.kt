/*
 * Builds a CardTransactionCache from CardServices, a TransactionCache and a SchedulerProvider
 * found in the scope, and ignores the call parameters.
 */
package app.di5

import app.banking.cache.CardTransactionCache
import app.card.api.CardServices
import app.cache.TransactionCache
import app.scheduling.SchedulerProvider
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class ScopedServiceFactoryB :
    Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        // cardService receives the CardServices binding and transactionCache the TransactionCache
        // one, and no lookup uses a qualifier.
        return CardTransactionCache(
            cardService = scope.get(CardServices::class, null, null),
            transactionCache = scope.get(TransactionCache::class, null, null),
            schedulerProvider = scope.get(SchedulerProvider::class, null, null),
        )
    }
}
