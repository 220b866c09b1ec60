/*
 * Turns the "logoutType" navigation argument into a fixed LogoutViewState when the view model is
 * built. It also exposes the captcha site key and a captcha flag that combines app config with
 * that state. Other members check whether the current user still needs confirmation for the
 * feature called sobsa, reset its events, and store a captcha token in the user manager's pending
 * password-change data.
 */
package logout

import androidx.lifecycle.SavedStateHandle
import app.base.DisposableViewModel
import app.remotelogin.RemoteLoginManager
import auth.session.LogoutViewState
import config.AppConfig
import com.solvevia.banking.base.model.LogoutType
import security.storage.UserManager
import login.R

class LogoutViewModel(
    savedStateHandle: SavedStateHandle,
    private val appConfig: AppConfig,
    private val userManager: UserManager,
    private val sobsaPresenter: RemoteLoginManager
) : DisposableViewModel() {
    val captchaSiteKey = appConfig.captchaSiteKey
    /**
     * A missing argument falls back to "DEFAULT", and the state is computed once, never recomputed
     * later.
     */
    val state = createState(savedStateHandle.get<String>("logoutType") ?: "DEFAULT")

    private fun createState(logoutType: String): LogoutViewState {
        val type = LogoutType.forValue(logoutType)
        // Only PASSWORD_LOGOUT asks for a captcha; the other two types keep the default flag.
        return when (type) {
            LogoutType.DEFAULT -> LogoutViewState(
                titleRes = R.string.logout_default_title,
                messageRes = R.string.logout_default_message
            )

            LogoutType.MANUAL_LOGOUT -> LogoutViewState(
                titleRes = R.string.logout_manual_title,
                messageRes = R.string.logout_manual_message
            )

            LogoutType.PASSWORD_LOGOUT -> LogoutViewState(
                titleRes = R.string.logout_password_title,
                messageRes = R.string.logout_password_message,
                isCaptchaRequired = true
            )
        }
    }

    fun cancelSobsa(){
        sobsaPresenter.resetEvents()
    }

    /**
     * Both must hold, so PASSWORD_LOGOUT with captcha disabled in config still gives false.
     */
    val isCaptchaRequired: Boolean
        get() = appConfig.isCaptchaEnabled && state.isCaptchaRequired

    /**
     * Read fresh from the current user on each access; it is true only when activated and not yet
     * confirmed.
     */
    val isSobsaRequired: Boolean
        get() = userManager.getCurrentUser().isSobsaActivated && !userManager.getCurrentUser().isSobsaConfirmed

    fun setCaptchaToken(captchaToken: String) {
        // With a null initialPasswordChangeData the safe call leaves it null and the token is
        // dropped.
        userManager.initialPasswordChangeData =
            userManager.initialPasswordChangeData?.copy(captchaToken = captchaToken)
    }
}
