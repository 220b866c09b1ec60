/*
 * Checks for and sets the Authorization header on OkHttp requests, built as the token type, a
 * space and the access token; a null token leaves the request unchanged.
 */
package app.time

import com.solvevia.banking.api.core.model.CoreToken

import okhttp3.Request as G

fun G.isAuthorized(): Boolean {
    return headers.get("Authorization") != null
}

fun G.withAuthorization(token: CoreToken?): G {
    return token?.let { newBuilder().removeHeader("Authorization").addHeader("Authorization", token.tokenType + " " + it.accessToken).build() } ?: this
}
