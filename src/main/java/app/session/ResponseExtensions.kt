/*
 * Gives the response body for 2xx status codes and null for any other status.
 */
package app.session

import retrofit2.Response

fun <T> Response<T>.bodyOrNull(): T? {
    return if (isSuccessful) body() else null
}
