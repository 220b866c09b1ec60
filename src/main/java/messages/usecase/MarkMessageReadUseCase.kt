/*
 * Sets the read flag of one message through the document storage service and returns the message
 * that the service emits.
 */
package messages.usecase

import app.documents.DocumentStorageProvider
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.documentstorage.model.Message
import compose.Keep2
import io.reactivex.rxjava3.core.Single

@Keep2
class MarkMessageReadUseCase(
    private val documentStorageApi: DocumentStorageProvider
) {

    fun markAsRead(
        id: Id,
        asRead: Boolean
    ): Single<Message> {
        // The service is looked up again on every call rather than kept in a field.
        return documentStorageApi
            .getDocumentStorageService()
            .setMessageRead(id, asRead)
    }

}
