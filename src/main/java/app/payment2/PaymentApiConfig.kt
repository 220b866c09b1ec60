/*
 * Holds the base URL that PaymentApi.create hands to PaymentRetrofitProvider.
 */
package app.payment2

data class PaymentApiConfig(val baseUrl: String)
