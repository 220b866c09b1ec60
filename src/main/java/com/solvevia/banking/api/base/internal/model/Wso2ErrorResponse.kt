/*
 * Converts a gateway fault body to ApiError. The time, status, path and activity id come from the
 * HTTP response, because the fault carries none of them.
 */
package com.solvevia.banking.api.base.internal.model

import app.time.getActivityId
import com.solvevia.banking.api.base.model.ApiError
import retrofit2.Response
import util.DateTimeUtils

/***
 * Wso2ErrorResponse class to parse a gateway fault response of the form {"fault": {"code", "message", "description"}}
 */
internal data class Wso2ErrorResponse(
    val fault: Fault?
) : ErrorResponse {

    /**
     * The fault's code, message and description fill ApiError's errorCode, message and detail in
     * that order.
     */
    data class Fault(
        val code: String?,
        val message: String?,
        val description: String?
    )

    override fun toApiError(response: Response<*>): ApiError {
        val instant = DateTimeUtils.fromEpochMilliUtcToZoneDateTime(response.raw().receivedResponseAtMillis)
        val statusCode = response.code()
        val path = response.raw().request.url.toUri().path
        val activityId = response.raw().getActivityId()

        /**
         * A missing fault gives a null error code and an empty message and detail rather than an
         * exception.
         */
        return ApiError(instant, statusCode, fault?.code, fault?.message ?: "", fault?.description ?: "", path, activityId)
    }
}
