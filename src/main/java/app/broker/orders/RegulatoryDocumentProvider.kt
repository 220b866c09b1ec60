/*
 * Forwards regulatory document requests for an ISIN to the regulatory document API, passing the
 * nullable alternative-investment-fund flag through unchanged.
 */
package app.broker.orders

import broker.service.RegulatoryDocumentApi
import com.solvevia.banking.api.broker.model.legacymarketdata.RegulatoryDocument
import io.reactivex.rxjava3.core.Single

class RegulatoryDocumentProvider(private val regulatoryDocumentsRepository: RegulatoryDocumentApi) {
    fun getRegulatoryDocuments(isin: String, alternativeInvestmentFund: Boolean?): Single<List<RegulatoryDocument>> =
        regulatoryDocumentsRepository.getRegulatoryDocuments(isin, alternativeInvestmentFund)
}
