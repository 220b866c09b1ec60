package com.solvevia.banking.api.base.internal.model

import com.solvevia.banking.api.base.model.ApiError
import retrofit2.Response
import util.DateTimeUtils
import app.time.getActivityId

/***
 * Base interface for parsing unsuccessful API responses.
 * A specific error response should implement this interface and its
 * parsing/transformation to a common [ApiError] model.
 */
internal interface ErrorResponse {

    /***
     * Transform the error response to a general ApiError without losing important information.
     * @param response error response
     */
    fun toApiError(response: Response<*>): ApiError

    /***
     * Internal default function to transform an ErrorResponse as fallback to a general ApiError model
     * @param response error response
     * @returns API error response in general ApiError model
     */
    companion object {
        /**
         * Fallback when no error body could be parsed: only the HTTP response itself is read, so
         * nothing server-specific is carried over.
         */
        inline fun toDefaultApiError(response: Response<*>): ApiError {
            val instant = DateTimeUtils.fromEpochMilliUtcToZoneDateTime(response.raw().receivedResponseAtMillis)
            val statusCode = response.code()
            val message = response.message()
            val path = response.raw().request.url.toUri().path
            val activityId = response.raw().getActivityId()

            // No error code is available here, so code is null; message() fills the title slot and
            // detail stays empty.
            return ApiError(instant, statusCode, null, message, "", path, activityId)
        }
    }
}
