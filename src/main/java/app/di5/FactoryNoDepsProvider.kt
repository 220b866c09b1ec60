/*
 * Returns a new TransactionListMapper each time it runs and reads nothing from the scope or the
 * parameters holder.
 */
package app.di5

import app.codes.TransactionListMapper
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class FactoryNoDepsProvider : Function2<Scope, LegalUiState, TransactionListMapper> {
    override fun invoke(scope: Scope, params: LegalUiState): TransactionListMapper {
        return TransactionListMapper()
    }
}
