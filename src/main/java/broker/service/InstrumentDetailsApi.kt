/*
 * Forwards an instrument identifier to the legacy broker service and returns its instrument
 * details Single as is.
 */
package broker.service

import app.broker.BrokerServices
import com.solvevia.banking.api.broker.model.legacybroker.InstrumentDetails
import io.reactivex.rxjava3.core.Single

class InstrumentDetailsApi(
    private val brokerApi: BrokerServices,
) {
    fun getInstrumentDetails(instrumentIdentifier: String): Single<InstrumentDetails> {
        return brokerApi.legacyBrokerService.getInstrumentDetails(instrumentIdentifier)
    }
}
