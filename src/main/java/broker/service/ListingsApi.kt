/*
 * Asks the legacy broker service for an instrument's listings for a given account and order side,
 * and returns the service's Single unchanged.
 */
package broker.service

import app.broker.BrokerServices
import com.solvevia.banking.api.broker.model.legacybroker.Listings
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.core.model.common.Identifier
import io.reactivex.rxjava3.core.Single

class ListingsApi(
    private val brokerApi: BrokerServices,
) {
    fun getListings(accountId: Identifier, instrumentIdentifier: String, side: Side): Single<Listings> {
        return brokerApi.legacyBrokerService.getListings(accountId, instrumentIdentifier, side)
    }
}
