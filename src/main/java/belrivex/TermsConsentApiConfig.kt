/*
 * Configuration of the terms consent API: its server's base URL.
 */
package belrivex

data class TermsConsentApiConfig(
    val baseUrl: String,
)
