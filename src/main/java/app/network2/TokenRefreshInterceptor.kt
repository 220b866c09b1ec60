/*
 * Attaches the stored token to outgoing requests and reacts to authorization failures. On the
 * token endpoint, a 401, or a 400 naming a known refresh error, clears the stored token and
 * notifies the expiry handler. A 401 from any other endpoint is first checked against the backend
 * with the rejected access token. The response is passed back in each case, and peer verification
 * failures are reported and rethrown.
 */
package app.network2

import app.coreapi.TokenExpiredHandler
import app.coreapi.TokenManager
import app.obbetix.ObbeTix
import app.time.isAuthorized
import app.time.withAuthorization
import com.solvevia.banking.api.core.internal.model.UserInfoResponse
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Invocation
import javax.net.ssl.SSLPeerUnverifiedException

class TokenRefreshInterceptor(
    private val tokenManager: TokenManager,
    private val tokenExpiredHandler: TokenExpiredHandler,
    private val checkToken: (String?) -> Call<UserInfoResponse>
) : Interceptor {
    /**
     * These are matched exactly against error_description; any other wording does not count as an
     * expired token.
     */
    private val refreshErrorMessages = listOf(
        "Refresh token is expired.",
        "An internal error occurred. Please re-login with your credentials.",
        "You have a new initial password. Please re-login with that password.",
        "You have changed your password since the last login. Please re-login with that password.",
        "Persisted access token data not found",
    )

    /**
     * Returns false when the body is not a JSON object, when the field is missing or not a string,
     * or on any other parse failure.
     */
    private fun ResponseBody.isTokenExpiredError(): Boolean {
        try {
            val reader = JsonParser.parseReader(charStream()).asJsonObject
            val error = reader["error_description"].asString

            return refreshErrorMessages.contains(error)
        } catch (error: Exception) {
            return false
        }
    }

    private fun clearTokens() {
        tokenManager.clearToken()
        tokenExpiredHandler.onTokenExpired()
    }

    /**
     * Only the last path segment is compared, so any URL ending in /token counts as the token
     * endpoint.
     */
    private fun Request.isTokenEndpoint(): Boolean {
        return this.url.pathSegments.last() == "token"
    }

    private fun Response.isUnauthorized(): Boolean {
        // peekBody reads a copy of the body, so the caller still receives a readable response.
        return code == 401 || (code == 400 && peekBody(Long.MAX_VALUE).isTokenExpiredError())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val token = tokenManager.getToken()

            var request = chain.request()
            val method =
                request.tag(Invocation::class.java)?.method()?.getAnnotation(ObbeTix::class.java)
            // Requests whose Retrofit method carries ObbeTix, or that already carry
            // authorization, are sent as they are.
            if (method == null && !request.isAuthorized()) {
                request = request.withAuthorization(token)
            }

            val response = chain.proceed(request)

            val isTokenRequest = request.isTokenEndpoint()
            val isUnauthorized = response.isUnauthorized()

            if (isTokenRequest && isUnauthorized) {
                clearTokens()

                return response
            }

            if (!isTokenRequest && response.code == 401) {
                // Check the rejected access token against the backend before notifying
                synchronized(this) {
                    // Under the lock, concurrent 401s run this check one at a time. A 200 means
                    // the backend still accepts the token, so only the local copy is cleared. A
                    // 401 triggers a refresh, and other codes change nothing.
                    when (checkToken(token?.accessToken).execute().code()) {
                        200 -> tokenManager.clearToken()
                        401 -> tokenManager.refreshToken()
                    }
                    tokenExpiredHandler.onTokenExpired()
                }
            }

            return response
        } catch (error: SSLPeerUnverifiedException) {
            tokenExpiredHandler.onSslPeerUnverified(error)
            throw error
        }
    }
}
