/*
 * Hosts the Compose logout screen and turns its two actions into logout steps. Switching user
 * cancels SOBSA, clears the current user through UserManager and navigates with default arguments.
 * Logging in again is refused with an error when a captcha is required and no token is given.
 * Otherwise it cancels SOBSA and then either passes the token on, when SOBSA is required, or
 * clears the user and navigates.
 */
package com.solvevia.banking.login.screens.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavigationFragment
import app.screen.composeIntoFragment
import auth.session.AuthEvent
import logout.LogoutScreen
import logout.LogoutViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import security.storage.UserManager
import strings.LogoutStrings

class LogoutFragment : BaseNavigationFragment() {

  val viewModel by viewModel<LogoutViewModel>()

  private val sessionManager: UserManager by inject()

  private fun logoutAndNavigate() {
    // The user is cleared before navigation, so the next screen starts with no current user.
    sessionManager.clearCurrentUser(getNavigationSource())
    safeNavigate(LogoutNavigation.create())
  }

  private fun onCaptchaResult(captchaToken: String?) {
    // A given captcha token is handed to the view model before navigating
    val isSobsaRequired = captchaToken?.let {
      viewModel.setCaptchaToken(it)
      true
    } ?: false
    // A null token gives create(false) and a non-null one gives create(true); unlike
    // logoutAndNavigate, this path does not clear the current user.
    safeNavigate(LogoutNavigation.create(isSobsaRequired))
  }

  private fun onAction(action: AuthEvent) {
    when (action) {
      // Switching user skips the captcha check and always ends in logoutAndNavigate.
      AuthEvent.OnSwitchUserClicked -> {
        viewModel.cancelSobsa()
        logoutAndNavigate()
      }

      is AuthEvent.OnLoginAgainClicked -> onLogoutRequested(action.captchaToken)
    }
  }

  private fun onLogoutRequested(captchaToken: String?) {
    // Without a token no logout happens while a captcha is required
    if (captchaToken == null && viewModel.isCaptchaRequired) {
      showError(getString(LogoutStrings.captchaMissingMessage))
      return
    }
    viewModel.cancelSobsa()
    // isSobsaRequired is read after cancelSobsa has run; when it is true, the token decides the
    // navigation argument instead of the user being cleared here.
    if (viewModel.isSobsaRequired) {
      onCaptchaResult(captchaToken)
      return
    }
    logoutAndNavigate()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
    composeIntoFragment {
      // Every screen action goes to onAction, and the view model's state and captcha site key are
      // passed straight to the screen.
      LogoutScreen(
        viewState = viewModel.state,
        captchaSiteKey = viewModel.captchaSiteKey,
        onActionHandler = { onAction(it) }
      )
    }
}
