/*
 * Builds OkHttp clients for digital-agent calls by deriving new clients from the shared
 * HttpServices client and adding header interceptors. getClient adds an Origin-System header
 * carrying the configured app version; createIpClient builds that same client, then adds a second
 * interceptor with the user's IP and event-stream headers. Each call builds a fresh client rather
 * than caching one.
 */
package app.mivarex

import app.coreapi.HttpServices
import app.renbetec.DigitalAgentApiConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

class DigitalAgentClient(
    private val httpServices: HttpServices,
    private val digitalAgentApiConfig: DigitalAgentApiConfig,
) {
    private fun buildClient(
        httpClient: OkHttpClient,
        appVersion: String,
    ): OkHttpClient {
        // newBuilder shares the base client's connection pool and settings, so the shared client
        // itself is left unmodified.
        return httpClient
            .newBuilder()
            .addInterceptor(OriginSystemInterceptor(appVersion))
            .build()
    }

    fun getClient(): OkHttpClient {
        return buildClient(
            httpClient = httpServices.httpClient,
            appVersion = digitalAgentApiConfig.appVersion,
        )
    }

    /**
     * Interceptors run in the order added, so Origin-System is set before the IP and streaming
     * headers.
     */
    fun createIpClient(userIP: String): OkHttpClient =
        buildClient(
            httpClient = httpServices.httpClient,
            appVersion = digitalAgentApiConfig.appVersion,
        ).newBuilder()
            .addInterceptor(ClientIpInterceptor(userIP)).build()

    class OriginSystemInterceptor(private val appVersion: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(
                chain.request().newBuilder()
                    .header(
                        "Origin-System",
                        "NOVA (Android $appVersion)",
                    ).build(),
            )
        }
    }

    // Forwards the user's IP and requests an unbuffered event stream
    class ClientIpInterceptor(private val userIP: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(
                chain.request().newBuilder()
                    .header("da-user-client-ip", userIP)
                    .header("X-Accel-Buffering", "no")
                    .header("Accept", "text/event-stream")
                    .build(),
            )
        }
    }
}
