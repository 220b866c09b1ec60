/*
 * Wires a DigitalAgentProvider from the config and HTTP services. One DigitalAgentClient feeds
 * both the Retrofit factory and the SSE client. Their API and event stream back a
 * DigitalAgentRepository, or a FakeDigitalAgentService when fakeAPI is set.
 */
package app.renbetec

import app.coreapi.HttpServices
import app.telraria.DigitalAgentRepository
import app.telraria.FakeDigitalAgentService
import app.telraria.RetrofitFactory
import app.telraria.SseClient
import app.mivarex.DigitalAgentClient
import renbetec.api.DigitalAgentApi

class DigitalAgentFactory {
    companion object {
        fun create(digitalAgentApiConfig: DigitalAgentApiConfig, httpServices: HttpServices, fakeAPI: Boolean = false
        ): DigitalAgentProvider {
            val digitalAgentClient = DigitalAgentClient(httpServices, digitalAgentApiConfig)
            val retrofitFactory = RetrofitFactory(digitalAgentClient, httpServices, digitalAgentApiConfig)
            val digitalAgentApi: DigitalAgentApi = DigitalAgentApi.createApi(retrofitFactory.retrofit)
            val sseClient = SseClient(digitalAgentApiConfig, digitalAgentClient)
            // fakeAPI defaults to false, so callers get the repository unless they ask otherwise.
            // The client, Retrofit and SSE objects above are built either way.
            val digitalAgentService = if (fakeAPI) {
                FakeDigitalAgentService()
            } else {
                DigitalAgentRepository(digitalAgentApi, sseClient)
            }
            return DigitalAgentImpl(digitalAgentService)
        }
    }

    private class DigitalAgentImpl(
        override val digitalAgentService: DigitalAgentService
    ) : DigitalAgentProvider
}
