package auth

import org.koin.core.Koin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.di4.UserIdentifier
import app.di4.UserSession

class SessionManager(
    private val koin: Koin,
) {

    fun startSession(username: String): Scope {
        // The session scope always uses one fixed id, so any open session is closed before a new
        // one is created under it.
        getActiveSession()?.close()

        val scope = koin.createScope(USER_SESSION, named(USER_SESSION))

        // Slashes become underscores, e.g. "a/b" becomes "a_b".
        val sessionUserName = UserIdentifier(username.replace("/", "_"))

        scope.declare(instance = sessionUserName, secondaryTypes = emptyList())

        // UserSession is resolved only after the identifier is declared in the scope.
        scope.get<UserSession>().bindToUserScope(scope)

        return scope
    }

    /**
     * Returns the current active user session scope, or null if none exists or it has been closed.
     */
    fun getActiveSession(): Scope? =
        koin.getScopeOrNull(USER_SESSION)?.takeIf { !it.closed }

    companion object {
        private const val USER_SESSION = "USER_SESSION"
    }
}
