package com.solvevia.banking.api.base.model

import org.threeten.bp.ZonedDateTime

/**
 * The common model of an unsuccessful API response, whatever error format the server used.
 * @property timestamp when the response was received
 * @property statusCode HTTP status code
 * @property errorCode the server's error code, if any
 * @property message the error title or message
 * @property detail the error detail
 * @property path path of the request
 * @property activityId the response's activity id header, if any
 * @property meta extra error information, if any
 */
data class ApiError(
    val timestamp: ZonedDateTime,
    val statusCode: Int,
    val errorCode: String?,
    val message: String,
    val detail: String,
    val path: String,
    val activityId: String?,
    val meta: Map<String, String>? = null
)
