/*
 * Drives PIN login by feeding one EventState<LoginState> flow from two sources. The first is the
 * result of an AuthService logout that startLogin begins. The second is the RemoteLoginManager
 * events, collected for the whole life of the view model. The screen reads loginState, acts on
 * each triggered value and then calls resetLoginState, so each value is handled once. The Rx work
 * runs on the io scheduler, and its results come back on the main thread.
 */
package de

import androidx.lifecycle.viewModelScope
import auth.AuthService
import app.base.DisposableViewModel
import com.solvevia.banking.base.model.LogoutType
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.login.screens.common.model.LoginState
import app.banking.support.toErrorMessage
import ui.state.EventState
import ui.state.consumed
import ui.state.triggered
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.remotelogin.RemoteLoginEvent
import app.remotelogin.RemoteLoginManager
import app.scheduling.SchedulerProvider
import tracking2.LoginTracker
import tracking2.LoginTrackingKey
import security.storage.UserManager

class PinLoginViewModel(
  private val schedulerProvider: SchedulerProvider,
  private val userManager: UserManager,
  private val loginUseCase: AuthService,
  private val sobsaPresenter: RemoteLoginManager,
  private val trackingManager: LoginTracker
) : DisposableViewModel() {

  /**
   * Starts as consumed, so the screen does nothing until the first value is triggered.
   */
  private val loginStateFlow: MutableStateFlow<EventState<LoginState>> = MutableStateFlow(consumed())
  val loginState: StateFlow<EventState<LoginState>> = loginStateFlow.asStateFlow()

  init {
    viewModelScope.launch {
      sobsaPresenter.eventFlow.collect(LoginEventCollector())
    }
  }

  fun resetLoginState() {
    loginStateFlow.value = consumed()
  }

  fun startLogin() {
    // Returns early while a pending activity type is set and non-empty, so neither Processing nor
    // any other state is emitted.
    if (!sobsaPresenter.pendingActivityType.get().isNullOrEmpty()) return
    loginStateFlow.value = triggered(LoginState.Processing)

    // The logout result is reduced to plain completion. Success leads to showLoadingState, and any
    // error goes through handleError.
    val job = loginUseCase.logout()
      .ignoreElement()
      .subscribeOn(schedulerProvider.ioScheduler)
      .observeOn(schedulerProvider.mainThreadScheduler)
      .subscribe({ showLoadingState() }, ::handleError)

    addDisposable(job)
  }

  fun trackEvent(trackingKey: LoginTrackingKey) {
    trackingManager.track(trackingKey)
  }

  private fun showLoadingState() {
    // Emits Success(true), which the screen tracks and turns into LoginState2.Success.
    loginStateFlow.value = triggered(LoginState.Success(true))
  }

  private fun handleError(throwable: Throwable) {
    // Convert throwable to LoginState
    val loginState = when (throwable) {
      is AuthError.SdkLoginCanceled -> LoginState.Canceled
      is AuthError.SdkPinResetRequested -> LoginState.ResetPin
      is AuthError.UpdateRequired -> LoginState.UpdateRequired
      is AuthError.UserBlocked -> LoginState.Blocked(throwable.until)
      is AuthError.NoMatchingMfaMethod -> LoginState.UserNotEnrolled
      is TimeoutException -> LoginState.Timeout
      is SocketException, is SocketTimeoutException -> LoginState.UnstableNetwork(throwable)
      is UnknownHostException -> LoginState.NetworkTurnedOff(throwable)
      else -> LoginState.Error(throwable.toErrorMessage())
    }

    // A timeout logs the user out as MANUAL_LOGOUT instead of emitting a state, and Canceled is
    // dropped. Every other state is triggered for the screen.
    if (loginState == LoginState.Timeout) {
      userManager.logout(logoutType = LogoutType.MANUAL_LOGOUT)
    } else if (loginState != LoginState.Canceled) {
      loginStateFlow.value = triggered(loginState)
    }
  }

  /**
   * It is an inner class so it can write loginStateFlow and call startLogin on the enclosing view
   * model.
   */
  private inner class LoginEventCollector : FlowCollector<RemoteLoginEvent> {
    override suspend fun emit(event: RemoteLoginEvent) {
      handleAuthEvent(event)
    }

    private fun handleAuthEvent(event: RemoteLoginEvent) {
      when (event) {
        RemoteLoginEvent.UserLoginCancellation -> {
          // The manager's events are reset before Canceled is emitted. The remote cancellation
          // below takes the same steps.
          sobsaPresenter.resetEvents()
          loginStateFlow.value = triggered(LoginState.Canceled)
        }
        RemoteLoginEvent.RemoteLoginCancellation -> {
          sobsaPresenter.resetEvents()
          loginStateFlow.value = triggered(LoginState.Canceled)
        }
        RemoteLoginEvent.UserBlocked -> {
          // Restarts the login through startLogin, which is still skipped while a pending activity
          // type is set.
          startLogin()
        }

        RemoteLoginEvent.TransactionFinish -> {
          // A finished transaction resets the events and emits WebLogin, which the screen forwards
          // as LoginState2.WebLogin.
          sobsaPresenter.resetEvents()
          loginStateFlow.value = triggered(LoginState.WebLogin)
        }
      }
    }
  }
}
