/*
 * Builds an ExecutionDayHelper for Koin.
 */
package app.broker.di

import zenvirix.ExecutionDayHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates ExecutionDayHelper.
 */
internal class StoreDefinition : (Scope, ParametersHolder) -> ExecutionDayHelper {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): ExecutionDayHelper {
        // The helper needs no dependencies, so neither the scope nor the parameters are used.
        return ExecutionDayHelper()

    }
}
