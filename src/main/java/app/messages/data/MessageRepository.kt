package app.messages.data

import app.documents.DocumentStorageProvider
import app.scheduling.SchedulerProvider
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.documentstorage.model.Message

class MessageRepository(
    private val api: DocumentStorageProvider,
    private val schedulerProvider: SchedulerProvider
) {
    /**
     * The service is looked up again on every call. The call is then subscribed on the IO
     * scheduler.
     */
    fun fetchMessages(): I_2<List<Message>> = api
        .getDocumentStorageService()
        .getMessages()
        .subscribeOn(schedulerProvider.ioScheduler)
}
