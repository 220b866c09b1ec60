/*
 * Returns a newly constructed ProductSorter on each call and needs no dependencies from the scope
 * or the parameters.
 */
package app.di5

import productorder.ProductSorter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class FactoryEmptyProvider : Function2<Scope, LegalUiState, ProductSorter> {
    override fun invoke(scope: Scope, params: LegalUiState): ProductSorter {
        return ProductSorter()
    }
}
