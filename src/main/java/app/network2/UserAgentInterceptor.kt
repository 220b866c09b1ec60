/*
 * Sets the User-Agent header to the configured value, replacing any existing one; when no value is
 * configured, the request is forwarded unchanged.
 */
package app.network2

import app.coreapi.CoreApiConfig
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val coreApiConfig: CoreApiConfig) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return coreApiConfig.userAgentHeader?.let {
            chain.proceed(chain.request().newBuilder().header("User-Agent", it).build())
        } ?: chain.proceed(chain.request())
    }

    companion object
}
