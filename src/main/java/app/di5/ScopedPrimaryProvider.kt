/*
 * Builds a GiroAccountRefresher around the AccountRepository that the given Koin scope resolves,
 * and ignores the parameters holder on every call.
 */
package app.di5

import app.banking.cache.AccountRepository
import app.products2.GiroAccountRefresher
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class ScopedPrimaryProvider : Function2<Scope, LegalUiState, GiroAccountRefresher> {
    override fun invoke(scope: Scope, params: LegalUiState): GiroAccountRefresher {
        return GiroAccountRefresher(
            scope.get<AccountRepository>(null, null),
        )
    }
}
