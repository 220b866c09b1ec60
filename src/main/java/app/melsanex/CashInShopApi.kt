/*
 * Builds a CashInShopServiceProvider. A Retrofit client made from the config and HTTP services
 * feeds DepositApi. That backs a CashInShopRepository, which is handed out as the
 * CashInShopService.
 */
package app.melsanex

import app.coreapi.HttpServices
import solleren.data.CashInShopRepository
import solleren.data.RetrofitFactory
import deposit.api.DepositApi

class CashInShopApi {

    /**
     * Holds one service and returns that same instance on every call.
     */
    private class ServiceProviderImpl(private val cashInShopService: CashInShopService) : CashInShopServiceProvider {
        override fun getService(): CashInShopService = cashInShopService
    }

    companion object Factory {
        fun createProvider(cashInShopApiConfig: CashInShopApiConfig, httpServices: HttpServices): CashInShopServiceProvider {
            val retrofitFactory = RetrofitFactory(httpServices, cashInShopApiConfig)
            val depositApi = DepositApi.create(retrofitFactory.retrofit)
            val repository = CashInShopRepository(depositApi)
            return ServiceProviderImpl(repository)
        }
    }
}
