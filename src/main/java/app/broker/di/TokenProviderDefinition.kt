/*
 * Builds a new PerformanceFormatter on top of the AmountFormatter resolved from the Koin scope.
 */
package app.broker.di

import app.broker.format.AmountFormatter
import app.broker.format.PerformanceFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TokenProviderDefinition : (Scope, ParametersHolder) -> PerformanceFormatter {
    override fun invoke(s: Scope, p2: ParametersHolder): PerformanceFormatter {
        // The explicit type argument ties this lookup to the AmountFormatter binding.
        return PerformanceFormatter(s.get<AmountFormatter>())
    }
}
