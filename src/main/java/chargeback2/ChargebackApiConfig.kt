/*
 * Holds the base URL that chargeback API calls are built against.
 */
package chargeback2

data class ChargebackApiConfig(
    val baseUrl: String
)
