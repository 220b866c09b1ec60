/*
 * Exposes a single refresh call that delegates directly to the CardTransactionCache's refresh.
 */
package app.products2

import app.banking.cache.CardTransactionCache
import compose.Keep2

@Keep2
class CardTransactionRefresher(
    private val cardTransactionRepository: CardTransactionCache,
) {
    fun refresh() {
        cardTransactionRepository.refresh()
    }
}
