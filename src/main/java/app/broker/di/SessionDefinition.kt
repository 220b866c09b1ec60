/*
 * Builds an AmountFormatter for Koin without resolving anything from the scope.
 */
package app.broker.di

import app.broker.format.AmountFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates AmountFormatter.
 */
internal class SessionDefinition : (Scope, ParametersHolder) -> AmountFormatter {
    override fun invoke(scope: Scope, params: ParametersHolder): AmountFormatter {
        // Each call returns a fresh formatter with no arguments.
        return AmountFormatter()
    }
}
