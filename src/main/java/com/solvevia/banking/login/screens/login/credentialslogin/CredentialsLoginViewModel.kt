/*
 * Holds the state of the username and password login screen in a StateFlow and turns each login
 * attempt into either an inline error or a one-shot effect. Typed input comes in through
 * updateUsername and updatePassword. login reads both values from the current state and calls
 * AuthService, subscribed on the io scheduler. The result reaches updateAuthState or handleError.
 * One-shot outcomes travel in the effect field as triggered values. The screen calls clearError
 * after handling one, which marks the effect consumed so it is not handled again.
 */
package com.solvevia.banking.login.screens.login.credentialslogin

import auth.AuthService
import app.base.DisposableViewModel
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.login.R
import config.AppConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import login2.CredentialsLoginViewState
import login2.LoginResult
import app.scheduling.SchedulerProvider
import auth.state.AuthState
import security.storage.UserManager
import app.banking.support.toErrorMessage
import app.text3.Text
import tracking2.LoginTrackingKey
import tracking2.LoginTracker
import ui.state.consumed
import ui.state.triggered

class CredentialsLoginViewModel(
    appConfig: AppConfig,
    userManager: UserManager,
    private val useCase: AuthService,
    private val loginTrackingManager: LoginTracker,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    private val mutableState: MutableStateFlow<CredentialsLoginViewState>
    val state: StateFlow<CredentialsLoginViewState>

    /**
     * These configuration values are read once at construction and exposed for the screen to use.
     */
    val isCaptchaEnabled: Boolean = appConfig.isCaptchaEnabled
    val helpUrl: String = appConfig.helpUrl
    val captchaSiteKey: String = appConfig.captchaSiteKey

    init {
        val viewState = CredentialsLoginViewState()
        // The username is prefilled from the stored current user. If that user has no name, it
        // falls back to an empty string.
        mutableState = MutableStateFlow(viewState.copy(username = userManager.getCurrentUser().name.orEmpty()))
        state = mutableState.asStateFlow()

        // Prefill the configured credentials and sign in right away
        if (appConfig.isAutoLoginEnabled) {
            // These calls need mutableState to be assigned first, because they read and update it.
            // login(null) is sent without a captcha token.
            updateUsername(appConfig.autoLoginUsername)
            updatePassword(appConfig.autoLoginPassword)
            login(null)
        }
    }

    /**
     * Password length errors become inline text shown with the form. Every other error becomes a
     * triggered effect. For example, AuthError.UserBlocked passes its until value on to
     * LoginResult.Failure.UserBlocked.
     */
    private fun handleError(error: Throwable) {
        when (error) {
            is AuthError.InvalidMinPasswordLength -> {
                setErrorText(Text.Res(R.string.error_password_too_short))
            }
            is AuthError.InvalidMaxPasswordLength -> {
                setErrorText(Text.Res(R.string.error_password_too_long))
            }
            is AuthError.UpdateRequired -> {
                setError(LoginResult.Failure.AppOutdated)
            }
            is AuthError.UserBlocked -> {
                setError(LoginResult.Failure.UserBlocked(error.until))
            }
            is AuthError.NoMfaIdInToken -> {
                // A token with no MFA id counts as a mandated password change only when the auth
                // service reports that a change is required. Otherwise it gets the same generic
                // message as any other error.
                if (useCase.isPasswordChangeRequired()) {
                    setError(LoginResult.Failure.PasswordChangeMandated)
                } else {
                    setError(LoginResult.Failure.Other(error.toErrorMessage()))
                }
            }
            else -> {
                setError(LoginResult.Failure.Other(error.toErrorMessage()))
            }
        }
    }

    /**
     * Success clears any inline error and reports two things: whether the user is enrolled, and
     * whether a password change is required.
     */
    private fun updateAuthState(authState: AuthState) {
        mutableState.update {
            mutableState.value.copy(
                error = null,
                isInProgress = false,
                effect = triggered(LoginResult.Success(authState.enrolled, useCase.isPasswordChangeRequired()))
            )
        }
    }

    /**
     * The inline error is cleared here so it is not shown alongside the effect.
     */
    private fun setError(error: LoginResult.Failure) {
        mutableState.update {
            mutableState.value.copy(
                error = null,
                isInProgress = false,
                effect = triggered(error)
            )
        }
    }

    /**
     * Unlike setError, this leaves the effect as it is and only shows text with the form.
     */
    private fun setErrorText(errorText: Text) {
        mutableState.update {
            mutableState.value.copy(
                error = errorText,
                isInProgress = false
            )
        }
    }

    /**
     * This only marks the effect consumed. Any inline error text stays in place.
     */
    fun clearError() {
        mutableState.update {
            mutableState.value.copy(
                effect = consumed()
            )
        }
    }

    /**
     * isInProgress is set when the subscription starts, before the request runs. It is reset by
     * either updateAuthState or handleError, whichever receives the outcome. The subscription is
     * registered with addDisposable, so it is disposed together with the view model.
     */
    fun login(captcha: String?) {
        useCase.login(mutableState.value.username, mutableState.value.password, captcha, true)
            .subscribeOn(schedulerProvider.ioScheduler)
            .doOnSubscribe {
                mutableState.update {
                    mutableState.value.copy(
                        isInProgress = true
                    )
                }
            }
            .subscribe(
                {
                    updateAuthState(it)
                },
                {
                    handleError(it)
                }
            ).also(::addDisposable)
    }

    fun updatePassword(password: String) {
        mutableState.update {
            mutableState.value.copy(
                password = password,
                error = if (mutableState.value.password != password) null else mutableState.value.error
            )
        }
    }

    fun updateUsername(username: String) {
        mutableState.update { mutableState.value.copy(username = username) }
    }

    /**
     * Forwards tracking keys to the tracker without touching the screen state.
     */
    fun onEvent(event: LoginTrackingKey) {
        loginTrackingManager.track(event)
    }
}
