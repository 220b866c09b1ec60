package belrivex.usecases

import app.banking.cache.BelriVexRepository
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.base.messages.domain.BelriVexMessage

class BelriVexMessagesUseCase(
    private val consentRequestRepository: BelriVexRepository
) {
    /**
     * Returns the repository messages as they are, without filtering, sorting or mapping.
     */
    fun getBelriVexMessages(): I_2<List<BelriVexMessage>> =
        consentRequestRepository.getBelriVexMessages()
}
