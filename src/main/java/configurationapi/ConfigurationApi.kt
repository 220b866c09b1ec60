/*
 * Builds a ConfigurationApiProvider in one chain. RetrofitFactory takes the HTTP services and the
 * base-URL config and yields a Retrofit instance. The configuration endpoint is created from that
 * instance and wrapped in a repository, which becomes the provider's ConfigurationService.
 */
package configurationapi

import app.coreapi.HttpServices
import app.configuration.ConfigurationApi as ConfigurationEndpoint
import app.configuration.network.ConfigurationRepositoryImpl
import app.configuration.network.RetrofitFactory

class ConfigurationApi {

    companion object {
        fun createApi(
            configurationApiConfig: ConfigurationApiConfig,
            httpServices: HttpServices,
        ): ConfigurationApiProvider {
            // Every call builds a new Retrofit stack, and nothing is kept between calls.
            return ConfigurationApiImpl(
                RetrofitFactory(
                    httpServices,
                    configurationApiConfig
                ).retrofit.let { retrofit ->
                    ConfigurationRepositoryImpl(configurationApiService = ConfigurationEndpoint.create(retrofit))
                }
            )
        }
    }

    /**
     * Private, so callers reach the provider only through createApi and see just the interface.
     */
    private class ConfigurationApiImpl(
        override val configurationService: ConfigurationService
    ) : ConfigurationApiProvider
}
