/*
 * Serves as a card blocker by calling update with the given id on the scheduled-transfers
 * repository.
 */
package orders

import app.orders.ScheduledTransfersRepository
import app.products2.CardBlocker
import com.solvevia.banking.api.core.model.common.Id
import compose.Keep2

@Keep2
class ScheduledTransfersDeleter(
    private val scheduledTransfersRepository: ScheduledTransfersRepository
) : CardBlocker {
    override fun block(id: Id) {
        scheduledTransfersRepository.update(id)
    }
}
