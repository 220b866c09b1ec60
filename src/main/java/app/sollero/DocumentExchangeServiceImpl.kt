/*
 * Implements DocumentExchangeService by wrapping an IBAN's value in a JsonApiRequestModel with a
 * fixed type and posting it as a statement-of-charges request. The returned Completable comes
 * straight from the API service, so its errors and scheduling are the service's.
 */
package app.sollero

import app.documentexchange.DocumentExchangeService
import app.miroren.DocumentExchangeApiService as DocumentExchangeApi
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.documentexchange.internal.model.StatementOfChargesRequest
import io.reactivex.rxjava3.core.Completable

/**
 * DocumentExchange service implementation.
 *
 * @param documentExchangeApiService REST service interface
 */
internal class DocumentExchangeServiceImpl(
    private val documentExchangeApiService: DocumentExchangeApi
) : DocumentExchangeService {

    /**
     * The caller gets only completion or an error; no document content comes back through this
     * method.
     */
    override fun getDocuments(iban: Iban): Completable {
        return documentExchangeApiService.postStatementOfCharges(
            JsonApiRequestModel(
                type = Config.StatementOfChargesRequestType,
                attributes = StatementOfChargesRequest(iban.value)
            )
        )
    }

    /**
     * A named companion holding the request type string; because the string is private, only this
     * class uses it.
     */
    companion object Config {
        private const val StatementOfChargesRequestType = "statementOfChargesRequest"
    }
}
