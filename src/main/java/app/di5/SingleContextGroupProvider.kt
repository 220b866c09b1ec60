/*
 * Builds an ApiUtilHolder from the Android Context and the SdkVersion, both resolved by type from
 * the Koin scope; the parameters are not used.
 */
package app.di5

import android.content.Context
import app.banking.support.SdkVersion
import app.customtabs.ApiUtilHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class SingleContextGroupProvider : Function2<Scope, LegalUiState, ApiUtilHolder> {
    override fun invoke(scope: Scope, params: LegalUiState): ApiUtilHolder {
        return ApiUtilHolder(
            scope.get<Context>(null, null),
            scope.get<SdkVersion>(null, null),
        )
    }
}
