package changepassword.presentation

import app.base.DisposableViewModel
import app.password.change.ChangePasswordViewState
import app.scheduling.SchedulerProvider
import changepassword.ChangePasswordUseCase
import com.solvevia.banking.base.security.authentication.AuthenticationService
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import password.ChangePasswordConditions

/** What the change-password screen reports once: the new password is set, or the change failed. */
sealed interface ChangePasswordEvent {
    data object Success : ChangePasswordEvent
    data class Error(val error: Throwable) : ChangePasswordEvent
}

/**
 * The change-password screen: the new password is checked against the password rules, then
 * repeated, then changed through [ChangePasswordUseCase], which the user's device confirms.
 */
class ChangePasswordViewModel(
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    private val state = MutableStateFlow(ChangePasswordViewState.createDefault())
    val viewState: StateFlow<ChangePasswordViewState> = state.asStateFlow()

    private val eventChannel = Channel<ChangePasswordEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    /** A new password starts over at the first step: its rules are checked again and the repeat field goes. */
    fun onPasswordInput(password: String) = state.update {
        it.copy(
            passwordInput = password,
            passwordConditions = conditionsOf(password),
            passwordInputError = false,
            markError = false,
            repeatPasswordInput = "",
            repeatPasswordInputVisible = false,
            repeatPasswordError = false,
            continueButtonVisible = true,
            confirmButtonVisible = false,
        )
    }

    fun onRepeatPasswordInput(repeat: String) = state.update { it.copy(repeatPasswordInput = repeat, repeatPasswordError = false) }

    /** A password that meets every rule asks for its repetition; otherwise the unmet rules are marked. */
    fun onContinueClicked() = state.update {
        if (it.passwordConditions.isValid()) {
            it.copy(repeatPasswordInputVisible = true, continueButtonVisible = false, confirmButtonVisible = true)
        } else {
            it.copy(passwordInputError = true, markError = true)
        }
    }

    fun onConfirmClicked() {
        val current = state.value
        if (current.repeatPasswordInput != current.passwordInput) {
            state.update { it.copy(repeatPasswordError = true) }
            return
        }
        state.update { it.copy(confirmButtonLoading = true) }
        addDisposable(
            changePasswordUseCase.changePassword(current.passwordInput)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe(
                    { eventChannel.trySend(ChangePasswordEvent.Success) },
                    { error ->
                        state.update { it.copy(confirmButtonLoading = false) }
                        eventChannel.trySend(ChangePasswordEvent.Error(error))
                    },
                )
        )
    }

    private fun conditionsOf(password: String) = ChangePasswordConditions(
        maxLength = password.length <= AuthenticationService.MAX_PASSWORD_LENGTH,
        minLength = password.length >= AuthenticationService.MIN_PASSWORD_LENGTH,
        minDigits = password.any(Char::isDigit),
        minLetters = password.any(Char::isLetter),
        validChars = password.all { it.isLetterOrDigit() || it in '!'..'~' },
    )
}
