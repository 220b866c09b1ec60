/*
 * Forwards maintenance-message requests to the broker message repository: getMessages returns the
 * list from its kill-switch call, and getMessagesByType fetches one message of the given type.
 */
package app.broker.orders

import app.messages.BrokerMaintenanceMessage
import broker.service.BrokerMessageRepository
import com.solvevia.banking.broker.data.model.ContentfulMessage
import io.reactivex.rxjava3.core.Single

class ContentfulMessageProvider(private val messageRepository: BrokerMessageRepository) {
    fun getMessages(): Single<List<BrokerMaintenanceMessage>> = messageRepository.getKillSwitches()
    fun getMessagesByType(type: ContentfulMessage.Type): Single<ContentfulMessage> = messageRepository.getMessageByType(type)
}
