/*
 * Declares a Retrofit service for the current user's product display settings: a GET list
 * optionally filtered by portfolio, a POST create, and a PATCH and a DELETE addressed by id.
 * Responses are RxJava Singles of JSON:API-wrapped ConfigurationData, except deletion, which is a
 * Completable that only signals completion or error. Instances come from the companion's create,
 * so base URL and converters are those of the supplied Retrofit.
 */
package app.configuration

import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.configuration.internal.model.ConfigurationData
import com.solvevia.banking.api.configuration.model.ConfigurationRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ConfigurationApi {

  /**
   * A null filter makes Retrofit leave the filter[portfolio] query parameter out of the request.
   */
  @GET("users/me/product-display-settings")
  fun getConfiguration(
      @Query("filter[portfolio]") filter: String? = null
  ): Single<List<JsonApiModel<ConfigurationData>>>

  @Headers("Content-Type: application/vnd.api+json")
  @POST("users/me/product-display-settings")
  fun updateConfiguration(
      @Body body: JsonApiRequestModel<ConfigurationData>

  ): Single<JsonApiModel<ConfigurationData>>

  @Headers("Content-Type: application/vnd.api+json")
  @PATCH("users/me/product-display-settings/{configId}")
  fun updateConfigurationById(
      @Path("configId") configId: String,
      @Body body: JsonApiRequestModel<ConfigurationRequest>
  ): Single<JsonApiModel<ConfigurationData>>

  @DELETE("users/me/product-display-settings/{configId}")
  fun deleteConfiguration(
      @Path("configId") configId: String
  ): Completable

  companion object Factory {

    fun create(retrofit: Retrofit): ConfigurationApi {
      return retrofit.create(ConfigurationApi::class.java)
    }
  }
}
