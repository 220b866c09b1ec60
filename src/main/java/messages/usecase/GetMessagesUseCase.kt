/*
 * Fetches the full message list by passing the call straight to the repository, with no filtering
 * or mapping of its own.
 */
package messages.usecase

import app.messages.data.MessageRepository
import com.solvevia.banking.api.documentstorage.model.Message
import compose.Keep2
import io.reactivex.rxjava3.core.Single

@Keep2
class GetMessagesUseCase(
    private val repository: MessageRepository
) {
    fun loadMessages(): Single<List<Message>> {
        return repository.fetchMessages()
    }
}
