package app.webview3

import compose.Keep

// Data class to hold the SSO token information
@Keep
data class WebBankingSsoToken(
    val idTokenCookie: String,
    val deviceSecretCookie: String,
    val otherCookies: List<String>,
    val baseUrl: String
)
