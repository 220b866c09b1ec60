/*
 * Parses an error body in JSON:API format and converts it into the common ApiError model. It
 * combines fields taken from the HTTP response with fields from the first error item.
 */
package com.solvevia.banking.api.base.internal.model

import com.solvevia.banking.api.base.model.ApiError
import retrofit2.Response
import util.DateTimeUtils
import app.time.getActivityId

/***
 * JsonApiErrorResponse class to parse error response in JsonAPI format
 * @property errors list of JsonApiErrorItem of the errors
 */
internal data class JsonApiErrorResponse(
    val errors: List<JsonApiErrorItem>
) : ErrorResponse {

    override fun toApiError(response: Response<*>): ApiError {
        val instant = DateTimeUtils.fromEpochMilliUtcToZoneDateTime(response.raw().receivedResponseAtMillis)
        val statusCode = response.code()
        // Only the first error item is read, and any later items are dropped. With an empty list,
        // code and meta become null while title and detail fall back to empty strings.
        val code = errors.firstOrNull()?.code
        val title = errors.firstOrNull()?.title ?: ""
        val detail = errors.firstOrNull()?.detail ?: ""
        // Takes only the path of the request URL, without host or query.
        val path = response.raw().request.url.toUri().path
        val activityId = response.raw().getActivityId()
        val meta = errors.firstOrNull()?.meta

        return ApiError(instant, statusCode, code, title, detail, path, activityId, meta)
    }
}
