/*
 * Logs a user in through AuthenticationService, then ties that user's session scope to consent
 * tracking and to the current user record. After a login succeeds, SessionManager opens a new
 * scope. Both consent providers then get that scope's PreferenceStorage, the user is stored and
 * tracking is re-initialised. Logout sends the stored initial password change data through
 * changePassword, always discards that data, and on success re-applies consent from whichever
 * session is active. Errors from either flow are reported to TrackingDispatcher and still reach
 * the subscriber.
 */
package auth

import app.ads.SdkInitializer
import com.solvevia.banking.base.security.authentication.AuthenticationService
import app.coreapi.TokenManager
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import app.log.TrackingDispatcher
import org.koin.core.scope.Scope
import broker.storage.PreferenceStorage
import auth.state.AuthState
import security.storage.UserManager
import tracking.AnalyticsTracking
import tracking.DiagnosticsTracking
import app.user.User

class AuthService(
    koinScopeWrapper: SessionManager,
    authOperations: AuthenticationService,
    userManager: UserManager,
    tokenManager: TokenManager,
    sasManager: SdkInitializer,
    analyticsConsentProvider: AnalyticsTracking,
    diagnosticsConsentProvider: DiagnosticsTracking,
) {

    private val sessionManager: SessionManager = koinScopeWrapper
    private val authOperations = authOperations
    private val userManager = userManager
    private val tokenManager = tokenManager
    private val sasManager = sasManager
    private val analyticsConsentProvider = analyticsConsentProvider
    private val diagnosticsConsentProvider = diagnosticsConsentProvider

    fun login(
        username: String,
        password: String,
        captchaToken: String?,
        isExpiredPassword: Boolean,
    ): Single<AuthState> {
        // the user before this login, to tell whether another user has logged in
        val previousUser = userManager.getCurrentUser()
        // The session, consent and user updates below run only after the remote login emits an
        // AuthState; a failed login leaves them all untouched.
        return authOperations.login(username, password, captchaToken, isExpiredPassword)
            .flatMap { authState ->
                // Open the session scope first so that PreferenceStorage for the new user is available
                // when applying consent preferences.
                val scope = sessionManager.startSession(username)
                applyConsentFromScope(scope)

                // The token is consulted only for an expired-password login; any other login
                // records false.
                val isPasswordChangeRequired = if (isExpiredPassword) isPasswordChangeRequired() else false
                userManager.setCurrentUser(User(username, authState.enrolled, isPasswordChangeRequired))

                // An isEnrolled of null does not clear data; only an explicit false does, and it
                // runs after the new user has been set.
                if (authState.isEnrolled == false) {
                    userManager.clearUserData()
                }
                sasManager.initializeTracking()

                // For example, a previous user named anna and a login as ben gives isUserSwitched
                // true, while the same user logging in again gives false.
                Single.just(
                    authState.copy(
                        isUserSwitched = previousUser.name != userManager.getCurrentUser().name
                    )
                )
            }.doOnError(LoginErrorLogger)
    }

    /**
     * Gives false both when there is no token and when its flag is null.
     */
    fun isPasswordChangeRequired(): Boolean =
        tokenManager.getToken()?.passwordChangeRequired ?: false

    fun logout(): Single<AuthState> {
        // These values are read before the call is built, because doFinally below sets
        // initialPasswordChangeData to null.
        val initialPasswordChangeData = userManager.initialPasswordChangeData
        val username = userManager.getCurrentUser().name.orEmpty()
        // With no initial password change data, an empty password is sent.
        val secret = initialPasswordChangeData?.newPassword.orEmpty()
        val hasInitialCredentials = userManager.hasInitialPasswordChangeCredentials()
        val captchaToken = userManager.initialPasswordChangeData?.captchaToken

        return authOperations.changePassword(
            username = username,
            password = secret,
            captchaToken = captchaToken,
            isPasswordChangeFlow = hasInitialCredentials,
        )
            .doFinally { userManager.initialPasswordChangeData = null }
            .doOnSuccess {
                // With no open session, null is passed on as the preference store.
                applyConsentFromScope(sessionManager.getActiveSession())
                sasManager.initializeTracking()
            }
            .doOnError(LogoutErrorLogger)
    }

    /**
     * A null scope hands a null PreferenceStorage to both providers, so the two providers always
     * share the same store.
     */
    private fun applyConsentFromScope(scope: Scope?) {
        val pref = scope?.get<PreferenceStorage>()
        analyticsConsentProvider.setPreferenceStore(pref)
        diagnosticsConsentProvider.setPreferenceStore(pref)
    }

    /**
     * Reports the failure as an ErrorEvent with a null first argument; doOnError does not swallow
     * the error.
     */
    private object LoginErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it))
        }
    }

    private object LogoutErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it))
        }
    }
}
