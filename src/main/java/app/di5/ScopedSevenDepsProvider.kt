/*
 * Assembles a ProductListProvider from seven dependencies resolved by type in the Koin scope: the
 * product-types, account, card, broker-account and loan stores, a performance formatter and a
 * scheduler provider.
 */
package app.di5

import app.banking.cache.AccountRepository
import app.banking.cache.BrokerAccountCache
import app.banking.cache.CardCache
import app.banking.cache.LoanRepository
import app.banking.cache.UserProductTypesRepository
import app.broker.format.PerformanceFormatter
import app.products2.ProductListProvider
import app.scheduling.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class ScopedSevenDepsProvider : Function2<Scope, LegalUiState, ProductListProvider> {
    override fun invoke(scope: Scope, params: LegalUiState): ProductListProvider {
        // The arguments are positional and must stay in this order, and any one of them that is
        // not registered makes the whole construction fail.
        return ProductListProvider(
            scope.get<UserProductTypesRepository>(null, null),
            scope.get<AccountRepository>(null, null),
            scope.get<CardCache>(null, null),
            scope.get<BrokerAccountCache>(null, null),
            scope.get<PerformanceFormatter>(null, null),
            scope.get<LoanRepository>(null, null),
            scope.get<SchedulerProvider>(null, null),
        )
    }
}
