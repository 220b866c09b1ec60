/*
 * Forwards account resets and delay changes to the cache's `update` overloads, with or without a
 * delay in milliseconds.
 */
package app.broker.orders

import app.banking.cache.BrokerAccountCache
import com.solvevia.banking.api.core.model.common.Id

class BrokerAccountService(private val brokerAccountRepository: BrokerAccountCache) {

    fun resetAccount(accountId: Id) {
        brokerAccountRepository.update(accountId)
    }

    fun setAccountDelay(accountId: Id, delayInMs: Long) {
        brokerAccountRepository.update(accountId, delayInMs)
    }
}
