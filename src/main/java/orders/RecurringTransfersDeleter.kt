/*
 * Serves as an account blocker by calling update with the given id on the transfers repository.
 */
package orders

import app.orders.TransfersRepository
import app.products2.AccountBlocker
import com.solvevia.banking.api.core.model.common.Id
import compose.Keep2

@Keep2
class RecurringTransfersDeleter(private val recurringTransfersRepository: TransfersRepository) : AccountBlocker {

    override fun block(id: Id) {
        recurringTransfersRepository.update(id)
    }
}
