/*
 * Builds a new RegulatoryDocumentApi on each call from one dependency resolved out of the scope;
 * parameters are ignored.
 */
package app.broker.di

import broker.service.RegulatoryDocumentApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TaxServiceDefinition : (Scope, ParametersHolder) -> RegulatoryDocumentApi {
    override fun invoke(s: Scope, p2: ParametersHolder): RegulatoryDocumentApi {
        return RegulatoryDocumentApi(s.get())
    }
}
