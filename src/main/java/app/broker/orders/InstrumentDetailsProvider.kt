/*
 * Forwards instrument detail lookups by identifier string to the instrument details API.
 */
package app.broker.orders

import broker.service.InstrumentDetailsApi

class InstrumentDetailsProvider(private val instrumentRepository: InstrumentDetailsApi) {
    fun getInstrumentDetails(instrumentIdentifier: String) =
        instrumentRepository.getInstrumentDetails(instrumentIdentifier)
}
