/*
 * Converts a status-style error body to ApiError. It prefers the values in the body and falls back
 * to the HTTP response for the status and the path.
 */
package com.solvevia.banking.api.base.internal.model

import app.time.getActivityId
import com.solvevia.banking.api.base.model.ApiError
import retrofit2.Response
import util.DateTimeUtils

/***
 * StatusErrorResponse class to parse an error response of the form {"status", "error", "message", "path"}
 */
internal data class StatusErrorResponse(
    val status: Int?,
    val error: String?,
    val message: String?,
    val path: String?
) : ErrorResponse {

    override fun toApiError(response: Response<*>): ApiError {
        val instant = DateTimeUtils.fromEpochMilliUtcToZoneDateTime(response.raw().receivedResponseAtMillis)
        // The body's status wins over the HTTP code: a body saying 422 on a 400 response gives
        // 422.
        val statusCode = status ?: response.code()
        val path = path ?: response.raw().request.url.toUri().path
        val activityId = response.raw().getActivityId()

        // The message falls back to the error text, then to an empty string. The detail is always
        // empty.
        return ApiError(instant, statusCode, error, message ?: error ?: "", "", path, activityId)
    }
}
