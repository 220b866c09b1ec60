/*
 * Creates a ProductConfigurationService from the ConfigurationRepository and the
 * ProductGroupSettings, both resolved by type in the Koin scope in constructor order.
 */
package app.di5

import app.banking.cache.ConfigurationRepository
import app.product.ProductConfigurationService
import productgroup.ProductGroupSettings
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class ScopedPairProvider : Function2<Scope, LegalUiState, ProductConfigurationService> {
    override fun invoke(scope: Scope, params: LegalUiState): ProductConfigurationService {
        // The parameters holder is never read, so passing parameters at injection time cannot
        // change either dependency.
        return ProductConfigurationService(
            scope.get<ConfigurationRepository>(null, null),
            scope.get<ProductGroupSettings>(null, null),
        )
    }
}
