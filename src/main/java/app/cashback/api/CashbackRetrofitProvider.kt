/*
 * Builds the Retrofit instance used for cashback endpoints, created once on first read of
 * retrofit. It reuses the app's shared call adapter factory and Gson settings, but runs on a
 * derived copy of the shared OkHttpClient that stamps every request with an Origin-System header
 * built from the configured app version. The JSON:API converter is registered before the Gson one,
 * and Retrofit asks converter factories in the order they are added.
 */
package app.cashback.api

import app.dralavan.CardBenefitApiConfig
import app.coreapi.HttpServices
import app.jsonapi.JsonApiConverterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Manages single [Retrofit] instance for cashback services
 *
 * @property httpServices app-level wrapper: shared [OkHttpClient], call adapter factory and
 * default Gson instance
 */
internal class CashbackRetrofitProvider(
  private val httpServices: HttpServices,
  private val cardBenefitApiConfig: CardBenefitApiConfig,
) {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first reads still build a single
   * Retrofit.
   */
  private val retrofitLazy = lazy {
    Retrofit.Builder()
      .baseUrl(cardBenefitApiConfig.baseUrl)
      .client(addOriginHeader(httpServices.httpClient, cardBenefitApiConfig.appVersion))
      .addCallAdapterFactory(httpServices.callAdapterFactory)
      .addConverterFactory(JsonApiConverterFactory())
      .addConverterFactory(GsonConverterFactory.create(httpServices.gson.create()))
      .build()
  }

  /**
   * Configured instance of retrofit
   */
  val retrofit: Retrofit by retrofitLazy

  private fun addOriginHeader(httpClient: OkHttpClient, appVersion: String): OkHttpClient {
    // newBuilder derives a separate client, so the interceptor is not added to the shared
    // httpClient itself.
    return httpClient.newBuilder()
      .addInterceptor(AppVersionInterceptor(appVersion))
      .build()
  }

  private class AppVersionInterceptor(private val appVersion: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
      val request = chain.request()
      // For appVersion v the header value reads "APP_WEBVIEW (Android v)".
      val originSystemHeader = "Origin-System" to "APP_WEBVIEW (Android $appVersion)"
      // header() replaces any Origin-System value already set on the request rather than adding a
      // second one.
      return chain.proceed(
        request.newBuilder()
          .header(originSystemHeader.first, originSystemHeader.second)
          .build(),
      )
    }
  }
}
