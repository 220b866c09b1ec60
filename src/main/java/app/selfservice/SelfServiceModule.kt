/*
 * Builds a SelfServiceProvider in one call: the HTTP services and API config feed an
 * ApiServiceProvider, whose retrofit instance creates the SelfServiceApi that a
 * SelfServiceRepositoryImpl wraps and exposes as the provider's service.
 */
package app.selfservice

import app.coreapi.HttpServices
import app.network.ApiServiceProvider
import app.network.SelfServiceRepositoryImpl
import selfservice.api.SelfServiceApi

class SelfServiceModule {
    companion object {
        fun createProvider(
            selfServiceApiConfig: SelfServiceApiConfig,
            httpServices: HttpServices,
        ): SelfServiceProvider {
            val apiServiceProvider = ApiServiceProvider(httpServices, selfServiceApiConfig)
            return SelfServiceProviderImpl(
                SelfServiceRepositoryImpl(
                    SelfServiceApi.createService(apiServiceProvider.retrofit),
                ),
            )
        }
    }

    /**
     * Private, so callers get a provider only through createProvider; it simply holds the given
     * service.
     */
    private class SelfServiceProviderImpl(
        override val service: SelfServiceService,
    ) : SelfServiceProvider
}
