/*
 * Builds an MfaMethodProvider from an MfaMethodRepository and an AuthenticationService, both
 * resolved by type from the Koin scope in the order the constructor takes them, and ignores the
 * parameters holder.
 */
package app.di5

import app.banking.cache.MfaMethodRepository
import app.product.MfaMethodProvider
import com.solvevia.banking.base.security.authentication.AuthenticationService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class ScopedAuthProvider : Function2<Scope, LegalUiState, MfaMethodProvider> {
    override fun invoke(scope: Scope, params: LegalUiState): MfaMethodProvider {
        return MfaMethodProvider(
            scope.get<MfaMethodRepository>(null, null),
            scope.get<AuthenticationService>(null, null),
        )
    }
}
