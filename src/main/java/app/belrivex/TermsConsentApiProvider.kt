/*
 * Builds a lazily created Retrofit client for the terms-consent API, using the configured base URL
 * and the shared HTTP client, call adapter factory and Gson, plus a response adapter built over
 * the three registered consent response classes.
 */
package app.belrivex

import app.coreapi.HttpServices
import app.jsonapi.ApiCallAdapterFactory
import app.jsonapi.JsonApiConverterFactory
import com.solvevia.banking.api.belrivex.internal.model.ConsentGuardianResponse
import com.solvevia.banking.api.belrivex.internal.model.ConsentResponse
import com.solvevia.banking.api.belrivex.internal.model.TermsReleasesResponse
import com.undabot.izzy.parser.GsonParser as l_2
import com.undabot.izzy.parser.Izzy as m_2
import com.undabot.izzy.parser.IzzyConfiguration as n_2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import belrivex.TermsConsentApiConfig

class TermsConsentApiProvider(
    private val httpServices: HttpServices,
    private val termsConsentApiConfig: TermsConsentApiConfig,
) {
    /**
     * Lazy is needed because the properties below are initialised after this one, in declaration
     * order; building eagerly would read jsonApiResponseAdapter while it is still null. Retrofit
     * asks converter factories in the order they were added, so the adapter-backed factory is
     * tried before JsonApiConverterFactory and Gson.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(termsConsentApiConfig.baseUrl)
            .client(httpServices.httpClient)
            .addCallAdapterFactory(
                httpServices.callAdapterFactory
            )
            .addConverterFactory(ApiCallAdapterFactory(jsonApiResponseAdapter))
            .addConverterFactory(JsonApiConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(httpServices.gson.create()))
            .build()
    }

    private val resourceTypeRegistry =
        n_2(
            ConsentResponse::class.java,
            ConsentGuardianResponse::class.java,
            TermsReleasesResponse::class.java,
        )
    private val jsonApiConverter = l_2(resourceTypeRegistry, httpServices.gson.create())
    private val jsonApiResponseAdapter = m_2(jsonApiConverter)
}
