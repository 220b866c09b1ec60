package app.webview

import app.webview3.WebBankingSsoToken

/**
 * Convert a [WebBankingSsoToken] to a list of [Pair]s of its base url and each of its cookies.
 */
fun WebBankingSsoToken.toUrlPairs(): List<Pair<String, String>> {
    val result = mutableListOf<Pair<String, String>>()
    // The order is fixed: id token cookie, then device secret cookie, then the other cookies, all
    // paired with baseUrl.
    result.add(Pair(this.baseUrl, this.idTokenCookie))
    result.add(Pair(this.baseUrl, this.deviceSecretCookie))
    result.addAll(this.otherCookies.map { Pair(this.baseUrl, it) })
    return result
}
