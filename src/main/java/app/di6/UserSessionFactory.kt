/*
 * Builds a DigitalAgentService for a Koin definition, taking its provider from the given scope and
 * ignoring the parameters.
 */
package app.di6

import renbetec.DigitalAgentService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UserSessionFactory : Function2<Scope, ParametersHolder, DigitalAgentService> {
  override fun invoke(scope: Scope, params: ParametersHolder): DigitalAgentService {
    return DigitalAgentService(
      provider = scope.get(),
    )
  }
}
