package app.remote.api

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.core.internal.model.AppUpdateRequest
import com.solvevia.banking.api.core.internal.model.AppUpdateResponse

import retrofit2.Retrofit

/**
 * API wrapping endpoints for the app updater.
 */
internal interface AppUpdateApi {

    /**
     * Checks whether an app update is required or not.
     *
     * @param appUpdateRequest The [JsonApiRequestModel] containing the request data.
     * @return A [JsonApiModel] of type [AppUpdateResponse] with the result of the upgrade check.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("app-versions/upgrade-check")
    fun checkUpgrade(@Body appUpdateRequest: JsonApiRequestModel<AppUpdateRequest>): Single<JsonApiModel<AppUpdateResponse>>

    /**
     * Retrofit generates the implementation from this interface's annotations. Relative paths such
     * as app-versions/upgrade-check resolve against the base URL of the given Retrofit instance.
     */
    companion object Factory {
        fun create(retrofit: Retrofit): AppUpdateApi = retrofit.create(AppUpdateApi::class.java)
    }
}
