package app.dralavan

import app.cashback.api.CashbackApiRepository
import app.cashback.api.CashbackRetrofitProvider
import cashback.api.OfferApi
import app.coreapi.HttpServices

/**
 * Entry point for creating the Card Benefit module.
 */
internal class CardBenefitModule {

    /**
     * Companion factory to create a instance of [CardBenefitServiceProvider].
     */
    companion object Factory {
        /**
         * Creates the service provider to get [CardBenefitService].
         */
        fun createProvider(cardBenefitApiConfig: CardBenefitApiConfig,
                           httpServices: HttpServices): CardBenefitServiceProvider {
            val cashbackRetrofitProvider = CashbackRetrofitProvider(httpServices, cardBenefitApiConfig)

            // The offer API is created from the Retrofit instance owned by the cashback provider
            // built above.
            val offerApi = OfferApi.createApi(cashbackRetrofitProvider.retrofit)
            val cashbackApiRepository = CashbackApiRepository(offerApi)
            return FixedCardBenefitProvider(cashbackApiRepository)
        }
    }

    /**
     * Holds one service for its whole life; each createProvider call builds a new repository and
     * provider.
     */
    private class FixedCardBenefitProvider(private val cardBenefitService: CardBenefitService) : CardBenefitServiceProvider {
        override val service: CardBenefitService
            get() = cardBenefitService
    }
}
