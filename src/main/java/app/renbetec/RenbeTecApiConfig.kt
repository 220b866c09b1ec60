package app.renbetec

/**
 * Shared by the client, the Retrofit factory and the SSE client.
 */
data class RenbeTecApiConfig(
    val baseUrl: String,
    val appVersion: String
)
