package app.coreapi

/**
 * Settings of the core API client.
 * @property baseUrl base URL of the core API
 * @property authorization value of the Authorization header of the token requests
 * @property userAgentHeader User-Agent sent with each request, if set
 * @property preferredDisplayLanguages Accept-Language sent with each request
 * @property sslPinningConfig certificate pins of the API host, if pinning is on
 */
data class CoreApiConfig(
    val baseUrl: String,
    val authorization: String,
    val userAgentHeader: String?,
    val preferredDisplayLanguages: String,
    val sslPinningConfig: SslPinningConfig? = null
) {
    /**
     * @property pattern host name pattern the pins apply to
     * @property pins SHA-256 hashes of the pinned public keys, base64, without the "sha256/" prefix
     */
    data class SslPinningConfig(
        val pattern: String,
        val pins: List<String>
    )
}
