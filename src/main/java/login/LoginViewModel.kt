package login

import androidx.lifecycle.viewModelScope
import app.base.DisposableViewModel
import app.dispatch.DispatcherProvider
import app.log.TrackingDispatcher
import app.coreapi.TokenManager
import app.di4.UserSession
import app.login.state.LoginState
import app.scheduling.asFlow as asFlowFromSingle
import fenbevex.FenbeVexService
import auth.SessionManager
import banner.MaintenanceBannerState
import com.solvevia.banking.api.core.model.CoreToken
import com.solvevia.banking.api.core.model.TokenFactorType
import compose.Keep
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import messages.MaintenanceBannerMapper
import security.storage.UserManager

@Keep
class LoginViewModel constructor(
    private val koinScopeWrapper: SessionManager,
    private val userManager: UserManager,
    private val tokenManager: TokenManager,
    private val fenbeVexService: FenbeVexService,
    private val getMaintenanceUseCase: MaintenanceBannerMapper,
    private val dispatcherProvider: DispatcherProvider
) : DisposableViewModel() {

    /**
     * Stays Loading until the first maintenance state arrives.
     */
    private val mutableState = MutableStateFlow<LoginState>(LoginState.Loading)
    val state: StateFlow<LoginState> = mutableState.asStateFlow()

    init {
        performPreliminaryChecks()
    }

    private suspend fun initiateUserToken() {
        val userId = userManager.getCurrentUser().name
        // Without a user id no session is started, so needsMfaRegistration sees only a session
        // opened earlier, or none. A session that the sign-in opened is kept: a new one would not
        // yet know of the access token when needsMfaRegistration reads it.
        if (userId != null) {
            val scope = koinScopeWrapper.getActiveSession() ?: koinScopeWrapper.startSession(userId)
            val userSession: UserSession = scope.get()
            userSession.initiateToken()
        }
    }

    private fun hasValidToken(): Boolean {
        val token: CoreToken? = tokenManager.getToken()
        // A missing token or an empty refresh token never counts as valid.
        if (token == null || token.refreshToken.isEmpty()) return false
        val tokenFactorType = token.tokenFactorType
        // A token with no factor type counts as two-factor, just like TYPE_2FA.
        val hasRequiredToken =
            tokenFactorType == null || tokenFactorType == TokenFactorType.TYPE_2FA
        return hasRequiredToken && userManager.getCurrentUser().isEnrolled && fenbeVexService.isActive()
    }

    private fun isFirstLogin() = userManager.getCurrentUser().isFirstLogin

    private fun requiresAuthentication() =
        needsMfaRegistration() || hasValidToken()

    /**
     * A fresh credentials session on an enrolled device: its one-factor token carries the MFA id
     * that the PIN login confirms on this device (a credentials login without one fails).
     */
    private fun needsMfaRegistration() =
        userManager.getCurrentUser().isEnrolled &&
                tokenManager.getToken()?.mfaId != null &&
                koinScopeWrapper.getActiveSession()?.get<UserSession>()?.hasAccessToken == true &&
                !isFirstLogin()

    private suspend fun onPreliminaryChecksDone(maintenanceMode: MaintenanceBannerState) {
        // Maintenance wins over everything else; no session is started while it is enabled.
        if (maintenanceMode is MaintenanceBannerState.Enabled) {
            mutableState.update { LoginState.MaintenanceModeEnabled(maintenanceMode.maintenanceMessage) }
            return
        }
        // Must run before requiresAuthentication: needsMfaRegistration reads hasAccessToken from
        // the active session.
        initiateUserToken()
        if (requiresAuthentication()) {
            mutableState.update { LoginState.PinLogin() }
        } else {
            mutableState.update { LoginState.CredentialsLogin }
        }
    }

    private fun performPreliminaryChecks() {
        viewModelScope.launch(dispatcherProvider.main) {
            // Every emitted maintenance state reruns onPreliminaryChecksDone and overwrites the
            // state.
            getMaintenanceUseCase.observeMaintenanceState().asFlowFromSingle().catch {
                // A failed maintenance check is reported and treated as no maintenance
                TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it))
                this.emit(MaintenanceBannerState.Disabled)
            }.collect(::onPreliminaryChecksDone)
        }
    }

    /**
     * Runs the preliminary checks again once a sign-in has finished or a retry was accepted, so
     * the state moves on to the login that the session now needs.
     */
    fun completeLogin() {
        performPreliminaryChecks()
    }

    fun resetState() {
        mutableState.update { LoginState.CredentialsLogin }
    }

    /**
     * Sets Login(), not Default; resetState is the one that sets Default.
     */
    fun emitDefaultState() {
        mutableState.update { LoginState.PinLogin() }
    }
}
