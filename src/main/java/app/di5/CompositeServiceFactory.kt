/*
 * Assembles RegulatoryUpdateFlows from the regulatory-update repository, the terms-consent
 * repository and the feature flags, all taken from the Koin scope with no qualifier.
 */
package app.di5

import app.banking.cache.RegulatoryUpdateRepository
import app.banking.cache.TermsConsentRepository
import app.feature.toggle.FeatureFlags
import app.product.RegulatoryUpdateFlows
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class CompositeServiceFactory : Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        // consentRequestRepository is filled with a TermsConsentRepository and
        // featureToggleService with FeatureFlags, and the parameters holder is unused.
        return RegulatoryUpdateFlows(
            regulatoryUpdateRepository = scope.get(RegulatoryUpdateRepository::class, null, null),
            consentRequestRepository = scope.get(TermsConsentRepository::class, null, null),
            featureToggleService = scope.get(FeatureFlags::class, null, null),
        )
    }
}
