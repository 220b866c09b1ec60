/*
 * Creates a ChargebackEligibilityFetcher around the ChargebackServiceProvider that the given Koin
 * scope resolves.
 */
package app.di5

import app.banking.cache.ChargebackEligibilityFetcher
import chargeback2.ChargebackServiceProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class FactoryAdapterProvider : Function2<Scope, LegalUiState, ChargebackEligibilityFetcher> {
    override fun invoke(scope: Scope, params: LegalUiState): ChargebackEligibilityFetcher {
        // The lookup is by type only, with no qualifier or parameters, and it fails if no such
        // definition exists.
        return ChargebackEligibilityFetcher(
            scope.get<ChargebackServiceProvider>(null, null),
        )
    }
}
