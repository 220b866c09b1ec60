/*
 * Runs an add-or-change email screen. Typing updates Compose state. Confirming either navigates
 * back when nothing changed, or validates and sends the change request through RxJava. Results
 * reach the UI as LiveData effects, a shared flow of input states and a one-shot MFA-blocked flag.
 * The request's disposable is registered with the base class.
 */
package com.solvevia.banking.customerdetails.presentation.changeemail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.personalinfo.EmailChangeInteractor
import app.profile.tracking.ProfileTracker
import app.profile.tracking.ProfileTrackingKey
import app.scheduling.SchedulerProvider
import app.settings2.InputState
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.customerdetails.domain.SettingsTypeData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import resources2.StringIds

class ChangeEmailViewModel(
    private val arguments: SettingsTypeData.Email,
    private val changeEmailUseCase: EmailChangeInteractor,
    private val schedulerProvider: SchedulerProvider,
    private val trackingManager: ProfileTracker,
) : DisposableViewModel() {

    /**
     * Starts as the current email, so confirming without edits takes the unchanged path in
     * onConfirm.
     */
    var inputEmail: String? by mutableStateOf(arguments.currentEmail)

    /**
     * Fixed snapshot compared against inputEmail; if both are null, confirm also navigates to
     * settings.
     */
    val originalEmail: String? by mutableStateOf(arguments.currentEmail)

    /**
     * A shared flow with no replay, so states emitted while nothing collects are lost.
     */
    var inputStateFlow = MutableSharedFlow<InputState>()
        private set

    private val effectSource = MutableLiveData<ViewEffect>()
    val effects: LiveData<ViewEffect> = effectSource.asLiveData()

    /**
     * Any intention other than CHANGE gets the add title.
     */
    val titleRes: Int
        get() = if (arguments.intention == SettingsTypeData.Intention.CHANGE) {
            StringIds.changeEmailTitle
        } else {
            StringIds.addEmailTitle
        }

    private val mfaBlockedSource = app.scheduling.SingleLiveEvent(false)
    val mfaBlocked = mfaBlockedSource.asLiveData()

    fun handleEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.OnInputChanged -> {
                inputEmail = event.input
                // Each keystroke sets the OnTyping state, replacing a shown error or loading
                // state.
                emitInputState(InputState.OnTyping)
            }

            ViewEvent.Confirm -> onConfirm()
        }
    }

    private fun onConfirm() {
        if (inputEmail == originalEmail) {
            emitEffect(ViewEffect.OnNavigate(ViewEffect.NavDestination.TO_SETTINGS))
        } else {
            validateInput()
        }
    }

    /**
     * Work runs on the io scheduler and callbacks on the main scheduler, which emitEffect needs
     * because it assigns LiveData.value.
     */
    private fun requestChange(validAddress: String) {
        addDisposable(
            changeEmailUseCase
                .requestEmailChange(validAddress, arguments.emailId)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({
                    emitEffect(ViewEffect.OnNavigate(ViewEffect.NavDestination.TO_EMAIL_SUCCESS))
                }, {
                    handleError(it)
                })
        )
    }

    private fun handleError(error: Throwable) {
        // An MFA block is tracked and raises the flag instead of an error effect; a canceled SDK
        // transaction is neither tracked nor shown.
        if (error is AuthError.MfaBlocked) {
            TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, error))
            mfaBlockedSource.value = true
        } else if (error !is AuthError.SdkTransactionCanceled) {
            TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, error))
            emitEffect(ViewEffect.OnShowError(error))
        }
        // Runs for every failure, so the OnLoading state set during validation is replaced.
        emitInputState(InputState.OnTyping)
    }

    private fun emitEffect(effect: ViewEffect) {
        effectSource.value = (effect)
    }

    private fun emitInputState(state: InputState) {
        // emit suspends, so each call launches its own coroutine in viewModelScope.
        viewModelScope.launch {
            inputStateFlow.emit(state)
        }
    }

    private fun validateInput() {
        // A null input is validated as empty and yields the EMPTY error.
        val input = AmountFormatter.validate(inputEmail ?: "")
        emitInputState(
            when (input) {
                is AmountFormatter.ValidationResult.Error -> {
                    InputState.OnError(input.validationError)
                }

                is AmountFormatter.ValidationResult.Valid -> {
                    // The request is tracked and subscribed before OnLoading is emitted.
                    trackingManager.track(ProfileTrackingKey.emailEdited)
                    requestChange(input.validEmail)
                    InputState.OnLoading
                }
            }
        )
    }

    /**
     * Confirm takes no data; OnInputChanged carries the full current text, not a delta.
     */
    sealed class ViewEvent {
        object Confirm : ViewEvent()

        data class OnInputChanged(val input: String) : ViewEvent()
    }

    sealed class ViewEffect {
        /**
         * TO_SETTINGS is used for an unchanged email; TO_EMAIL_SUCCESS is used after a successful
         * request.
         */
        data class OnNavigate(val navDestination: NavDestination) : ViewEffect()

        data class OnShowError(val throwable: Throwable) : ViewEffect()

        enum class NavDestination {
            TO_EMAIL_SUCCESS, TO_SETTINGS
        }
    }
}
