package session

import auth.SessionManager

/**
 * A user is logged in while the USER_SESSION scope that [SessionManager] starts is open.
 */
class SessionChecker(private val sessionManager: SessionManager) {

    fun isLoggedIn(): Boolean = sessionManager.getActiveSession() != null
}
