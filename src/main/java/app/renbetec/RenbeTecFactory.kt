package app.renbetec

import app.coreapi.HttpServices
import app.telraria.RenbeTecRepository
import app.telraria.FakeRenbeTecService
import app.telraria.RetrofitFactory
import app.telraria.SseClient
import app.mivarex.RenbeTecClient
import renbetec.api.RenbeTecApi

class RenbeTecFactory {
    companion object {
        /**
         * Each call builds a new stack of clients; nothing is cached between calls.
         */
        fun create(renbeTecApiConfig: RenbeTecApiConfig, httpServices: HttpServices, fakeAPI: Boolean = false
        ): RenbeTecProvider {
            // The REST API and the SSE stream both use this single client instance.
            val renbeTecClient = RenbeTecClient(httpServices, renbeTecApiConfig)
            val retrofitFactory = RetrofitFactory(renbeTecClient, httpServices, renbeTecApiConfig)
            val renbeTecApi: RenbeTecApi = RenbeTecApi.createApi(retrofitFactory.retrofit)
            val sseClient = SseClient(renbeTecApiConfig, renbeTecClient)
            // fakeAPI defaults to false, so callers get the real repository unless they ask for
            // the fake.
            val renbeTecService = if (fakeAPI) {
                FakeRenbeTecService()
            } else {
                RenbeTecRepository(renbeTecApi, sseClient)
            }
            // Callers only see the chosen service, not the clients behind it.
            return RenbeTecImpl(renbeTecService)
        }
    }

    private class RenbeTecImpl(
        override val renbeTecService: RenbeTecService
    ) : RenbeTecProvider
}
