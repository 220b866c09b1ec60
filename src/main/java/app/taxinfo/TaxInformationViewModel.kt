/*
 * Drives the tax information step of broker onboarding. It loads the customer's tax entries
 * through RxJava, publishes them as a TaxInformationState flow, and turns UI steps into one-off
 * OnboardingCompletion events sent on a channel. Loading starts in init and again on
 * ConfirmOnboarding, and each load first resets the state to Initial. Every state change goes
 * through a compareAndSet retry loop, because the Rx callbacks run on the io scheduler and can
 * race with dispatch.
 */
package app.taxinfo

import app.base.DisposableViewModel
import app.banking.cache.NationalitiesRepository
import app.log.TrackingDispatcher
import app.personalinfo.TaxInformationFetcher
import app.product.CountryNameResolver
import app.scheduling.SchedulerProvider
import app.text3.Text

import broker.onboarding.BrokerOnboardingTaxInformation
import broker.onboarding.OnboardingCompletion
import broker.onboarding.OnboardingStep
import broker.onboarding.TaxInformationState

import com.solvevia.banking.api.customer.model.personalinformation.Nationalities
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.uilibrary.compose.util.post

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel as i_2

import kotlinx.coroutines.flow.MutableStateFlow as B_2
import kotlinx.coroutines.flow.StateFlow as P_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow as g_2

class TaxInformationViewModel(
    private val taxInformationUseCase: TaxInformationFetcher,
    private val schedulerProvider: SchedulerProvider,
    private val getCountryNameUseCase: CountryNameResolver,
    private val nationalitiesRepository: NationalitiesRepository,
) : DisposableViewModel() {

    private val actions: i_2<OnboardingCompletion> = Channel()
    val events: g_2<OnboardingCompletion> = actions.receiveAsFlow()

    private val mutableState: B_2<TaxInformationState> = MutableStateFlow(TaxInformationState.Initial)

    val states: P_2<TaxInformationState> = mutableState.asStateFlow()

    init {
        loadTaxInformation()
    }

    /**
     * There is no observeOn, so both result callbacks run on the io scheduler; the subscription is
     * registered through addDisposable.
     */
    private fun loadTaxInformation() {
        val disposable = taxInformationUseCase.taxInformation
            .subscribeOn(schedulerProvider.ioScheduler)
            .doOnSubscribe {
                // Forces Initial before the request runs, so the callbacks normally build a fresh
                // Success state instead of copying one from an earlier load.
                do {
                    val previous = mutableState.value
                } while (!mutableState.compareAndSet(previous, TaxInformationState.Initial))
            }
            .subscribe(::updateTaxInformation,::showTaxInformationError)
        addDisposable(disposable)
    }

    /**
     * Tracks the error, then sets isTaxDataLoadingError on a Success state, keeping the existing
     * fields if the state already was Success, so the screen leaves Initial even on failure.
     */
    private fun showTaxInformationError(throwable: Throwable) {
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, throwable))
        // The replacement state is derived from the state read on each compare-and-set attempt.
        val currentState = mutableState.value
        do {
            val previous = mutableState.value
            val next = if (previous is TaxInformationState.Success) {
                previous.copy(isTaxDataLoadingError = true)
            } else {
                TaxInformationState.Success(
                    isTaxDataLoadingError = true
                )
            }
        } while (!mutableState.compareAndSet(previous, next))
    }

    /**
     * Each TaxInformation becomes a row with its resolved country text and an empty string for a
     * null taxId; the list is mapped again on every retry, and the error flag is cleared.
     */
    private fun updateTaxInformation(taxInformationList: List<TaxInformation>) {
        val currentState = mutableState.value
        do {
            val previous = mutableState.value
            val next = if (previous is TaxInformationState.Success) {
                previous.copy(
                    taxInformation = taxInformationList.map { BrokerOnboardingTaxInformation(getCountryNameUseCase.getCountryText(it.calraTor), it.taxId ?: "") },
                    isTaxDataLoadingError = false,
                )
            } else {
                TaxInformationState.Success(
                    taxInformation = taxInformationList.map { BrokerOnboardingTaxInformation(getCountryNameUseCase.getCountryText(it.calraTor), it.taxId ?: "") },
                    isTaxDataLoadingError = false
                )
            }
        } while (!mutableState.compareAndSet(previous, next))
    }

    /**
     * state is the Success snapshot taken in dispatch. ChooseTaxId decides from it, while
     * ChooseUsAttribute re-reads the live value.
     */
    private fun handleAction(action: OnboardingStep, state: TaxInformationState.Success) {
        when (action) {
            is OnboardingStep.ChooseUsAttribute -> {
                do {
                    val previous = mutableState.value as? TaxInformationState.Success ?: break
                } while (!mutableState.compareAndSet(previous, previous.copy(isUsAttribute = action.isUsAttribute, isNothingSelectedError = false)))
            }
            OnboardingStep.ChooseTaxId -> {
                // True posts Failed, false looks up nationalities, and null, meaning no answer
                // yet, sets isNothingSelectedError instead.
                if (state.isUsAttribute != null) {
                    if (state.isUsAttribute == true) {
                        actions.post(viewModelScope, OnboardingCompletion.Failed)
                    } else {
                        // Each emission posts its own Completed event, so repeated emissions give
                        // repeated events, and an error posts Pending.
                        val nationalitiesDisposable = nationalitiesRepository.observeNationalities()
                            .subscribeOn(schedulerProvider.ioScheduler)
                            .subscribe(::emitNationality, ::emitLoadError)
                        addDisposable(nationalitiesDisposable)
                    }
                } else {
                    do {
                        val previous = mutableState.value as? TaxInformationState.Success ?: break
                    } while (!mutableState.compareAndSet(previous, previous.copy(isNothingSelectedError = true)))
                }
            }
            OnboardingStep.ConfirmOnboarding -> {
                loadTaxInformation()
            }
            else -> {}
        }
    }

    /**
     * nationalIdIsOptional is false for codes in LIMITED_TAX_COUNTRIES, true for
     * FULL_TAX_COUNTRIES, and null otherwise. A null nationality yields null there and
     * Text.empty() as the country.
     */
    private fun emitNationality(nationalities: Nationalities) {
        actions.post(
            viewModelScope,
            OnboardingCompletion.Completed(
                nationalIdIsOptional = when (nationalities.nationality) {
                    in LIMITED_TAX_COUNTRIES -> false
                    in FULL_TAX_COUNTRIES -> true
                    else -> null
                },
                country = nationalities.nationality?.let { getCountryNameUseCase.getCountryText(iso3Code = it) } ?: Text.empty()
            )
        )
    }

    private fun emitLoadError(it: Throwable) {
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, it))
        actions.post(viewModelScope, OnboardingCompletion.Pending)
    }

    /**
     * Actions that arrive while the state is not Success are dropped.
     */
    fun dispatch(action: OnboardingStep) {
        (mutableState.value as? TaxInformationState.Success)?.let { handleAction(action, it) }
    }

    companion object {
        /**
         * These are alpha-3 codes compared with nationalities.nationality; a code in neither list
         * gives a null flag.
         */
        private val LIMITED_TAX_COUNTRIES = listOf("ITA", "ESP", "MLT", "POL", "EST", "ISL")

        private val FULL_TAX_COUNTRIES = listOf(
            "BEL", "BGR", "CYP", "CZE", "DNK", "FIN", "GBR", "GRC",
            "HRV", "LIE", "LTU", "LVA", "NLD", "NOR", "PRT", "ROU", "SWE", "SVN", "SVK",
        )
    }
}
