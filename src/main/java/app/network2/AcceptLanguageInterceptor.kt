/*
 * Adds an Accept-Language header with the configured preferred display languages to every request,
 * replacing any value already set under that name.
 */
package app.network2

import app.coreapi.CoreApiConfig
import okhttp3.Interceptor
import okhttp3.Response

class AcceptLanguageInterceptor(private val coreApiConfig: CoreApiConfig) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .header("Accept-Language", coreApiConfig.preferredDisplayLanguages)
                .build()
        )
    }

    companion object
}
