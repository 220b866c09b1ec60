/*
 * Builds an AccessStateProvider for a Koin definition, taking its repository and feature toggle
 * service from the given scope and ignoring the parameters.
 */
package app.di6

import access.AccessStateProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SessionStateFactory : Function2<Scope, ParametersHolder, AccessStateProvider> {
  override fun invoke(scope: Scope, params: ParametersHolder): AccessStateProvider {
    return AccessStateProvider(
      repository = scope.get(),
      featureToggleService = scope.get(),
    )
  }
}
