/*
 * Keeps the reset-PIN screen state in one MutableStateFlow, exposed read-only as uiState. Typing
 * updates the stored username and password, and submitCaptcha sends them with a captcha token to
 * AuthService.login. Each login outcome is mapped to a one-shot effect (Success, Error or
 * UpdateRequired) or to inline error text, and clearError marks the effect consumed. The captcha
 * flag and helpUrl are read from AppConfig once, at construction.
 */
package com.solvevia.banking.login.screens.resetpin

import app.base.DisposableViewModel
import app.banking.support.toErrorMessage
import app.scheduling.SchedulerProvider
import app.text3.Text
import auth.AuthService
import auth.state.AuthState
import config.AppConfig
import com.solvevia.banking.base.security.authentication.AuthError
import compose.Keep2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import resetpin.ResetPinResult
import resetpin.ResetPinViewState
import resources.LoginStrings
import tracking2.LoginTracker
import tracking2.LoginTrackingKey
import ui.state.consumed
import ui.state.triggered

@Keep2
internal class ResetPinViewModel(
    private val useCase: AuthService,
    private val loginTrackingManager: LoginTracker,
    appConfig: AppConfig,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    /**
     * Read once here, so isResetEnabled keeps the value the config had when the view model was
     * built.
     */
    private val resetEnabled: Boolean = appConfig.isCaptchaEnabled
    val helpUrl: String = appConfig.captchaSiteKey
    private val state = MutableStateFlow(ResetPinViewState())
    val uiState: StateFlow<ResetPinViewState> = state.asStateFlow()

    val isResetEnabled: Boolean
        get() = resetEnabled

    /**
     * The two password-length errors become inline text with no effect, UpdateRequired gets its
     * own effect, and every other failure becomes an Error effect built by toErrorMessage.
     */
    private fun handleError(error: Throwable) {
        when (error) {
            is AuthError.InvalidMinPasswordLength -> showErrorText(Text.Res(LoginStrings.invalidMinPasswordLength))
            is AuthError.InvalidMaxPasswordLength -> showErrorText(Text.Res(LoginStrings.invalidMaxPasswordLength))
            is AuthError.UpdateRequired -> showUpdateRequired()
            else -> {
                showError(error)
            }
        }
    }

    /**
     * Clears inline error text and ends progress; Success carries whether the user was switched.
     */
    private fun applyAuthState(authState: AuthState) {
        state.update { current ->
            current.copy(
                error = null,
                isInProgress = false,
                effect = triggered(ResetPinResult.Success(authState.isUserSwitched)),
            )
        }
    }

    /**
     * Inline error text is cleared, so only the effect reports the failure.
     */
    private fun showError(error: Throwable) {
        state.update { current ->
            current.copy(
                error = null,
                isInProgress = false,
                effect = triggered(ResetPinResult.Error(error.toErrorMessage())),
            )
        }
    }

    /**
     * The effect field is left as is, so an earlier effect stays pending until clearError.
     */
    private fun showErrorText(errorText: Text) {
        state.update { current ->
            current.copy(error = errorText, isInProgress = false)
        }
    }

    /**
     * Unlike the other outcomes, this keeps any inline error text already shown.
     */
    private fun showUpdateRequired() {
        state.update { current ->
            current.copy(
                isInProgress = false,
                effect = triggered(ResetPinResult.UpdateRequired),
            )
        }
    }

    /**
     * Passes the key to the tracker unchanged; the state is not touched.
     */
    fun trackLogin(loginTrackingKey: LoginTrackingKey) = loginTrackingManager.track(loginTrackingKey)

    // Marks the pending one-shot effect as consumed.
    fun clearError() {
        // Only the effect is reset; inline error text from showErrorText stays.
        state.update { current -> current.copy(effect = consumed()) }
    }

    /**
     * Username and password are read from the state when this is called, so they must already be
     * typed; the subscription is handed to addDisposable.
     */
    fun submitCaptcha(captchaToken: String?) {
        val disposable =
            useCase
                .login(uiState.value.username, uiState.value.password, captchaToken, false)
                .subscribeOn(schedulerProvider.ioScheduler)
                .doOnSubscribe { state.update { current ->
                    current.copy(
                        isInProgress = true,
                    )
                } }
                .subscribe(
                    { authState -> applyAuthState(authState) },
                    { error -> handleError(error) },
                )
        addDisposable(disposable)
    }

    /**
     * For example, typing "a" keeps an existing error, while "" or "  " sets error to null.
     */
    fun onPasswordTyped(password: String) {
        state.update { current ->
            current.copy(
                password = password,
                // A blank password drops any shown error.
                error = current.error.takeIf { password.isNotBlank() },
            )
        }
    }

    fun onUsernameTyped(username: String) {
        // Unlike onPasswordTyped, this leaves any inline error in place.
        state.update { current -> current.copy(username = username) }
    }
}
