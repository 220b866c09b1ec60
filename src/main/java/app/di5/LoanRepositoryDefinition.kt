/*
 * Builds a LoanRepository from three scope lookups (loans API, loan store and scheduler provider),
 * each matched by its parameter type.
 */
package app.di5

import app.banking.cache.LoanRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoanRepositoryDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = LoanRepository(
        loansApi = scope.get(),
        loanStore = scope.get(),
        schedulerProvider = scope.get()
    )
}
