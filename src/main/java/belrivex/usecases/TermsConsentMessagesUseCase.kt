/*
 * Fetches the terms consent messages as a Single by handing the repository's Single on unchanged,
 * with no mapping or error handling.
 */
package belrivex.usecases

import app.banking.cache.TermsConsentRepository
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.base.messages.domain.TermsConsentMessage

class TermsConsentMessagesUseCase(
    private val consentRequestRepository: TermsConsentRepository
) {
    fun getTermsConsentMessages(): I_2<List<TermsConsentMessage>> =
        consentRequestRepository.getTermsConsentMessages()
}
