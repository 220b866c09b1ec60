/*
 * Groups the four base URL strings that the factory passes into BrokerRetrofitProvider.
 */
package app.broker

data class BrokerApiConfig(
    val baseUrlBroker: String,
    val baseUrlMarketData: String,
    val baseUrlOrderBook: String,
    val baseUrlBrokerCustomer: String,
)
