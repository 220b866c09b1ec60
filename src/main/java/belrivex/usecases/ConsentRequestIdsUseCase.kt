/*
 * Loads consent confirmations for request ids and keeps only completion or failure.
 */
package belrivex.usecases

import app.banking.cache.TermsConsentRepository
import com.solvevia.banking.api.core.model.common.Identifier
import io.reactivex.rxjava3.core.Completable

class ConsentRequestIdsUseCase(
    private val consentRequestRepository: TermsConsentRepository
) {
    /**
     * Exactly one id uses the single lookup; any other count, including zero, goes through the
     * batch call.
     */
    fun loadConsentRequests(consentRequestIds: List<Identifier>): Completable =
        if (consentRequestIds.size == 1) {
            consentRequestRepository.getConsentConfirmation(consentRequestIds.first())
                .ignoreElement()
        } else {
            consentRequestRepository.getConsentConfirmations(consentRequestIds).ignoreElement()
        }
}
