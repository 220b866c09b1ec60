/*
 * Turns an error body that holds only an error code and a description into the common ApiError.
 * Because the body has no time, status or path, these come from the HTTP response itself, along
 * with the activity id.
 */
package com.solvevia.banking.api.base.internal.model

import app.time.getActivityId
import com.google.gson.annotations.SerializedName
import com.solvevia.banking.api.base.model.ApiError
import retrofit2.Response
import util.DateTimeUtils

/***
 * SimpleErrorResponse class to parse an error response of the form {"error", "error_description"}
 */
internal data class SimpleErrorResponse(
    val error: String?,
    @SerializedName("error_description")
    val errorDescription: String?
) : ErrorResponse {

    override fun toApiError(response: Response<*>): ApiError {
        val instant = DateTimeUtils.fromEpochMilliUtcToZoneDateTime(response.raw().receivedResponseAtMillis)
        val statusCode = response.code()
        val path = response.raw().request.url.toUri().path
        val activityId = response.raw().getActivityId()

        // A missing description becomes an empty message. The detail is always empty, since this
        // format has no detail field.
        return ApiError(instant, statusCode, error, errorDescription ?: "", "", path, activityId)
    }
}
