package app.melsanex

import app.coreapi.HttpServices
import solleren.data.SolleRenRepository
import solleren.data.RetrofitFactory
import deposit.api.DepositApi

class SolleRenApi {

    private class ServiceProviderImpl(private val solleRenService: SolleRenService) : SolleRenServiceProvider {
        override fun getService(): SolleRenService = solleRenService
    }

    companion object Factory {
        /**
         * Each call builds a new chain (Retrofit, then DepositApi, then repository), so providers
         * never share one repository.
         */
        fun createProvider(solleRenApiConfig: SolleRenApiConfig, httpServices: HttpServices): SolleRenServiceProvider {
            val retrofitFactory = RetrofitFactory(httpServices, solleRenApiConfig)
            val depositApi = DepositApi.create(retrofitFactory.retrofit)
            val repository = SolleRenRepository(depositApi)
            // The repository itself is the SolleRenService handed out.
            return ServiceProviderImpl(repository)
        }
    }
}
