/*
 * Declares the document storage operations, each returning an RxJava Single that emits one result
 * or an error.
 */
package app.documents

import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.documentstorage.model.Document
import com.solvevia.banking.api.documentstorage.model.Message
import io.reactivex.rxjava3.core.Single

interface DocumentStorageService {
    fun getMessages(): Single<List<Message>>

    /**
     * The headers map is passed with the request for the PDF at pdfUrl.
     */
    fun downloadPdf(pdfUrl: String, headers: Map<String, String>): Single<ByteArray>

    fun downloadDocument(id: Id): Single<ByteArray>

    fun setMessageRead(id: Id, read: Boolean): Single<Message>

    fun getDocument(id: Id): Single<Document>
}
