/*
 * Constructs a new CountdownController on each invocation and ignores both the Koin scope and the
 * parameters holder.
 */
package app.di5

import app.countdown.CountdownController
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class FactoryPlainProvider : Function2<Scope, LegalUiState, CountdownController> {
    override fun invoke(scope: Scope, params: LegalUiState): CountdownController {
        return CountdownController()
    }
}
