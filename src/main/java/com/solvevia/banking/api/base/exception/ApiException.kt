package com.solvevia.banking.api.base.exception

import com.solvevia.banking.api.base.model.ApiError

/**
 * Thrown for an unsuccessful API response, carrying the parsed [ApiError].
 */
class ApiException(
    val error: ApiError,
    message: String?,
    cause: Throwable?
) : Exception(message, cause)
