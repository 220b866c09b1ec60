/*
 * Bundles the four services that BrokerApiFactory assembles and hands back to callers.
 */
package app.broker

interface BrokerServices {
    val brokerCustomerService: BrokerCustomerService
    val legacyBrokerService: LegacyBrokerService
    val legacyOrderBookService: LegacyOrderBookService
    val legacyMarketDataService: LegacyMarketDataService
}
