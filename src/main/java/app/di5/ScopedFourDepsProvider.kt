/*
 * Builds a ProductTypesResolver from four scope lookups: the account repository, the card cache,
 * the broker account cache and the loan repository, passed by position in that order.
 */
package app.di5

import app.banking.cache.AccountRepository
import app.banking.cache.BrokerAccountCache
import app.banking.cache.CardCache
import app.banking.cache.LoanRepository
import app.products2.ProductTypesResolver
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class ScopedFourDepsProvider : Function2<Scope, LegalUiState, ProductTypesResolver> {
    override fun invoke(scope: Scope, params: LegalUiState): ProductTypesResolver {
        // Each lookup fails if its type is not registered, so all four definitions must be
        // reachable from this scope.
        return ProductTypesResolver(
            scope.get<AccountRepository>(null, null),
            scope.get<CardCache>(null, null),
            scope.get<BrokerAccountCache>(null, null),
            scope.get<LoanRepository>(null, null),
        )
    }
}
