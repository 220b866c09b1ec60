/*
 * Builds the Retrofit instance for the document storage API from the configured base URL and the
 * shared HTTP client, call adapter and Gson setup.
 */
package app.documentstorage

import app.coreapi.HttpServices
import app.documents.DocumentStorageApiConfig
import app.jsonapi.JsonApiConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class DocumentStorageApiFactory {
    companion object DocumentStorageRetrofitCompanion {
        fun createRetrofit(
            documentStorageApiConfig: DocumentStorageApiConfig,
            httpServices: HttpServices,
        ): Retrofit {
            // Retrofit tries converters in the order they are added, so JsonApiConverterFactory
            // gets first choice and Gson handles whatever types it declines.
            val retrofitBuilder =
                Retrofit.Builder()
                    .baseUrl(documentStorageApiConfig.documentStorageApiUrl)
                    .client(httpServices.httpClient)
                    .addCallAdapterFactory(httpServices.callAdapterFactory)
                    .addConverterFactory(JsonApiConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(httpServices.gson.create()))
            return retrofitBuilder.build()
        }
    }
}
