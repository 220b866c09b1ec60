/*
 * Passes account lookups straight to the broker account cache and returns its observable for one
 * account id, with no filtering or mapping added.
 */
package app.broker.orders

import app.banking.cache.BrokerAccountCache
import com.solvevia.banking.api.broker.model.legacybroker.Account
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Observable

class BrokerAccountProvider(private val brokerAccountRepository: BrokerAccountCache) {

    fun getAccount(accountId: Id): Observable<Account> = brokerAccountRepository.observeOne(accountId)
}
