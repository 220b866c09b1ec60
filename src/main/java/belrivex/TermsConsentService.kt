/*
 * Reactive consent operations: fetching confirmations for several consent request IDs or for one,
 * and listing consent requests for a portfolio filter, which has a default value.
 */
package belrivex

import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.core.model.common.PortfolioFilter
import com.solvevia.banking.api.belrivex.model.Consent
import com.solvevia.banking.api.belrivex.model.ConsentConfirmation

interface TermsConsentService {

    fun getConsentConfirmations(consentRequestIds: List<Id>): Single<List<ConsentConfirmation>>

    fun getConsentConfirmation(consentRequestId: Id): Single<ConsentConfirmation>

    fun getConsentRequests(portfolioFilter: PortfolioFilter = PortfolioFilter.DKB): Single<List<Consent>>
}
