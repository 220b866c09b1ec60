/*
 * Lazily builds one Retrofit instance for the account API from the configured base URL and the
 * shared HTTP client, call adapter and Gson.
 */
package account.service

import app.account.AccountApiConfig
import app.coreapi.HttpServices
import app.jsonapi.JsonApiConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AccountApiClient(
    private val httpServices: HttpServices,
    private val accountApiConfig: AccountApiConfig,
) {
    private val retrofit = lazy {
        Retrofit.Builder()
            .baseUrl(accountApiConfig.baseUrl)
            .client(httpServices.httpClient)
            .addCallAdapterFactory(httpServices.callAdapterFactory)
            .addConverterFactory(JsonApiConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(httpServices.gson.create()))
            .build()
    }

    fun getRetrofit(): Retrofit = retrofit.value
}
