/*
 * Keeps the tax residency editor's form in a StateFlow and sends one-time results (continue,
 * cancel, error) to the screen through a SingleLiveEvent exposed as LiveData. The input methods
 * change state at once. validate and cancelRegulatoryFlow run Rx work on the io scheduler, then
 * update state and post results on the main thread. Each subscription is registered with addTo so
 * the base view model can dispose of it. Field errors stay on the form, while any other failure
 * also posts an Error result.
 */
package com.solvevia.banking.customerdetails.presentation.edittaxresidency

import androidx.lifecycle.LiveData
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.personalinfo.TaxResidencyStatusUpdater
import app.personalinfo.NamedCountryResolver
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import banking.tax.residency.EditTaxResidencyUiState
import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import com.solvevia.banking.customerdetails.domain.NamedCountry
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import com.solvevia.banking.customerdetails.usecase.ValidateTaxInformationUseCase
import com.solvevia.banking.customerdetails.usecase.ValidateTaxInformationUseCase.ValidationError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import resources2.StringIds

/**
 * Edits one tax residency: the country and tax ID are checked by the server before the residency
 * goes back as the result; in the regulatory flow the update can be skipped instead.
 */
internal class EditTaxResidencyViewModel(
    private val updateContext: TaxInformationUpdateContext,
    private val validateTaxInformationUseCase: ValidateTaxInformationUseCase,
    private val taxResidencyStatusUpdater: TaxResidencyStatusUpdater,
    namedCountryResolver: NamedCountryResolver,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    /**
     * When the context has no residency, the form starts with a null country and tax ID. For
     * example, a RegulatoryFlow with REQUIRED necessity gives showCancel = false, and every other
     * context or necessity gives true.
     */
    private val mutableState = MutableStateFlow(
        EditTaxResidencyUiState.create(
            namedCountry = updateContext.residency?.let { namedCountryResolver.findNamedCountry(it.calraTor) },
            taxId = updateContext.residency?.taxId,
            // A required regulatory update can't be left without a residency.
            showCancel = updateContext !is TaxInformationUpdateContext.RegulatoryFlow || updateContext.necessity != Necessity.REQUIRED
        )
    )
    val state: StateFlow<EditTaxResidencyUiState> = mutableState.asStateFlow()

    /**
     * Only this class writes results here; the screen sees only the read-only events LiveData.
     */
    private val mutableEvents = SingleLiveEvent<TaxResidencyResult>()
    val events: LiveData<TaxResidencyResult> = mutableEvents.asLiveData()

    fun selectCountry(country: NamedCountry) {
        // reset() runs on the copy that already holds the new country.
        mutableState.update { it.copy(country = country).reset() }
    }

    fun onTaxIdChanged(taxId: String) {
        // Unlike selectCountry, typing keeps any shown errors until clearErrors or the next
        // validate.
        mutableState.update { it.copy(taxId = taxId) }
    }

    fun clearErrors() {
        mutableState.update { it.reset() }
    }

    /** Checks the entered residency with the server; a valid one is the screen's result. */
    fun validate(country: NamedCountry?, taxId: String?) {
        // The state is marked before the request starts. Success clears isProcessingValidation
        // itself, and failure goes through withErrors.
        mutableState.update { it.startValidation() }
        // The country and tax ID come from the arguments, not from state, so the caller must pass
        // the values currently shown.
        validateTaxInformationUseCase.validate(country, taxId)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({ residency ->
                mutableState.update { it.copy(isProcessingValidation = false) }
                // State is updated before the result is posted, so the form is no longer
                // processing when the screen reacts.
                mutableEvents.post(TaxResidencyResult.Continue(residency))
            }, { error ->
                when (error) {
                    is ValidationError.CountryValidationError ->
                        mutableState.update { it.withErrors(countryError = StringIds.data_update_error_empty) }
                    is ValidationError.TaxIdValidationError ->
                        mutableState.update { it.withErrors(taxIdError = StringIds.errorMessage) }
                    else -> {
                        // Only errors that are not field errors post an event; country and tax ID
                        // errors keep the user on the form.
                        mutableState.update { it.withErrors() }
                        mutableEvents.post(TaxResidencyResult.Error(error))
                    }
                }
            })
            .addTo()
    }

    fun cancel() {
        // Posts the result at once, without calling the status updater the way
        // cancelRegulatoryFlow does.
        mutableEvents.post(TaxResidencyResult.TaxResidencyCancelled)
    }

    /** Leaving the regulatory flow dismisses its pending updates first. */
    fun cancelRegulatoryFlow() {
        // doFinally clears this flag after completion, after an error or on disposal.
        mutableState.update { it.copy(isProcessingSkip = true) }
        // The same Cancelled result as cancel() is posted only once the update completes; a
        // failure posts Error instead.
        taxResidencyStatusUpdater.taxResidencyStatusCompletable
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .doFinally { mutableState.update { it.copy(isProcessingSkip = false) } }
            .subscribe(
                { mutableEvents.post(TaxResidencyResult.TaxResidencyCancelled) },
                { mutableEvents.post(TaxResidencyResult.Error(it)) }
            )
            .addTo()
    }
}
