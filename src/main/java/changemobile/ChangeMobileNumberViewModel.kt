/*
 * Drives a screen for changing a mobile number. All screen data lives in one state flow of
 * immutable snapshots, and each change copies the current snapshot. The init block resolves the
 * starting country and prefilled number. submitChanges then either navigates back when nothing
 * changed, or validates and sends the change through an Rx use case. The first submit may be
 * paused to ask for tax information when the country differs from the starting one. Outcomes reach
 * the UI as one-shot effects through events and as input states through inputStateFlow.
 */
package changemobile

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.banking.support.asLiveData
import app.banking.support.removeWhitespace
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.mobilenumber.change.ChangeMobileState
import app.mobilenumber.change.MobileNumberEffect
import app.mobilenumber.change.MobileNumberValidator
import app.personalinfo.NamedCountryResolver
import app.personalinfo.PhoneChangeInteractor
import app.profile.tracking.ProfileTracker
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.settings2.InputState
import app.settings2.PhoneChangeConfiguration
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.api.selfservice.domain.PhoneMedium
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.customerdetails.domain.NamedCountry
import com.solvevia.banking.customerdetails.domain.SettingsTypeData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resources2.StringIds

class ChangeMobileNumberViewModel(
    private val mobileArguments: SettingsTypeData.Mobile,
    getNamedCountryUseCase: NamedCountryResolver,
    private val changePhoneNumberUseCase: PhoneChangeInteractor,
    private val schedulerProvider: SchedulerProvider,
    private val trackingManager: ProfileTracker
) : DisposableViewModel() {

    var state = MutableStateFlow(ChangeMobileState())
        private set
    /**
     * With default arguments this shared flow has no replay and no buffer, so an input state
     * emitted while nothing collects is dropped.
     */
    private val inputStateChannel = MutableSharedFlow<InputState>()
    val inputStateFlow = inputStateChannel.asSharedFlow()
    private val eventHolder = SingleLiveEvent<MobileNumberEffect>()
    val events: LiveData<MobileNumberEffect> = eventHolder.asLiveData()

    init {
        // Falls back to the ISO code "DEU" when the arguments carry no country.
        val country = getNamedCountryUseCase.findNamedCountry(mobileArguments.currentCountryIsoCode ?: "DEU")
        // initialCountryToDisplay must be stored before setCountry runs. Then updateTaxResident
        // sees selected and initial as equal, so isTaxInformationUpdateNeeded starts false and any
        // tax information is cleared.
        state.update {
            it.copy(
                currentMobileNumber = mobileArguments.callNumber.orEmpty(),
                initialCountryToDisplay = country
            )
        }
        // This runs after setCountry, so resolveNumber sees country as the selectedCountry.
        setCountry(country)
        setNumber(resolveNumber())
    }

    // The area number is left out when the selected country code already contains it
    private fun resolveNumber() = if (state.value.selectedCountry?.countryCode?.contains(
            mobileArguments.areaNumber.toString()
        ) == true
    ) {
        mobileArguments.callNumber.orEmpty()
    } else {
        "${mobileArguments.areaNumber.orEmpty()}${mobileArguments.callNumber.orEmpty()}"
    }

    private fun trackMobileNumber() {
        trackingManager.trackPhoneChangeEdited(isLegit = mobileArguments.isSmsLegiNumber)
    }

    private fun validateAndSubmit() {
        // The when expression yields the input state to emit. In the valid branch the event or
        // request is started first, and OnLoading is then emitted on both valid paths.
        emitInputState(
            when (val result = MobileNumberValidator.validate(state.value.initialNumberToDisplay)) {
                is MobileNumberValidator.ValidationResult.Invalid -> {
                    InputState.OnError(result.error)
                }
                is MobileNumberValidator.ValidationResult.Valid -> {
                    // Tax data is only required when the country was changed. If it is missing,
                    // the UI is asked for it, and setTaxInformation later re-enters this path
                    // through submitChanges with a non-empty list.
                    if (state.value.isTaxInformationUpdateNeeded) {
                        if (state.value.taxInformation.isNullOrEmpty()) {
                            emitEvent(MobileNumberEffect.RequestTaxInformation)
                        } else {
                            trackMobileNumber()
                            requestPhoneChange()
                        }
                    } else {
                        trackMobileNumber()
                        requestPhoneChange()
                    }
                    InputState.OnLoading
                }
            }
        )
    }

    private fun requestPhoneChange() {
        // The whitespace-free country code is joined directly to the entered number, e.g. "+49" +
        // "1511234567" gives "+491511234567".
        val countryCode = state.value.selectedCountry?.countryCode?.removeWhitespace()
        val subscription = changePhoneNumberUseCase.changePhoneNumber(
            PhoneChangeConfiguration(
                newPhoneNumber = countryCode + state.value.initialNumberToDisplay,
                phoneMedium = PhoneMedium.MOBILE,
                prevPhoneId = mobileArguments.phoneId,
                taxInformation = state.value.taxInformation
            )
        )
            .doOnSubscribe { state.value = state.value.copy(isLoading = true) }
            .doFinally { state.value = state.value.copy(isLoading = false) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({
                // On success the effect carries whether tax information was part of this change.
                trackingManager.trackPhoneChangeSuccess(isLegit = mobileArguments.isSmsLegiNumber)
                emitEvent(MobileNumberEffect.ChangeSuccess(state.value.isTaxInformationUpdateNeeded))
            }, ::handleError)

        addDisposable(subscription)
    }

    // Tax information is only kept while the selected country differs from the initial one
    private fun updateTaxResident() {
        // Example: starting in DEU and selecting AUT keeps any tax information. Going back to DEU
        // clears it, and a null starting country never requires it.
        val isTaxUpdateNeeded = state.value.initialCountryToDisplay != null &&
            state.value.initialCountryToDisplay != state.value.selectedCountry

        state.update {
            it.copy(
                taxInformation = if (isTaxUpdateNeeded) {
                    it.taxInformation
                } else {
                    null
                },
                isTaxInformationUpdateNeeded = isTaxUpdateNeeded
            )
        }
    }

    companion object Companion

    /**
     * Maps a failed change request to a UI effect. After every error the input returns from
     * loading to typing.
     */
    private fun handleError(error: Throwable) {
        when (error) {
            is ApiException -> {
                when (error.error.errorCode) {
                    "possibly-us-tax-resident-error" -> {
                        // Dropping the tax information means a later submit with a changed country
                        // asks for it again.
                        state.update { it.copy(taxInformation = null) }
                        emitEvent(MobileNumberEffect.UsResidencyError)
                    }
                    else -> {
                        emitEvent(MobileNumberEffect.ShowError(error = error))
                    }
                }
            }
            is AuthError.MfaBlocked -> {
                emitEvent(MobileNumberEffect.MfaBlocked)
            }
            is AuthError.SdkTransactionCanceled -> {
                // A cancelled SDK transaction shows no effect, but it is still tracked below.
                Unit
            }
            else -> {
                emitEvent(MobileNumberEffect.ShowError(error = error))
            }
        }

        // Every error is tracked, including cancellations.
        TrackingDispatcher.track(
            TrackingDispatcher.ErrorEvent(
                null,
                error = error
            )
        )

        emitInputState(InputState.OnTyping)
    }

    private fun emitEvent(event: MobileNumberEffect) {
        eventHolder.setValue(event)
    }

    /**
     * Called by init and by the UI. Each country change recomputes whether tax information is
     * needed.
     */
    fun setCountry(country: NamedCountry) {
        state.update { it.copy(selectedCountry = country) }
        updateTaxResident()
    }

    fun setNumber(number: String) {
        state.update { it.copy(initialNumberToDisplay = number) }
    }

    /**
     * Storing the list and resubmitting continues a submit that was paused for tax information.
     */
    fun setTaxInformation(taxInformation: List<TaxInformation>) {
        state.update { it.copy(taxInformation = taxInformation) }
        submitChanges()
    }

    fun submitChanges() {
        // Nothing changed when the number still equals what resolveNumber derives from the
        // arguments and the selected country's ISO3 code equals the original one. In that case the
        // screen just navigates back.
        if (state.value.initialNumberToDisplay == resolveNumber() && state.value.selectedCountry?.isoCode3 == mobileArguments.currentCountryIsoCode) {
            emitEvent(MobileNumberEffect.NavigateBack)
        } else {
            validateAndSubmit()
        }
    }

    /**
     * Launching in viewModelScope lets non-suspending callers, including handleError, emit input
     * states.
     */
    fun emitInputState(inputState: InputState) {
        viewModelScope.launch {
            inputStateChannel.emit(inputState)
        }
    }

    /**
     * The CHANGE intention selects the change title, and any other intention selects the plain
     * mobile title.
     */
    fun getTitleRes() = if (mobileArguments.intention == SettingsTypeData.Intention.CHANGE) {
        StringIds.CHANGE_MOBILE_TITLE
    } else {
        StringIds.MOBILE_TITLE
    }
}
