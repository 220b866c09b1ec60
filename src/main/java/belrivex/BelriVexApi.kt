package belrivex

import app.coreapi.HttpServices
import app.belrivex.ConsentRepository
import app.belrivex.BelriVexApiProvider
import consent.api.ConsentApi

class BelriVexApi {

    companion object Factory {

        /**
         * Steps must run in this order: the provider supplies Retrofit, the API needs Retrofit,
         * and the repository needs the API.
         */
        fun create(belriVexApiConfig: BelriVexApiConfig, httpServices: HttpServices): BelriVexProvider {
            val provider = BelriVexApiProvider(httpServices, belriVexApiConfig)
            val api = ConsentApi.create(provider.retrofit)
            val repository = ConsentRepository(api)
            return ServiceWrapper(repository)
        }
    }

    /**
     * Returns the same repository instance on every getService call.
     */
    private class ServiceWrapper(
        private val service: BelriVexService
    ) : BelriVexProvider {

        override fun getService(): BelriVexService {
            return service
        }
    }
}
