package app.webview

import androidx.compose.runtime.internal.StabilityInferred as z_2
import android.net.Uri
import banking.card.details.CardDetails
import com.solvevia.banking.base.web.webview.model.WebViewCookie
import com.solvevia.banking.base.web.webview.model.WebViewHeader
import com.solvevia.banking.base.web.webview.model.WebViewUrlParameter
import java.net.URL

/**
 * Contains helper methods for building web view urls, cookies, headers and url parameters.
 */
@z_2(parameters = 0)
internal object WebViewHelper {

    /**
     * Checks if the provided [uriString] has the same host and the scheme as specified in the [appConfig].
     */
    fun isAppHost(appConfig: CardDetails, uriString: String): Boolean {
        if (uriString.isNotBlank()) {
            val appUri = Uri.parse(uriString)
            val appWebsiteUri = Uri.parse(appConfig.firstName)
            // Only https matches, and hosts must be equal exactly, so a subdomain of the
            // configured host gives false.
            return appUri.scheme == "https" && appUri.host == appWebsiteUri.host
        }
        return false
    }

    /**
     * Create the [WebViewCookie]s from the provided [appConfig].
     */
    fun createCookies(appConfig: CardDetails): List<WebViewCookie> {
        // Uses the same value string as the header built in createHeaders.
        return listOf(
            WebViewCookie(
                "origin-system",
                "APP_WEBVIEW (Android ${appConfig.category})"
            )
        )
    }

    /**
     * Create the [WebViewHeader]s from the provided [appConfig].
     */
    fun createHeaders(appConfig: CardDetails): List<WebViewHeader> {
        return listOf(
            WebViewHeader(
                "Origin-System",
                "APP_WEBVIEW (Android ${appConfig.category})"
            )
        )
    }

    /**
     * Returns the protocol and the host (with its port, if any) of the [url], e.g. `https://host`.
     */
    fun getBaseUrl(url: URL): String {
        return "${url.protocol}://${url.authority}"
    }

    /**
     * Convert a URL to a single sign on (SSO) URL string.
     *
     * Format: <protocol>://<host>/sso/app?url=<path>
     */
    fun toSsoUrl(url: String): String {
        return try {
            val parsedUrl = URL(url)
            val base = getBaseUrl(parsedUrl)
            // Every ? becomes &, then &trx or &case-hash turns back into ?. For example,
            // /pay?trx=1&a=2/ gives /pay?trx=1&a=2, while /pay?a=1 gives /pay&a=1.
            val url = parsedUrl.file
                .replace("?", "&")
                .replace("&trx", "?trx")
                .replace("&case-hash", "?case-hash")
                .removeSuffix("/")
            "$base/sso/app?url=$url"
        } catch (exception: Exception) {
            // On a malformed URL the input string is returned unchanged.
            timber.log.Timber.e(exception)
            url
        }
    }

    /**
     * Convert a list of [WebViewHeader]s to a map with key being the [WebViewHeader.key] and
     * value the [WebViewHeader.value].
     */
    fun headersToMap(headers: List<WebViewHeader>?): Map<String, String>? {
        // With duplicate keys the last header wins, and null input gives null, not an empty map.
        return headers?.associate { it.key to it.value }
    }

    /**
     * Convert a list of [WebViewUrlParameter]s to a map with key being the [WebViewUrlParameter.key] and
     * value the [WebViewUrlParameter.value].
     */
    fun urlParamsToMap(urlParams: List<WebViewUrlParameter>?): Map<String, String>? {
        // Same rules as headersToMap: the last duplicate wins and null stays null.
        return urlParams?.associate { it.key to it.value }
    }

    /**
     * Append a [Map] of key value pairs to a [url]. If parameters is null or empty, then nothing is
     * appended to the [url].
     */
    fun appendQueryParameters(url: String, parameters: Map<String, String>?): String {
        var newUrl = url
        if (!parameters.isNullOrEmpty()) {
            // Uri.Builder encodes each key and value and appends them after any query already in
            // url.
            val builder = Uri.parse(url).buildUpon()
            for ((key, value) in parameters) {
                builder.appendQueryParameter(key, value)
            }
            newUrl = builder.toString()
        }
        return newUrl
    }

    /**
     * Create the [WebViewUrlParameter]s from the provided [processId].
     */
    fun createUrlParameters(processId: String): List<WebViewUrlParameter> {
        return listOf(WebViewUrlParameter("processid", processId))
    }

    /**
     * Create the cookie String out of the provided cookie information.
     *
     * Example: Name=Value; Domain=Host; Expires=Date; HttpOnly; Secure; SameSite=Strict
     */
    fun buildCookie(name: String, value: String, expiresAt: String, host: String): String {
        val cookieValue = buildCookieValue(name, value)
        return buildCookieString(cookieValue, host, expiresAt)
    }

    /**
     * Joins [name] and [value] to `name=value`.
     */
    private fun buildCookieValue(name: String, value: String): String {
        return "$name=$value"
    }

    /**
     * Combines the [cookieValue] with the [domain] and the [expireAt]. Creates a cookie string out of it.
     *
     * For example: Name=Value; Domain=Host; Expires=Date; HttpOnly; Secure; SameSite=Strict
     */
    private fun buildCookieString(cookieValue: String, domain: String, expireAt: String): String {
        val cookieParts = listOf(
            cookieValue,
            "Domain=$domain",
            "Expires=$expireAt",
            "HttpOnly",
            "Secure",
            "SameSite=Strict"
        )
        // expireAt is inserted unformatted, so it must already be in cookie Expires date format.
        return cookieParts.joinToString("; ")
    }
}
