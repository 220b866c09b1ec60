/*
 * Builds the core API networking stack: a Gson builder with custom adapters, a pinned OkHttp
 * client with language, user agent and token refresh interceptors, and a Retrofit over both. The
 * Gson builder, client and Retrofit are lazy, so each is built once on first access. The refresh
 * interceptor gets a function that builds a bearer-only Retrofit copy for a token and returns a
 * user info call.
 */
package app.mfa.data

import app.coreapi.CoreApiConfig
import app.coreapi.HttpServices
import app.coreapi.TokenExpiredHandler
import app.coreapi.TokenManager
import app.jsonapi.JsonApiConverterFactory
import app.jsonapi.ThreeTenDateTimeAdapter
import app.jsonapi.ZonedDateTimeAdapter
import app.network.errors.ErrorMappingCallAdapterFactory
import app.network.errors.ErrorResponseDeserializer
import app.network2.AcceptLanguageInterceptor
import app.network2.TokenRefreshInterceptor
import app.network2.UserAgentInterceptor
import app.remote.api.AuthApi
import com.solvevia.banking.api.base.internal.model.ErrorResponse
import com.solvevia.banking.api.core.internal.model.UserInfoResponse
import com.google.gson.GsonBuilder
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import org.threeten.bp.ZonedDateTime as n_2
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.Interceptor as B_2
import okhttp3.OkHttpClient as E_2
import okhttp3.Request as G
import okhttp3.CertificatePinner as h_2

class CoreApiClientFactory(
    private val tokenManager: TokenManager,
    private val tokenExpiredHandler: TokenExpiredHandler,
    private val coreApiConfig: CoreApiConfig,
) : HttpServices {

    /**
     * Built eagerly, unlike the lazy members, and shared by the main Retrofit and each per-token
     * Retrofit.
     */
    override val callAdapterFactory: CallAdapter.Factory = ErrorMappingCallAdapterFactory.createDefault()

    /**
     * Kept as a builder, and each Retrofit calls create() on it to get a Gson with the three
     * registered adapters.
     */
    override val gson: GsonBuilder by lazy { createGson() }

    override val httpClient: E_2 by lazy { createOkHttpClient() }

    override val converterFactory: Retrofit by lazy { createRetrofit() }

    /**
     * Each invocation builds a new auth client and Retrofit for its token, and no instance is kept
     * between calls.
     */
    private val userInfoServiceCache: (String?) -> Call<UserInfoResponse> = ::createUserInfoApi

    /**
     * This per-token client has the bearer header step and the same pinning setup. It has none of
     * the language, user agent or refresh setup from createOkHttpClient.
     */
    private fun buildAuthClient(token: String?): E_2 {
        return E_2.Builder().addInterceptor { chain ->
            chain.proceed(addBearerHeader(chain, token))
        }.pinCertificates().build()
    }

    private fun E_2.Builder.pinCertificates(): E_2.Builder = apply {
        // With no pinning config the builder is returned unchanged; otherwise each pin gets the
        // sha256/ prefix for the one host pattern, so pins [a, b] become sha256/a and sha256/b.
        coreApiConfig.sslPinningConfig?.let { pinningConfig ->
            certificatePinner(
                h_2.Builder()
                    .add(pinningConfig.pattern, *pinningConfig.pins.map { "sha256/$it" }.toTypedArray())
                    .build()
            )
        }
    }

    private fun createGson(): GsonBuilder = GsonBuilder()
        .registerTypeAdapter(
            ErrorResponse::class.java,
            ErrorResponseDeserializer()
        )
        .registerTypeAdapter(
            n_2::class.java,
            ThreeTenDateTimeAdapter()
        )
        .registerTypeAdapter(
            ZonedDateTime::class.java,
            ZonedDateTimeAdapter()
        )

    /**
     * OkHttp runs application interceptors in the order added, so the language and user agent
     * steps run before TokenRefreshInterceptor.
     */
    private fun createOkHttpClient(): E_2 =
        E_2.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(AcceptLanguageInterceptor(coreApiConfig))
            .addInterceptor(UserAgentInterceptor(coreApiConfig))
            .addInterceptor(TokenRefreshInterceptor(tokenManager, tokenExpiredHandler, userInfoServiceCache))
            .pinCertificates()
            .build()

    /**
     * The first read of converterFactory also builds httpClient and gson; JsonApiConverterFactory
     * is added before Gson, so Retrofit tries it first for each type.
     */
    private fun createRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(coreApiConfig.baseUrl)
            .client(httpClient)
            .addCallAdapterFactory(callAdapterFactory)
            .addConverterFactory(JsonApiConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson.create()))
            .build()

    /**
     * Starting from the shared Retrofit keeps the base URL, and the client is swapped for the
     * per-token one; the returned Call has not been executed.
     */
    private fun createUserInfoApi(token: String?): Call<UserInfoResponse> {
        val retrofit = converterFactory
            .newBuilder()
            .client(buildAuthClient(token))
            .addCallAdapterFactory(callAdapterFactory)
            .addConverterFactory(JsonApiConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson.create()))
            .build()

        return AuthApi.create(retrofit).getUserInfo()
    }

    /**
     * The string template turns a null token into the text null in the header value.
     */
    private fun addBearerHeader(chain: B_2.Chain, token: String?): G =
        chain.request().newBuilder().addHeader("Authorization", "Bearer $token").build()
}
