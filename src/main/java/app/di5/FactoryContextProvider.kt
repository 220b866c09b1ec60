/*
 * Builds a DeepLinkNavigator from the Context that the Koin scope resolves and uses nothing from
 * the parameters holder.
 */
package app.di5

import android.content.Context
import app.navigation3.DeepLinkNavigator
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class FactoryContextProvider : Function2<Scope, LegalUiState, DeepLinkNavigator> {
    override fun invoke(scope: Scope, params: LegalUiState): DeepLinkNavigator {
        return DeepLinkNavigator(
            scope.get<Context>(null, null),
        )
    }
}
