package app.account.api

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.documentexchange.DocumentExchangeProvider
import com.solvevia.banking.api.core.model.common.Iban

/**
 * Provides a functionality to open a document for an IBAN.
 *
 */
@z_2(parameters = 0)
class IbanDocumentLookup(private val documentExchangeApi: DocumentExchangeProvider) {

    /**
     * Opens the document for the IBAN.
     *
     * @param iban The IBAN to open the document for.
     */
    fun getIbanDocument(iban: Iban) = documentExchangeApi.service.getDocuments(iban)
}
