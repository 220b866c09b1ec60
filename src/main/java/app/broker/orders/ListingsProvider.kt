/*
 * Forwards listing requests for an account, ISIN and side to the listings API and returns its
 * result.
 */
package app.broker.orders

import broker.service.ListingsApi
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.core.model.common.Id

class ListingsProvider(private val listingsRepository: ListingsApi) {
    fun getListings(accountId: Id, isin: String, side: Side) =
        listingsRepository.getListings(accountId, isin, side)
}
