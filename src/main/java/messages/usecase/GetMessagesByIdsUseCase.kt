/*
 * Loads several messages at once by sending one setMessageRead request per id to the document
 * storage service and zipping the responses into one list. Results keep the order of the input
 * ids.
 */
package messages.usecase

import app.documents.DocumentStorageProvider
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.documentstorage.model.Message
import compose.Keep2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

@Keep2
class GetMessagesByIdsUseCase(
    private val documentStorageApi: DocumentStorageProvider
) {

    /**
     * Each id triggers its own setMessageRead call, so loading also sets the read flag on every
     * message.
     */
    fun loadMessagesByIds(
        ids: List<Id>,
        asRead: Boolean
    ): Single<List<Message>> {
        val singleList = ids.map {
            documentStorageApi
                .getDocumentStorageService()
                .setMessageRead(it, asRead)
        }
        // Zip emits only after every request succeeds, and the first failure fails the whole
        // result.
        return Single.zip(singleList, ZipResultsMapper)
    }

    /**
     * Single.zip passes results as an untyped array, so this mapper casts each element back to
     * Message.
     */
    private object ZipResultsMapper : Function<Array<Any>, List<Message>> {
        private fun Array<Any>.toMessageList(): List<Message> {
            return map { it as Message }
        }

        override fun apply(t: Array<Any>): List<Message> {
            return t.toMessageList()
        }
    }

}
