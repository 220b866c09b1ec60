/*
 * Keeps an editable landline number and extension, starting from the passed Landline arguments,
 * checks them on save and submits the combined number as a landline change. The screen sends input
 * through handleEvent. Results come back on three channels: LiveData effects, a one-shot
 * MFA-blocked event, and two shared flows with per-field input states. OnSave runs submit. submit
 * either navigates back when nothing changed or runs validateInputs. Only when both fields pass
 * does changeLandline start an Rx request, which ends in Success or handleError.
 */
package com.solvevia.banking.customerdetails.presentation.changelandline

import support.asLiveData
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.personalinfo.NamedCountryResolver
import app.personalinfo.PhoneChangeInteractor
import app.profile.tracking.ProfileTrackingKey
import app.profile.tracking.ProfileTracker
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.settings2.PhoneChangeConfiguration
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvevia.banking.api.selfservice.domain.PhoneMedium
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.customerdetails.domain.NamedCountry
import com.solvevia.banking.customerdetails.domain.SettingsTypeData
import com.solvevia.banking.customerdetails.presentation.changelandline.ExtensionValidator.ExtensionResult
import com.solvevia.banking.customerdetails.presentation.changelandline.LandlineValidator.LandlineResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import resources2.StringIds

class ChangeLandlineNumberViewModel(
        private val arguments: SettingsTypeData.Landline,
        private val getNamedCountryUseCase: NamedCountryResolver,
        private val changePhoneNumberUseCase: PhoneChangeInteractor,
        private val schedulerProvider: SchedulerProvider,
        private val trackingManager: ProfileTracker
) : DisposableViewModel() {

    /**
     * The original* states are never written after construction; submit compares the current
     * values against them to detect that nothing was edited.
     */
    private val originalCallNumberState = mutableStateOf(arguments.callNumber)
    private val callNumberState = mutableStateOf(arguments.callNumber)
    private val originalExtensionState = mutableStateOf(arguments.landlineExtension)
    private val extensionState = mutableStateOf(arguments.landlineExtension)
    /**
     * The country is resolved once, at construction, from a fixed ISO3 code; changeLandline puts
     * its countryCode in front of the number.
     */
    private val namedCountryState = mutableStateOf(
            getNamedCountryUseCase.findNamedCountry(
                    iso3Code = "DEU"
            )
    )

    private val mutableEffect = MutableLiveData<ViewEffect>()
    val effect = mutableEffect.asLiveData()
    private val mutableMfaBlockedEvent = SingleLiveEvent<Boolean>(false)
    val mfaBlocked = mutableMfaBlockedEvent.asLiveData()
    /**
     * A default MutableSharedFlow has no replay and no buffer, so a state emitted while nothing
     * collects is lost, and a late collector never sees earlier states.
     */
    private val mutableLandlineInputState = MutableSharedFlow<LandlineInputState>()
    val landlineInputState = mutableLandlineInputState.asSharedFlow()
    private val mutableExtensionInputState = MutableSharedFlow<ExtensionInputState>()
    val extensionInputState = mutableExtensionInputState.asSharedFlow()

    fun titleResId(): Int {
        return if (arguments.intention == SettingsTypeData.Intention.CHANGE) {
            StringIds.data_update_title_landline_number
        } else {
            StringIds.data_update_title_add_landline
        }
    }

    /**
     * Each text change stores the new value and resets that field's state to Idle, which clears
     * any error shown for it.
     */
    fun handleEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.OnInputChanged -> {
                updateCallNumber(event.input)
                emitLandlineInputState(LandlineInputState.Idle)
            }

            is ViewEvent.OnExtensionChanged -> {
                updateExtension(event.input)
                emitExtensionInputState(ExtensionInputState.Idle)
            }

            ViewEvent.OnSave -> submit()

            // Cancel only records tracking; no navigation effect is posted here.
            ViewEvent.OnCancel -> trackingManager.track(ProfileTrackingKey.phoneChangeLandlineClosed)
        }
    }

    fun getOriginalCallNumber(): String? = originalCallNumberState.value

    fun getCallNumber(): String? = callNumberState.value

    fun getOriginalExtension(): String? = originalExtensionState.value

    fun getExtension(): String? = extensionState.value

    fun getNamedCountry(): NamedCountry = namedCountryState.value

    /**
     * MfaBlocked is tracked and raises the one-shot event, while SdkTransactionCanceled is neither
     * tracked nor shown. Every error resets the landline state to Idle, but the extension state is
     * left unchanged.
     */
    private fun handleError(error: Throwable) {
        if (error is AuthError.MfaBlocked) {
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
            mutableMfaBlockedEvent.postValue(true)
        } else if (error !is AuthError.SdkTransactionCanceled) {
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
            postEffect(ViewEffect.OnShowError(error))
        }
        emitLandlineInputState(LandlineInputState.Idle)
    }

    private fun postEffect(effect: ViewEffect) {
        mutableEffect.postValue(effect)
    }

    private fun submit() {
        // Both checks compare nullable strings. For example, original "301234" with null extension
        // against current "301234" with null extension navigates to settings without sending a
        // request.
        if (getCallNumber() == getOriginalCallNumber() && getExtension() == getOriginalExtension()) {
            postEffect(ViewEffect.OnNavigate(ViewEffect.NavDestination.TO_SETTINGS))
        } else {
            validateInputs()
        }
    }

    /**
     * Both validators always run, but the landline result wins. For landline "" and extension
     * "abc", only OnInputError(EMPTY) is emitted. An extension error only appears once the
     * landline is valid.
     */
    private fun validateInputs() {
        val checkedExtension = ExtensionValidator.validate(getExtension())
        val checkedLandline = LandlineValidator.validate(getCallNumber())
        when {
            checkedLandline is LandlineResult.Valid && checkedExtension is ExtensionResult.Valid -> {
                emitLandlineInputState(LandlineInputState.Valid)
                trackingManager.track(ProfileTrackingKey.phoneChangeLandlineEdited)
                changeLandline()
            }
            checkedLandline is LandlineResult.Invalid -> {
                emitLandlineInputState(LandlineInputState.OnInputError(checkedLandline.error))
            }
            checkedExtension is ExtensionResult.Invalid -> {
                emitExtensionInputState(ExtensionInputState.OnExtensionError(checkedExtension.error))
            }
        }
    }

    private fun changeLandline() {
        // Country code, number and, if present, "-" followed by the extension
        val changedLandlineNumber = StringBuilder().apply {
            append(getNamedCountry().countryCode)
            append(getCallNumber())
            if (getExtension()?.isNotEmpty() == true) {
                append("-${getExtension()}")
            }
        }.toString()
        // The request runs on the io scheduler and reports on the main thread. Its disposable is
        // registered with addDisposable so the view model can release it.
        changePhoneNumberUseCase.changePhoneNumber(
                configuration = PhoneChangeConfiguration(
                        newPhoneNumber = changedLandlineNumber,
                        phoneMedium = PhoneMedium.LANDLINE,
                        prevPhoneId = arguments.phoneId
                )
        )
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe(
                        {
                            // Success is tracked before the Success effect is posted.
                            trackingManager.track(ProfileTrackingKey.phoneChangeLandlineSuccessful)
                            postEffect(ViewEffect.Success)
                        },
                        { handleError(it) }
                ).also { addDisposable(it) }
    }

    /**
     * Unlike the OnExtensionChanged path, this public setter does not reset the extension input
     * state to Idle.
     */
    fun updateExtension(input: String?) {
        extensionState.value = input
    }

    private fun emitExtensionInputState(state: ExtensionInputState) {
        // emit suspends, so it is launched in viewModelScope rather than called directly.
        viewModelScope.launch {
            with(mutableExtensionInputState) { emit(state) }
        }
    }

    /**
     * Unlike the OnInputChanged path, this setter leaves the landline input state as it is.
     */
    fun updateCallNumber(input: String?) {
        callNumberState.value = input
    }

    private fun emitLandlineInputState(state: LandlineInputState) {
        viewModelScope.launch {
            with(mutableLandlineInputState) { emit(state) }
        }
    }

    /**
     * Valid is emitted just before the request starts. Idle follows every edit and every error.
     */
    sealed class LandlineInputState {
        object Valid : LandlineInputState()
        data class OnInputError(val errorResult: LandlineValidator.LandlineError) :
                LandlineInputState()

        object Idle : LandlineInputState()
    }

    sealed class ExtensionInputState {
        data class OnExtensionError(val errorResult: ExtensionValidator.ExtensionError) :
                ExtensionInputState()

        object Idle : ExtensionInputState()
    }

    /**
     * Effects go through postValue, so if several are posted before the main thread runs, only the
     * last one is delivered.
     */
    sealed class ViewEffect {
        data class OnNavigate(val navDestination: NavDestination) : ViewEffect()
        data class OnShowError(val throwable: Throwable) : ViewEffect()
        object Success : ViewEffect()

        enum class NavDestination { TO_SETTINGS }
    }

    sealed class ViewEvent {
        object OnSave : ViewEvent()
        object OnCancel : ViewEvent()
        data class OnInputChanged(val input: String) : ViewEvent()
        data class OnExtensionChanged(val input: String) : ViewEvent()
    }
}
