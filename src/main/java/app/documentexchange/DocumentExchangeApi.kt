/*
 * A Retrofit instance made from the HTTP services and config backs the API service, which the
 * service implementation wraps and an anonymous provider exposes.
 */
package app.documentexchange

import app.coreapi.HttpServices
import app.miroren.DocumentExchangeApiService
import app.sollero.DocumentExchangeServiceImpl
import app.sollero.RetrofitProvider

/**
 * Builds the document exchange client over the shared HTTP services.
 */
object DocumentExchangeApi {
    fun create(config: DocumentExchangeApiConfig, httpServices: HttpServices): DocumentExchangeProvider {
        val service = DocumentExchangeServiceImpl(DocumentExchangeApiService.create(RetrofitProvider(httpServices, config).retrofit))
        // Each create call builds a new chain.
        return object : DocumentExchangeProvider {
            override val service: DocumentExchangeService = service
        }
    }
}
