package net.melviren.android.core.api.requests

import java.io.IOException
import retrofit2.Response

/**
 * Thrown when an API request fails, carrying the details of the HTTP response if there is one.
 *
 * @param message internal description of the exception.
 * @param responseStatusCode HTTP status code of the response.
 * @param responseBody body of the response.
 * @param responseHeaders HTTP headers of the response.
 * @param cause Underlying cause of this exception, if any.
 */
class ApiException(
        message: String? = null,
        val responseStatusCode: Int? = null,
        val responseBody: String? = null,
        val responseHeaders: Map<String, List<String>>? = null,
        cause: Throwable? = null) : IOException(message, cause) {
    /**
     * Named companion, so callers can write ApiException.fromResponse(...) or refer to
     * ApiException.Factory.
     */
    companion object Factory {
        /**
         * Creates an exception from the response. Without a message the response body is used as the message.
         */
        fun fromResponse(message: String? = null, response: Response<*>): ApiException {
            // On success the parsed body's toString() is used. On failure the raw error body is
            // read as text, which consumes that stream, so it cannot be read again afterwards.
            var body = if (response.isSuccessful) response.body()?.toString() else response.errorBody()?.string()
            val status = response.code()
            val headers = response.headers().toMultimap()
            // The message falls back to the body. It stays null when neither is given.
            return ApiException(message = message ?: body,
                    responseStatusCode = status,
                    responseBody = body,
                    responseHeaders = headers)
        }
    }
}
