/*
 * Reads consent requests and confirmations from the terms-consent service, and loads terms-consent
 * messages through a content query that ContentfulParser converts. Each method hands back a Single
 * with no caching.
 */
package app.banking.cache

import belrivex.TermsConsentProvider
import app.messages.contentful.ContentfulQueryFactory
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.belrivex.model.Consent
import com.solvevia.banking.api.belrivex.model.ConsentConfirmation
import com.solvevia.banking.base.messages.domain.ContentfulParser
import com.solvevia.banking.base.messages.domain.TermsConsentMessage
import io.reactivex.rxjava3.core.Single

class TermsConsentRepository(
    private val termsConsentApi: TermsConsentProvider,
    private val client: ContentfulQueryFactory,
    private val parser: ContentfulParser
) {

    fun getConsentConfirmation(consentRequestId: Identifier): Single<ConsentConfirmation> {
        return termsConsentApi.getService().getConsentConfirmation(consentRequestId)
    }

    /**
     * Fetches the confirmations for all given ids in one service call.
     */
    fun getConsentConfirmations(consentRequestIds: List<Identifier>): Single<List<ConsentConfirmation>> {
        return termsConsentApi.getService().getConsentConfirmations(consentRequestIds)
    }

    fun getConsents(): Single<List<Consent>> {
        return termsConsentApi.getService().getConsentRequests()
    }

    fun getTermsConsentMessages(): Single<List<TermsConsentMessage>> {
        // fromCallable defers the query until subscription and turns anything it throws into an
        // error for subscribers. The parser then maps the query result into messages.
        return Single.fromCallable { client.createQuery("dkbAppTermsAndConditions").all() }
            .map(parser::toTermsConsentMessage)
    }
}
