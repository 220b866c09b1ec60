/*
 * Tracks a PIN as the user types it and validates it once it is complete. enterPin writes each
 * input into a state flow that the screen observes. When PinInputUtils reports the PIN complete,
 * PinValidator's result does one of two things: it sets the Success input state and emits a
 * ToConfirm navigation event carrying the PIN, or it sets an Error state holding a message
 * resource chosen by error type. Navigation events travel on a separate shared flow, not in the
 * state.
 */
package com.solvevia.banking.creditcards.screens.cardconfiguration

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.annotation.StringRes
import app.base.DisposableViewModel
import androidx.lifecycle.viewModelScope
import com.solvevia.banking.creditcards.domain.PinInputUtils
import com.solvevia.banking.creditcards.domain.PinValidationState
import com.solvevia.banking.creditcards.domain.PinValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import resources.R

@z_2(parameters = 0)
internal class CardConfigurationInitPinViewModel(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : DisposableViewModel() {

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted while nobody collects is lost.
     */
    private val events: MutableSharedFlow<NavEvent> = MutableSharedFlow()
    val navEvents: SharedFlow<NavEvent> = events.asSharedFlow()

    private val mutableState: MutableStateFlow<PinInputViewState> = MutableStateFlow(PinInputViewState())
    val state: StateFlow<PinInputViewState> = mutableState.asStateFlow()

    private fun emitNavEvent(event: NavEvent) {
        // Passing scope.coroutineContext puts its Job and dispatcher in place of viewModelScope's,
        // so the emit runs as a child of the injected scope.
        viewModelScope.launch(scope.coroutineContext) {
            events.emit(event)
        }
    }

    @StringRes
    private fun toErrorMessageRes(errorType: PinValidationState.PinValidationErrorType): Int {
        // The when covers every value of the enum, so a new error type will not compile until it
        // gets a message here.
        return when (errorType) {
            PinValidationState.PinValidationErrorType.SAME_DIGITS -> R.string.pinInputErrorSameDigits
            PinValidationState.PinValidationErrorType.FORBIDDEN_NUMBERS -> R.string.pinInputErrorForbiddenNumbers
            PinValidationState.PinValidationErrorType.DESCEND_ASCEND_NUMBERS -> R.string.pinInputErrorDescendAscendNumbers
        }
    }

    fun enterPin(pin: String) {
        // The raw input is stored first so partial entries are shown; inputState is untouched
        // until the PIN is complete, so an earlier Error stays visible while typing.
        mutableState.update { it.copy(value = pin) }
        if (!PinInputUtils.isPinCompleted(pin)) return
        val pinState = PinValidator.validate(pin)
        when (pinState) {
            PinValidationState.Valid -> {
                mutableState.update {
                    it.copy(
                        inputState = PinInputState.Success
                    )
                }
                emitNavEvent(NavEvent.ToConfirm(pin))
            }
            is PinValidationState.Error -> {
                mutableState.update {
                    it.copy(
                        inputState = PinInputState.Error(toErrorMessageRes(pinState.errorType))
                    )
                }
            }
        }
    }

    sealed interface NavEvent {
        @z_2(parameters = 0)
        data class ToConfirm(val pin: String) : NavEvent
    }
}
