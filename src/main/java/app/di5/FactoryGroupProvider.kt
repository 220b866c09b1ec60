/*
 * Creates a TrackingKeyReporter around the TrackingService that the given Koin scope resolves by
 * type, with no qualifier or parameters.
 */
package app.di5

import app.tracking2.TrackingKeyReporter
import app.tracking2.TrackingService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as LegalUiState

internal class FactoryGroupProvider : Function2<Scope, LegalUiState, TrackingKeyReporter> {
    override fun invoke(scope: Scope, params: LegalUiState): TrackingKeyReporter {
        return TrackingKeyReporter(
            scope.get<TrackingService>(null, null),
        )
    }
}
