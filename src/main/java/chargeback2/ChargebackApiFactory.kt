/*
 * Builds a chargeback service provider from a config and shared HTTP services. A client is built
 * from both, its Retrofit instance creates the API service, and a repository wraps that API. A
 * private wrapper then exposes the repository as the provider's service.
 */
package chargeback2

import api.chargeback.ChargebackApiService as ChargebackApi
import app.coreapi.HttpServices
import chargeback3.ChargebackApiClient
import chargeback3.ChargebackRepositoryImpl

class ChargebackApiFactory {
    private class ChargebackServiceWrapper(private val service: ChargebackService) : ChargebackServiceProvider {
        override val chargebackService: ChargebackService
            get() = service
    }

    companion object {
        fun createChargebackApi(chargebackApiConfig: ChargebackApiConfig, httpServices: HttpServices): ChargebackServiceProvider {
            val chargebackApiClient = ChargebackApiClient(httpServices, chargebackApiConfig)
            val chargebackApi = ChargebackApi.create(chargebackApiClient.retrofit)
            val chargebackRepository = ChargebackRepositoryImpl(chargebackApi)
            return ChargebackServiceWrapper(chargebackRepository)
        }
    }
}
