/*
 * Keeps a transfer recipient form's name and IBAN in a state flow and checks both as they change.
 * Each edit goes through updateRecipient, which rebuilds the state in buildState and, for a
 * non-empty IBAN, pushes it into ibanSubject. The init pipeline then looks up the bank on the io
 * scheduler, and handleIbanResult merges the bank name, a 422 error and the BIC back in.
 * onContinueClicked rechecks with InputSource.CONTINUE and emits a Continue effect only when no
 * error flag is set.
 */
package com.solvevia.banking.transfers.presentation.recipient

import android.content.res.Resources
import androidx.lifecycle.LiveData
import app.base.DisposableViewModel
import payment.BicIbanValidator
import blocklist.NameBlocklist
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.payment.model.IbanInfo
import com.solvevia.banking.transfers.model.TransferDetailsModel
import app.transfers.support.IbanValidator
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import app.payment2.PaymentServiceProvider
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.banking.support.normalizeWhitespace
import app.text3.resolveString
import app.log.TrackingDispatcher

internal class RecipientViewModel(
    private val paymentApi: PaymentServiceProvider,
    schedulerProvider: SchedulerProvider
) : DisposableViewModel() {
    private val mutableViewState = MutableStateFlow(RecipientViewState.createEmpty())
    val viewState = mutableViewState.asStateFlow()

    private val navigationEvents = SingleLiveEvent<TransferRecipientEffect>()
    val navigation: LiveData<TransferRecipientEffect> = navigationEvents

    private val ibanSubject = BehaviorSubject.createDefault("")

    /**
     * Written by the lookup handlers on the io scheduler and read in onContinueClicked on the
     * caller's thread, hence volatile.
     */
    @Volatile
    private var bic: String? = null

    init {
        // Looks up the bank for every distinct IBAN that passes local validation
        addDisposable(
            ibanSubject
                .observeOn(schedulerProvider.ioScheduler)
                .distinctUntilChanged()
                .doOnNext { clearValidationError() }
                .switchMap {
                    // switchMap drops a pending lookup once a newer IBAN arrives, so only the
                    // latest IBAN's result reaches handleIbanResult.
                    if (IbanValidator.isValid(it)) {
                        // Lookup errors are wrapped in a Result instead of being passed on, so a
                        // failed request does not end the subscription.
                        paymentApi.paymentService.getIbanInfo(Iban(it))
                            .map { ibanInfo -> Result.success(ibanInfo) }
                            .onErrorReturn { error -> Result.failure(error) }
                            .toObservable()
                    } else {
                        // This failure is not an ApiException, so handleIbanResult only clears the
                        // BIC.
                        Observable.just(Result.failure(InvalidIbanException()))
                    }
                }
                .subscribe(::handleIbanResult, ::handleFailure)
        )
    }

    /**
     * On success the bank name is replaced and the error flags are cleared; on failure the BIC is
     * dropped, and the state changes only for an ApiException with status 422.
     */
    private fun handleIbanResult(result: Result<IbanInfo>) {
        if (result.isSuccess) {
            val ibanInfo = result.getOrNull()
            // The BIC is only kept for IBANs of countries that need it
            bic = ibanInfo?.let { info ->
                info.bank?.bic?.takeIf { BicIbanValidator.isSpecialCountry(info.iban.value) }
            }
            val newBankName: String? = ibanInfo?.bank?.name
            mutableViewState.update { oldState ->
                oldState.copy(ibanErrorVisible = false, validationError = null, bankName = newBankName)
            }
        } else {
            bic = null
            if (result.exceptionOrNull() is ApiException && (result.exceptionOrNull() as ApiException).error.statusCode == ibanApiErrorStatus) {
                mutableViewState.update { oldState ->
                    oldState.copy(validationError = result.exceptionOrNull())
                }
            }
        }
    }

    /**
     * Returns true when the IBAN error should show. A half-typed IBAN gives false while typing and
     * true after Continue, then stays true on later edits until it is valid; an IBAN longer than
     * its country allows gives true at once.
     */
    private fun isIbanAcceptable(newIban: String?, input: InputSource): Boolean {
        val exceedsCountryLength = IbanValidator.run { newIban.exceedsCountryLength() }
        val validationErrorDuringEdit = !IbanValidator.isValid(newIban) && (mutableViewState.value.ibanErrorVisible || input != InputSource.VALUE)
        return exceedsCountryLength || validationErrorDuringEdit
    }

    private fun updateState(newName: String? = null, newIban: String? = null, input: InputSource): RecipientViewState {
        return mutableViewState.updateAndGet { oldState -> buildState(newName, newIban, input, oldState) }
    }

    /**
     * Runs before each lookup so the previous IBAN's bank name and error do not linger; the check
     * skips an update when nothing needs clearing.
     */
    private fun clearValidationError() {
        with(mutableViewState.value) {
            if (bankName != null || validationError != null) {
                mutableViewState.update { oldState ->
                    oldState.copy(bankName = null, validationError = null)
                }
            }
        }
    }

    /**
     * A null argument keeps the old value, so Continue with no arguments rechecks the current
     * input. The name error appears only after Continue and stays until the name is no longer
     * blocked.
     */
    private fun buildState(
        newName: String?,
        newIban: String?,
        input: InputSource,
        oldState: RecipientViewState
    ): RecipientViewState {
        val name = newName ?: oldState.name
        val iban = newIban ?: oldState.iban

        return oldState.copy(
            name = name,
            iban = iban,
            nameErrorVisible = isNameBlocked(name) && (input == InputSource.CONTINUE || oldState.nameErrorVisible),
            ibanErrorVisible = isIbanAcceptable(iban, input),
            continueButtonEnabled = isNameValid(name) && IbanValidator.isNotEmpty(iban)
        )
    }

    /**
     * A name of 70 characters passes and one of 71 fails.
     */
    private fun isNameValid(name: String?): Boolean = !name.isNullOrEmpty() && name.length <= 70

    private fun isNameBlocked(name: String?): Boolean = name != null && NameBlocklist.current().isBlocked(name)

    /**
     * Only errors raised outside the Result wrapping arrive here; by RxJava's rules the
     * subscription then ends and no further lookups run.
     */
    private fun handleFailure(error: Throwable) {
        bic = null
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
    }

    fun onContinueClicked() {
        val newState = updateState(input = InputSource.CONTINUE)
        if (!newState.nameErrorVisible && !newState.ibanErrorVisible) {
            // Reads viewState after updateState, so the effect carries the rechecked input and the
            // last lookup's BIC and bank name.
            navigationEvents.value = TransferRecipientEffect.Continue(
                viewState.value.name,
                viewState.value.iban,
                bic,
                viewState.value.bankName
            )
        }
    }

    /**
     * The IBAN is pushed here and again in updateRecipient; distinctUntilChanged lets only the
     * first reach the lookup.
     */
    fun prefillFromModel(initialModel: TransferDetailsModel, resources: Resources) {
        val initialIban = initialModel.creditorNumber
        if (!initialIban.isNullOrEmpty()) {
            ibanSubject.onNext(initialIban)
        }
        updateRecipient(
            (initialModel.creditorAccountName ?: initialModel.creditorName)?.resolveString(resources),
            initialIban
        )
        // A lookup that finishes later replaces this BIC.
        bic = initialModel.creditorBic
    }

    /**
     * A null or empty IBAN starts no lookup; in buildState null keeps the stored IBAN while empty
     * replaces it.
     */
    fun updateRecipient(name: String? = null, iban: String? = null) {
        if (!iban.isNullOrEmpty()) {
            ibanSubject.onNext(iban)
        }
        updateState(name?.normalizeWhitespace(), iban, InputSource.VALUE)
    }

    private class InvalidIbanException : Exception()

    private enum class InputSource {
        VALUE,
        CONTINUE
    }

    companion object {
        private const val ibanApiErrorStatus = 422
    }
}
