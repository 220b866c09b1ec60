/*
 * Drives the CollectorBase singleton. initializeTracking sets the logger level, then initializes
 * the collector with the context. Only after that does it register the token's anonymous user id
 * as the login_id identity, and it skips this step when the token or id is null. resolveUrl
 * returns whatever buildSessionUri gives.
 */
package app.ads

import android.content.Context
import app.core.CollectorBase
import app.coreapi.TokenManager
import app.logging.Logger

class SdkInitializer(
    private val context: Context,
    private val tokenManager: TokenManager
) {

    fun resolveUrl(url: String): String? {
        return CollectorBase.getInstance().buildSessionUri(url)
    }

    fun initializeTracking() {
        Logger.setLevel(1)

        CollectorBase.getInstance().initialize(context)

        val anonymousUserId = tokenManager.getToken()?.anonymousUserId
        anonymousUserId?.also {
            CollectorBase.getInstance().setIdentity("login_id", it) {
                // The result of setting the identity is ignored
            }
        }
    }
}
