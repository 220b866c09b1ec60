package app.dralavan

import app.cashback.api.CashbackApiRepository
import app.cashback.api.CashbackRetrofitProvider
import cashback.api.OfferApi
import app.coreapi.HttpServices

/**
 * Entry point for creating the Card Benefit module.
 */
internal class DralaVanModule {

    /**
     * Companion factory to create a instance of [DralaVanServiceProvider].
     */
    companion object Factory {
        /**
         * Creates the service provider to get [DralaVanService].
         */
        fun createProvider(dralaVanApiConfig: DralaVanApiConfig,
                           httpServices: HttpServices): DralaVanServiceProvider {
            val cashbackRetrofitProvider = CashbackRetrofitProvider(httpServices, dralaVanApiConfig)

            // The offer API is created from the Retrofit instance owned by the cashback provider
            // built above.
            val offerApi = OfferApi.createApi(cashbackRetrofitProvider.retrofit)
            val cashbackApiRepository = CashbackApiRepository(offerApi)
            return FixedDralaVanProvider(cashbackApiRepository)
        }
    }

    /**
     * Holds one service for its whole life; each createProvider call builds a new repository and
     * provider.
     */
    private class FixedDralaVanProvider(private val dralaVanService: DralaVanService) : DralaVanServiceProvider {
        override val service: DralaVanService
            get() = dralaVanService
    }
}
