package app.coreapi

import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Told when the session's token is no longer valid, or when the server's certificate does not
 * match the pinned one.
 */
interface TokenExpiredHandler {
    fun onTokenExpired()

    fun onSslPeerUnverified(e: SSLPeerUnverifiedException)
}
