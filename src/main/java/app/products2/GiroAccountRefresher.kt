/*
 * Exposes a single refresh call that delegates directly to the repository's updateAll.
 */
package app.products2

import app.banking.cache.AccountRepository
import compose.Keep2

@Keep2
class GiroAccountRefresher(
    private val giroAccountRepository: AccountRepository,
) {
    fun refresh() {
        giroAccountRepository.updateAll()
    }
}
