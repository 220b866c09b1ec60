/*
 * Handles core API security events. An expired token logs the user out. A failed SSL peer
 * verification is tracked as an error and sends the user to login with that exception.
 */
package session

import app.coreapi.TokenExpiredHandler
import app.log.TrackingDispatcher
import app.log.TrackingDispatcher.ErrorEvent
import com.solvevia.banking.base.navigation.DeepLinkRouter
import javax.net.ssl.SSLPeerUnverifiedException
import security.storage.UserManager

class SslPinningErrorHandler(
    private val navigator: DeepLinkRouter,
    private val userManager: UserManager,
) : TokenExpiredHandler {
    override fun onTokenExpired() {
        userManager.logout()
    }

    override fun onSslPeerUnverified(e: SSLPeerUnverifiedException) {
        TrackingDispatcher.track(ErrorEvent(message = "SSL pinning failed", error = e))
        navigator.redirectToLogin(error = e)
    }
}
