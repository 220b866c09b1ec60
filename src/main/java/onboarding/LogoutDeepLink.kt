/*
 * Recognises the logout deep link by comparing an incoming URI with the URI parsed from the LOGOUT
 * resource string.
 */
package onboarding

import android.content.Context
import android.net.Uri
import com.solvevia.banking.base.navigation.DeepLinkTarget

internal fun isLogoutLink(uri: Uri, context: Context): Boolean {
    return matchesLogoutLink(uri, context)
}

private fun matchesLogoutLink(uri: Uri, context: Context): Boolean {
    val logoutLink = context.getString(DeepLinkTarget.LOGOUT.id)
    val logoutUri = Uri.parse(logoutLink)

    // Only scheme and host are compared, so path, query and fragment are ignored.
    return logoutUri.scheme == uri.scheme && logoutUri.host == uri.host
}
