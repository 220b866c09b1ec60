/*
 * Holds a base URL and an app version string, compared by value.
 */
package app.renbetec

data class DigitalAgentApiConfig(
    val baseUrl: String,
    val appVersion: String
)
