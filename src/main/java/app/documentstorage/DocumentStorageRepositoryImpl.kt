/*
 * Implements DocumentStorageService over DocumentApi, turning fetched resource attributes into
 * Message and Document models and downloaded bodies into byte arrays, each returned as an RxJava
 * Single.
 */
package app.documentstorage

import app.documents.DocumentStorageService
import app.documents2.DocumentApi
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.core.model.common.Id as Id_2
import com.solvevia.banking.api.documentstorage.internal.model.MessagePatchRequestData
import com.solvevia.banking.api.documentstorage.model.Document
import com.solvevia.banking.api.documentstorage.model.Message

internal class DocumentStorageRepositoryImpl(
    private val documentStorageApiService: DocumentApi,
) : DocumentStorageService {
    /**
     * Splits the fetched list into single resources, converts each attributes block with that
     * resource's own id, then gathers them back into one list; an empty response gives an empty
     * list.
     */
    override fun getMessages(): I_2<List<Message>> =
        documentStorageApiService
            .fetchMessages()
            .toObservable()
            .flatMapIterable { it }
            .map { it.attributes.toMessage(it.id) }
            .toList()

    /**
     * Passes the URL and headers through unchanged and maps the one response to its bytes.
     */
    override fun downloadPdf(
        pdfUrl: String,
        headers: Map<String, String>,
    ): I_2<ByteArray> =
        documentStorageApiService
            .downloadPdf(pdfUrl = pdfUrl, headers = headers)
            .map { it.bytes() }

    override fun downloadDocument(id: Id_2): I_2<ByteArray> =
        documentStorageApiService.downloadDocumentPdf(id.value).map { it.bytes() }

    /**
     * Sends a request of type "message" whose attributes set only isClientRead from read, leaving
     * the second field null.
     */
    override fun setMessageRead(
        id: Id_2,
        read: Boolean,
    ): I_2<Message> =
        documentStorageApiService
            .patchMessage(
                id.value,
                JsonApiRequestModel(
                    type = "message",
                    attributes =
                        MessagePatchRequestData(
                            isClientRead = read,
                            null,
                        ),
                ),
            ).map {
                // Builds the Message with the requested id, not one read from the response.
                it.attributes.toMessage(id.value)
            }

    override fun getDocument(id: Id_2): I_2<Document> =
        documentStorageApiService.getDocument(id.value).map {
            it.attributes.toDocument(id.value)
        }

    companion object
}
