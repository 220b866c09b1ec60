/*
 * Builds SdkInitializer with a context and token manager, both resolved from the scope by their
 * parameter types.
 */
package app.di5

import app.ads.SdkInitializer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SdkInitializerDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = SdkInitializer(
        context = scope.get(),
        tokenManager = scope.get()
    )
}
