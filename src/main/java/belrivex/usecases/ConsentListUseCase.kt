/*
 * Exposes the repository's consent list as an RxJava Single, passing it through without mapping or
 * scheduling.
 */
package belrivex.usecases

import app.banking.cache.TermsConsentRepository
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.belrivex.model.Consent

class ConsentListUseCase(
    private val consentRequestRepository: TermsConsentRepository
) {
    fun getConsents(): I_2<List<Consent>> = consentRequestRepository.getConsents()
}
