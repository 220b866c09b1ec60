/*
 * Builds TotalBalanceHelper with no arguments, so this definition reads nothing from the scope or
 * parameters.
 */
package app.di5

import com.solvevia.banking.accounts.domain.TotalBalanceHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TotalBalanceHelperDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = TotalBalanceHelper()
}
