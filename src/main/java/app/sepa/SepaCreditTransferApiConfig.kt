/*
 * Carries the base URL, which the module passes whole into SepaCreditTransferClient.
 */
package app.sepa

data class SepaCreditTransferApiConfig(
    val baseUrl: String
)
