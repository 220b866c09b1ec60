/*
 * Holds the base URL handed to the XPay Retrofit provider.
 */
package xpay

data class XPayApiConfig(
    val baseUrl: String,
)
