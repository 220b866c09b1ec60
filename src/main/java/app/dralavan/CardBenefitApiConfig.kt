/*
 * Holds the base URL and app version for the card benefit API.
 */
package app.dralavan

internal data class CardBenefitApiConfig(
    val baseUrl: String,
    val appVersion: String
)
