package app.documentexchange

import com.solvevia.banking.api.core.model.common.Iban
import io.reactivex.rxjava3.core.Completable

/**
 * Requests documents of an account, which the bank then sends to the customer.
 */
interface DocumentExchangeService {
    fun getDocuments(iban: Iban): Completable
}
