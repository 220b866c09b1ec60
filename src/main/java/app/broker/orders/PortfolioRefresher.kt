/*
 * Asks the shared portfolio loader to update one account after the given delay in milliseconds.
 */
package app.broker.orders

import broker.service.PortfolioLoader
import com.solvevia.banking.api.core.model.common.Id

class PortfolioRefresher(
    private val portfolioRepository: PortfolioLoader
) {
    fun refresh(accountId: Id, delayInMs: Long) {
        portfolioRepository.update(accountId, delayInMs)
    }
}
