/*
 * Drives the login UI from the view model's state, collected with lifecycle awareness, and picks
 * one screen per state: a loading scaffold, a PIN screen tied to a request id, or a credentials
 * screen. The maintenance state shows no screen and hands its message to the caller. Credentials
 * actions go to the caller's handler, and some successful logins reset the view model first.
 */
package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvevia.banking.base.messages.domain.MaintenanceMessage
import com.solvevia.banking.login.screens.login.credentialslogin.CredentialsLoginScreen
import app.login.state.CredentialsLogin as LoginAction
import app.login.state.LoginState as LoginViewState
import login2.LoginEvent
import org.koin.androidx.compose.koinViewModel
import de.PinLoginScreen
import stella.StellaScaffold

@Composable
private fun LoginLoadingScreen(
) {
  // Uses the prebuilt lambda from LoginScreenSingletons, so each recomposition passes the same
  // instance.
  StellaScaffold(content = LoginScreenSingletons.scaffoldContent)
}

@Composable
fun LoginScreen(
  viewModel: LoginViewModel = koinViewModel(),
  onLoginActionHandler: (LoginAction) -> Unit,
  onMaintenanceModeEnabled: (MaintenanceMessage) -> Unit,
) {
  val viewState by viewModel.state.collectAsStateWithLifecycle()
  when (val state = viewState) {
    is LoginViewState.Loading -> LoginLoadingScreen()
    is LoginViewState.PinLogin -> PinLoginScreen(state.requestId, onLoginActionHandler)
    is LoginViewState.CredentialsLogin -> CredentialsLoginScreen(
      onLoginAction = { action ->
        if (action is LoginEvent.OnLoginSuccess) {
          // Enrolled users without a pending password change reset the view model state
          if (action.isEnrolled && action.isPasswordChangeRequired.not()) {
            // The reset runs before the handler, so the state is already default when it runs;
            // isEnrolled true with isPasswordChangeRequired false resets, while a pending password
            // change skips it.
            viewModel.emitDefaultState()
          }
          onLoginActionHandler(action)
        } else {
          onLoginActionHandler(action)
        }
      },
    )
    is LoginViewState.MaintenanceModeEnabled -> onMaintenanceModeEnabled(state.maintenanceMessage)
  }
}
