/*
 * Creates a CardTransactionRefresher from the CardTransactionCache resolved by type in the Koin
 * scope; the parameters holder plays no part.
 */
package app.di5

import app.banking.cache.CardTransactionCache
import app.products2.CardTransactionRefresher
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class ScopedSecondaryProvider : Function2<Scope, LegalUiState, CardTransactionRefresher> {
    override fun invoke(scope: Scope, params: LegalUiState): CardTransactionRefresher {
        return CardTransactionRefresher(
            scope.get<CardTransactionCache>(null, null),
        )
    }
}
