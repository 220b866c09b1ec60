/*
 * Drives a cash deposit amount screen: it loads deposit limits, checks each typed amount against
 * them, works out a fee and submits the deposit. Screen data lives in one state flow read through
 * getState, while one-off effects such as haptics, success, errors and navigation go through a
 * channel read through getEventFlow. Limits start at built-in defaults and are replaced once
 * getDeposits delivers, so checks made before that use the defaults. Errors stay hidden while
 * typing until a submit has failed once, except temporary ones, which show at once and are cleared
 * by a timer.
 */
package obvera

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import app.banking.support.formatCurrency
import app.banking.support.formatEuro
import app.banking.support.parseDecimal
import app.base.DisposableViewModel
import app.cashin.CallbackTimer
import app.cashin.CashInAmountError
import app.cashin.CashInAmountViewState
import app.cashin.CashInEffect
import app.deposit.Deposit
import app.deposit.DepositLimit
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import app.text3.Text
import solleren.CashDepositService
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.uilibrary.compose.util.post
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import number.format.ValueContext
import java.math.BigDecimal

class CashDepositViewModel(
    private val accountId: Id,
    private val schedulerProvider: SchedulerProvider,
    private val cashDepositUseCase: CashDepositService,
) : DisposableViewModel() {
    private val mutableState = MutableStateFlow(CashInAmountViewState.getEmptyState())
    private val state = mutableState.asStateFlow()

    /**
     * Effects are one-off: receiveAsFlow hands each one to a single collector instead of replaying
     * it the way the state flow does.
     */
    private val eventChannel = Channel<CashInEffect>()
    private val eventFlow = eventChannel.receiveAsFlow()

    /**
     * These defaults apply until onLimitsLoaded runs. upperLimit caps a single amount, lowerLimit
     * is the minimum, and hardLimit takes the remaining limit.
     */
    private var upperLimit = 999.99.toBigDecimal()
    private var lowerLimit = 50.toBigDecimal()
    private var hardLimit = 999.99.toBigDecimal()

    /**
     * The first submit that fails validation sets this, and nothing resets it. From then on,
     * typing shows every error and not only temporary ones.
     */
    private var submitAttempted = false
    /**
     * Holds the timer that clears a temporary error, so a new error, a new timer or onCleared can
     * cancel it.
     */
    private var errorResetTimer: CountDownTimer? = null

    init {
        // Shows the hint with the default upper limit before the real limits arrive.
        updateLimitHint()
        // A failure to load limits goes to onDepositError, so it can surface as an error effect
        // while the defaults stay in force.
        addDisposable(
            cashDepositUseCase.getDeposits()
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    ::onLimitsLoaded,
                    ::onDepositError
                )
        )
    }


    private fun onLimitsLoaded(depositLimit: DepositLimit) {
        upperLimit = depositLimit.maximumLimit
        lowerLimit = depositLimit.minimumLimit
        hardLimit = depositLimit.remainingLimit
        // The hint is rebuilt here because it displays upperLimit.
        updateLimitHint()
    }


    /**
     * An omitted amount or fee keeps the current value, so submit can pass only an error.
     */
    private fun updateInputState(
        amount: String = mutableState.value.amount,
        fee: String = mutableState.value.fee,
        error: CashInAmountError? = null
    ) {
        // A pending reset is cancelled first, so an old timer cannot clear an error set here. A
        // temporary error keeps the reset timer that validateAmount has just started.
        if (error?.isTemporarilyShown != true) errorResetTimer?.cancel()
        error?.let { eventChannel.post(viewModelScope, CashInEffect.HapticErrorEffect) }
        // A temporary error leaves amount and fee as they were. For example, typing 1200 against
        // an upper limit of 999.99 keeps the previous amount in state and shows the error until
        // the timer clears it.
        val newState = mutableState.value.copy(error = error).let { viewState ->
            if (error == null || !error.isTemporarilyShown) {
                viewState.copy(amount = amount, fee = fee)
            } else viewState
        }
        mutableState.update { newState }
    }

    private fun formatAmount(amount: BigDecimal) =
        amount.formatCurrency(CurrencyCode.EUR, ValueContext.DEPOSIT)

    /**
     * The checks run in order: above upperLimit comes first, then below lowerLimit, then above
     * hardLimit. With limits of 50 and 999.99 and 300 remaining, 1000 gives the temporary limit
     * error, 20 gives the minimum error, and 400 gives the remaining-amount warning with 999.99 -
     * 300 = 699.99.
     */
    private fun validateAmount(amountValue: String): CashInAmountError? {
        val amount = amountValue.parseDecimal()
        val error = when {
            amount == null -> CashInAmountError(
                Text.Res(
                    R.string.solleRen_cashInAmountView_cashInAmountErrorMessage,
                    formatAmount(lowerLimit),
                    formatAmount(hardLimit)
                )
            )

            amount > upperLimit -> CashInAmountError(
                Text.Res(
                    R.string.solleRen_cashInAmountView_errorExceedsCashInLimitMessage,
                    formatAmount(upperLimit)
                ),
                isTemporarilyShown = true
            )

            amount < lowerLimit -> CashInAmountError(
                Text.Res(
                    R.string.solleRen_cashInAmountView_errorDeclinedCashInLimitMessage,
                    formatAmount(lowerLimit)
                )
            )

            amount > hardLimit -> CashInAmountError(
                Text.Res(
                    R.string.solleRen_cashInAmountView_warningRemainingAmountMessage,
                    formatAmount(upperLimit.subtract(hardLimit)),
                    formatAmount(hardLimit)
                ),
                Text.Res(
                    R.string.solleRen_cashInAmountView_warningRemainingAmountTitle,
                    formatAmount(upperLimit)
                )
            )

            else -> null
        }?.apply {
            // Starting the timer here means any validation that yields a temporary error,
            // including one from submit, schedules its own reset.
            if (isTemporarilyShown) {
                startResetTimer()
            }
        }

        return error
    }

    private fun onDeposited(deposit: Deposit) {
        // Loading is cleared before the success effect is posted.
        mutableState.update { it.copy(loading = false) }
        eventChannel.post(viewModelScope, CashInEffect.SuccessEffect(deposit))
    }


    private fun onDepositError(error: Throwable) {
        // Loading is cleared for every error, including the silent cancellation case.
        mutableState.update { it.copy(loading = false) }

        when (error) {
            // A transaction cancelled by the user shows no error
            is AuthError.SdkTransactionCanceled -> return

            is AuthError.MfaBlocked -> eventChannel.post(
                viewModelScope,
                CashInEffect.NavigateToMfaBlockedEffect
            )

            else -> {
                TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
                eventChannel.post(viewModelScope, CashInEffect.ErrorEffect(error))
            }
        }

    }

    /**
     * Cancels the previous timer before replacing the reference.
     */
    private fun startResetTimer() {
        errorResetTimer?.cancel()
        // The callback clears only the error; amount and fee stay untouched.
        errorResetTimer = CallbackTimer(ERROR_VISIBILITY_DURATION) {
            mutableState.update { it.copy(error = null) }
        }.start()
    }

    fun onAmountChanged(newValue: String) {
        // An unparsable value counts as zero for the fee only, because validation still receives
        // the raw text.
        val amountValue = newValue.parseDecimal() ?: BigDecimal.ZERO
        // 1.5 % fee on the entered amount
        val fee = amountValue * 0.015.toBigDecimal()
        val error = validateAmount(newValue)
        // Errors show only after a submit attempt, unless they are temporary
        val shownError = if (submitAttempted || error?.isTemporarilyShown == true) error else null
        // For an input of 100, the fee is 100 × 0.015 = 1.500, which formatEuro formats before it
        // is stored.
        updateInputState(newValue, fee.formatEuro(), shownError)
    }

    override fun onCleared() {
        // Stops a pending reset from updating state after the view model is cleared.
        errorResetTimer?.cancel()
        super.onCleared()
    }

    private fun updateLimitHint() {
        mutableState.update { viewState ->
            viewState.copy(
                info = Text.Res(
                    R.string.solleRen_cashInAmountView_infoUpperLimitMessage,
                    formatAmount(upperLimit)
                )
            )
        }
    }

    /**
     * Validates the amount already stored in state, not fresh input.
     */
    fun submit() {
        val stateValue = mutableState.value
        val amount = stateValue.amount
        val error = validateAmount(amount)
        // On failure nothing is sent, and the error is shown whether or not it is temporary.
        if (error != null) {
            submitAttempted = true
            updateInputState(error = error)
            return
        }
        // An amount that passed validation always parses, so this only narrows the nullable type.
        amount.parseDecimal()?.let {
            addDisposable(
                cashDepositUseCase.createDeposit(accountId, it)
                    .doOnSubscribe { _ ->
                        mutableState.update { viewState ->
                            viewState.copy(
                                loading = true,
                                error = null
                            )
                        }
                    }
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .subscribe(
                        ::onDeposited,
                        ::onDepositError
                    )
            )
        }
    }

    fun getEventFlow(): Flow<CashInEffect> = eventFlow

    fun getState(): StateFlow<CashInAmountViewState> = state

    companion object {
        /**
         * Sets how long a temporary error stays before the reset timer clears it.
         */
        private const val ERROR_VISIBILITY_DURATION = 3000L
    }
}
