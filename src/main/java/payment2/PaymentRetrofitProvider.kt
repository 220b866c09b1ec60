/*
 * Builds the Retrofit instance for the payment API from the shared HTTP client, call adapter and
 * Gson setup, using the configured base URL. The instance is created once, on first access, and
 * reused after that.
 */
package payment2

import app.coreapi.HttpServices
import app.jsonapi.JsonApiConverterFactory
import app.payment2.PaymentApiConfig

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class PaymentRetrofitProvider(
  private val httpServices: HttpServices,
  private val paymentApiConfig: PaymentApiConfig
) {

  /**
   * The lazy delegate defers building until first use and, in its default synchronized mode,
   * builds only once even across threads.
   */
  val retrofit: Retrofit by lazy { buildRetrofit(paymentRetrofitProvider = this@PaymentRetrofitProvider) }

  companion object {

    /**
     * Retrofit tries converter factories in the order they are added, so the JSON:API converter
     * gets the first chance at each type and Gson handles whatever it declines.
     */
    private fun buildRetrofit(paymentRetrofitProvider: PaymentRetrofitProvider): Retrofit =
      Retrofit.Builder()
        .baseUrl(paymentRetrofitProvider.paymentApiConfig.baseUrl)
        .client(paymentRetrofitProvider.httpServices.httpClient)
        .addCallAdapterFactory(paymentRetrofitProvider.httpServices.callAdapterFactory)
        .addConverterFactory(JsonApiConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(paymentRetrofitProvider.httpServices.gson.create()))
        .build()
  }
}
