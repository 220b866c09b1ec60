/*
 * Hosts the PIN login step. It starts the view model's login once per request id and shows a fixed
 * header-and-loading layout. It turns each triggered LoginState from the view model into the
 * caller's LoginState2 action. Each handled event is reset to consumed so it is acted on only
 * once.
 */
package de

import login.state.LoginState as LoginState2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvevia.banking.login.screens.common.model.LoginState
import com.solvevia.banking.login.screens.offline.model.OfflineType
import ui.state.collectEventStateTriggers
import org.koin.compose.viewmodel.koinViewModel
import stella.StellaScaffold
import tracking2.LoginTrackingKey

@Composable
private fun PinLoginPreview() {
  StellaScaffold(content = PinLoginSingletons.scrollContent)
}

@Composable
internal fun PinLoginScreen(
  requestId: String,
  onActionHandler: (LoginState2) -> Unit,
  viewModel: PinLoginViewModel = koinViewModel()
) {

  val loginStateManager by viewModel.loginState.collectAsStateWithLifecycle()
  // Holds the id that the last login was started for, and keeps it when the screen is recreated,
  // so coming back with the same requestId does not start a second login.
  val currentRequestId = rememberSaveable { mutableStateOf<String?>(null) }

  // Runs whenever requestId changes. The comparison skips startLogin when this id has already
  // started a login, for example after a configuration change.
  LaunchedEffect(requestId) {
    if (currentRequestId.value != requestId) {
      viewModel.startLogin()
      currentRequestId.value = requestId
    }
  }

  val loginState = loginStateManager
  // States with no mapping, such as Processing, give null, so onActionHandler is not called for
  // them.
  loginState.collectEventStateTriggers { state ->
    when (state) {
      is LoginState.Canceled -> LoginState2.UserCanceled
      is LoginState.Timeout -> LoginState2.Timeout
      is LoginState.WebLogin -> LoginState2.WebLogin
      is LoginState.ResetPin -> LoginState2.ResetPinRequested
      is LoginState.UserNotEnrolled -> LoginState2.UserNotEnrolled
      is LoginState.UpdateRequired -> LoginState2.UpdateRequired
      is LoginState.Success -> {
        viewModel.trackEvent(LoginTrackingKey.loginSuccessful)
        // Clearing the saved id after success lets the same requestId start a new login the next
        // time this effect runs.
        currentRequestId.value = null
        LoginState2.Success
      }
      is LoginState.Blocked -> LoginState2.UserBlocked(state.until)

      is LoginState.UnstableNetwork -> LoginState2.DeviceOffline(OfflineType.BadNetwork)
      is LoginState.NetworkTurnedOff -> LoginState2.DeviceOffline(OfflineType.NetworkTurnedOff)
      is LoginState.Error -> LoginState2.Error(state.text)
      else -> null
    }?.let(onActionHandler::invoke)

    // Resets the flow to consumed after every triggered state, mapped or not, so the same event is
    // not handled twice.
    viewModel.resetLoginState()
  }

  // The layout does not depend on loginState, and every outcome leaves this screen through
  // onActionHandler.
  PinLoginPreview()
}
