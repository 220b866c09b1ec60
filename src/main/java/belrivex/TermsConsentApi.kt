/*
 * Builds a TermsConsentProvider by chaining pieces: a provider made from the HTTP services and
 * config supplies a Retrofit instance, ConsentApi is created over it, and a ConsentRepository over
 * that API becomes the service the private wrapper hands out.
 */
package belrivex

import app.coreapi.HttpServices
import app.belrivex.ConsentRepository
import app.belrivex.TermsConsentApiProvider
import consent.api.ConsentApi

class TermsConsentApi {

    companion object Factory {

        fun create(termsConsentApiConfig: TermsConsentApiConfig, httpServices: HttpServices): TermsConsentProvider {
            val provider = TermsConsentApiProvider(httpServices, termsConsentApiConfig)
            val api = ConsentApi.create(provider.retrofit)
            val repository = ConsentRepository(api)
            return ServiceWrapper(repository)
        }
    }

    private class ServiceWrapper(
        private val service: TermsConsentService
    ) : TermsConsentProvider {

        /**
         * Returns the same service on every call, while each create call builds a new chain.
         */
        override fun getService(): TermsConsentService {
            return service
        }
    }
}
