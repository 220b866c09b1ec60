/*
 * Turns a Retrofit HttpException into an ApiException by parsing the error body with Retrofit's
 * own converter for ErrorResponse. A default ApiError from ErrorResponse.toDefaultApiError stands
 * in when there is no body or it cannot be parsed. Other throwables come back unchanged, as do
 * HTTP exceptions without a response or with a successful one.
 */
package app.network.errors

import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.base.internal.model.ErrorResponse
import com.solvevia.banking.api.base.model.ApiError
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Parses and converts an [ApiException] from an [HttpException] given a [Retrofit].
 */
object ErrorConverter {
    private fun parseErrorResponse(
        retrofit: Retrofit,
        errorBody: ResponseBody,
        response: Response<*>
    ): ApiError? =
        try {
            // convert the error body into the domain error model
            val errorConverter = retrofit.responseBodyConverter<ErrorResponse>(
                ErrorResponse::class.java,
                arrayOfNulls(0)
            )
            val errorResponse = errorConverter.convert(errorBody)
            // A null from the converter gives null here, so the caller falls back to the default
            // error.
            errorResponse?.toApiError(response)
        } catch (e: Exception) {
            // converter errors are not propagated; no API error is returned then
            null
        }

    /**
     * Example: a 500 response whose body fails to convert yields the default ApiError, wrapped in
     * an ApiException whose cause is the original HttpException.
     */
    fun convertError(retrofit: Retrofit, throwable: Throwable): Throwable {
        if (throwable !is HttpException) {
            return throwable
        }
        return throwable.response()?.let { httpResponse ->
            val errorResponse = when {
                httpResponse.isSuccessful -> null
                else -> {
                    httpResponse.errorBody()?.let { body ->
                        parseErrorResponse(retrofit,
                            body, httpResponse)
                    } ?: ErrorResponse.toDefaultApiError(httpResponse)
                }
            }
            errorResponse?.let { ApiException(it, it.message, throwable) }
        } ?: throwable
    }
}
