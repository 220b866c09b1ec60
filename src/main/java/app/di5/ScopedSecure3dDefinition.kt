/*
 * Builds Secure3dEnrollmentInteractor from eight scope lookups covering card, core and MFA
 * sources, preferences, tracking and scheduling; every one must resolve in the given scope, or
 * Koin throws before the interactor exists.
 */
package app.di5

import com.solvevia.banking.secure3d.domain.Secure3dEnrollmentInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ScopedSecure3dDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = Secure3dEnrollmentInteractor(
        cardApi = scope.get(),
        cardRepository = scope.get(),
        coreApi = scope.get(),
        fenbeVexService = scope.get(),
        mfaMethodsRepository = scope.get(),
        preferenceStore = scope.get(),
        schedulerProvider = scope.get(),
        trackingManager = scope.get()
    )
}
