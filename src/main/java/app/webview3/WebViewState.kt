/*
 * Describes a web view load: its URL, a session-saving flag, and optional headers, cookie pairs
 * and referral data.
 */
package app.webview3

import com.solvevia.banking.base.domain.ReferFriendsDTO
import compose.Keep

@Keep
data class WebViewState(
    val url: String,
    val saveSession: Boolean,
    val headers: Map<String, String>? = null,
    val cookies: List<Pair<String, String>>? = null,
    val referFriendsDTO: ReferFriendsDTO? = null
)
