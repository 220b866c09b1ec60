/*
 * Builds the Retrofit instance for the customer API from shared HTTP services and the configured
 * base URL, once, on first access.
 */
package customer2

import app.coreapi.HttpServices
import app.jsonapi.JsonApiConverterFactory
import customer.CustomerApiConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class CustomerRetrofit(
    private val httpServices: HttpServices,
    private val customerApiConfig: CustomerApiConfig
) {

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(customerApiConfig.baseUrl)
            .client(httpServices.httpClient)
            .addCallAdapterFactory(httpServices.callAdapterFactory)
            .addConverterFactory(JsonApiConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(httpServices.gson.create()))
            .build()
    }
}
