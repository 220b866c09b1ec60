/*
 * Builds the whole broker client stack from a config and shared HTTP services. One
 * BrokerRetrofitProvider supplies four Retrofit instances. Each instance is turned into an API and
 * wrapped in a repository. The four repositories are returned behind the BrokerServices interface,
 * and callers reach all of this only through the companion's createServices.
 */
package app.broker

import app.broker.retrofit.BrokerRetrofitProvider
import app.broker2.LegacyBrokerApi
import app.broker2.LegacyBrokerRepository
import app.broker2.customer.BrokerCustomerApi
import app.broker2.customer.BrokerCustomerRepository
import app.broker.orderbook.LegacyOrderBookApi
import app.broker.orderbook.LegacyOrderBookRepository
import app.coreapi.HttpServices
import marketdata.LegacyMarketDataApi
import marketdata.MarketDataRepository

@Suppress("unused")
class BrokerApiFactory {
    companion object {
        /**
         * Builds a new provider and new repositories on every call, and the companion caches
         * nothing, so two calls share no objects.
         */
        fun createServices(
            brokerApiConfig: BrokerApiConfig,
            httpServices: HttpServices
        ): BrokerServices {
            // Every API below takes its Retrofit from this single provider, and the primary,
            // secondary, tertiary or quaternary property chosen decides which instance each API is
            // built on.
            val retrofitProvider = BrokerRetrofitProvider(httpServices, brokerApiConfig)

            val legacyBrokerApi = LegacyBrokerApi.create(retrofitProvider.primaryRetrofit)
            val legacyBrokerService = LegacyBrokerRepository(legacyBrokerApi)
            val legacyMarketDataApi = LegacyMarketDataApi.create(retrofitProvider.secondaryRetrofit)
            val legacyMarketDataService = MarketDataRepository(legacyMarketDataApi)
            val legacyOrderBookApi = LegacyOrderBookApi.create(retrofitProvider.tertiaryRetrofit)
            val legacyOrderBookService = LegacyOrderBookRepository(legacyOrderBookApi)
            val legacyBrokerCustomerApi = BrokerCustomerApi.create(retrofitProvider.quaternaryRetrofit)
            val brokerCustomerService = BrokerCustomerRepository(legacyBrokerCustomerApi)

            return BrokerServicesImpl(
                legacyBrokerService = legacyBrokerService,
                legacyMarketDataService = legacyMarketDataService,
                legacyOrderBookService = legacyOrderBookService,
                brokerCustomerService = brokerCustomerService
            )
        }
    }

    /**
     * A plain holder for the four repositories; being private, it lets callers see only the
     * BrokerServices type.
     */
    private class BrokerServicesImpl(
        override val legacyBrokerService: LegacyBrokerService,
        override val legacyMarketDataService: LegacyMarketDataService,
        override val legacyOrderBookService: LegacyOrderBookService,
        override val brokerCustomerService: BrokerCustomerService
    ) : BrokerServices
}
