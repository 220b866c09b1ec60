/*
 * Creates a GetProductBalanceUseCase backed by the ProductListProvider that the Koin scope
 * resolves by type, and ignores the parameters holder.
 */
package app.di5

import app.accounts.GetProductBalanceUseCase
import app.products2.ProductListProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class ScopedAdapterProvider : Function2<Scope, LegalUiState, GetProductBalanceUseCase> {
    override fun invoke(scope: Scope, params: LegalUiState): GetProductBalanceUseCase {
        return GetProductBalanceUseCase(
            scope.get<ProductListProvider>(null, null),
        )
    }
}
