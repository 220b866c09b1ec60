/*
 * Holds the state of a screen that edits one account's instant payment limit, seeded from the
 * account, its current limit and the account transfer limit. The UI sends
 * InstantPaymentLimitAction values to onAction, which update a MutableStateFlow exposed as state,
 * and one-off success, error and navigate-back effects go out through a Channel exposed as events.
 * Applying picks one of three use-case calls from the unlimited toggle and from whether the stored
 * limit is unlimited. handleBack and applyChanges both rely on hasChanges, which compares the
 * state with the limit given at construction.
 */
package privolor

import app.logging.Logger
import app.accounts.ChangeInstantPaymentLimitUseCase
import app.accounts.FetchLimitChangeRequestUseCase
import app.accounts.InstantPaymentLimitUseCase
import app.banking.support.AmountFactory
import app.banking.support.formatNumber
import app.banking.support.isEqualTo
import app.banking.support.formatForDisplay
import app.banking.support.parseDecimal
import app.base.DisposableViewModel
import app.scheduling.SchedulerProvider
import app.tracking9.AccountsTracker
import app.tracking9.AccountsTrackingKey
import androidx.lifecycle.viewModelScope
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.account.model.InstantPaymentLimit
import com.solvevia.banking.api.account.model.InstantPaymentLimitType
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.Amount
import lanridex.InstantPaymentLimitAction
import lanridex.InstantPaymentLimitEffect
import lanridex.InstantPaymentLimitViewState
import io.reactivex.rxjava3.disposables.Disposable
import java.math.BigDecimal
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

internal class InstantPaymentLimitViewModel(
    private val account: Account,
    private val instantPaymentLimit: InstantPaymentLimit,
    private val transferLimit: Amount,
    private val createInstantPaymentLimitUseCase: ChangeInstantPaymentLimitUseCase,
    private val deleteInstantPaymentLimitUseCase: FetchLimitChangeRequestUseCase,
    private val updateInstantPaymentLimitUseCase: InstantPaymentLimitUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val trackingManager: AccountsTracker,
) : DisposableViewModel() {

    /**
     * The initial info flag is computed from the stored limit, so the hint shows at start when
     * that limit already exceeds a positive transfer limit.
     */
    private val mutableState = MutableStateFlow(
        InstantPaymentLimitViewState.create(
            limit = instantPaymentLimit,
            accountName = account.product.displayName.orEmpty(),
            accountIban = account.iban.formatForDisplay(),
            isInfoVisible = isWithinTransferLimit(instantPaymentLimit.limit.value),
        ),
    )
    val state = mutableState.asStateFlow()

    /**
     * A default Channel read through receiveAsFlow hands each effect to one collector only; sends
     * are launched in viewModelScope so they can wait for a collector without blocking the caller.
     */
    private val eventChannel = Channel<InstantPaymentLimitEffect>()
    val events = eventChannel.receiveAsFlow()

    fun onAction(action: InstantPaymentLimitAction) {
        when (action) {
            is InstantPaymentLimitAction.OnApplyButtonClicked -> applyChanges()
            is InstantPaymentLimitAction.OnInstantPaymentLimitInputChanged -> onLimitChanged(action.limit)
            is InstantPaymentLimitAction.OnLimitTypeItemClicked -> selectIndex(action.clickedIndex)
            is InstantPaymentLimitAction.OnUnlimitedToggled -> onUnlimitedChanged(action.isEnabled)
            is InstantPaymentLimitAction.OnBottomSheetDiscardChangesClicked -> discardChanges()
            is InstantPaymentLimitAction.OnBottomSheetDismissed -> clearPendingChanges()
        }
    }

    /**
     * Returns true when nothing differs from the stored limit; otherwise opens the discard bottom
     * sheet and returns false, leaving navigation to the sheet's discard or dismiss actions.
     */
    fun handleBack(): Boolean =
        if (hasChanges()) {
            mutableState.updateAndGet { it.copy(isBottomSheetOpen = true) }
            false
        } else {
            true
        }

    private fun applyChanges() {
        val newAmount =
            buildNewAmount(mutableState.value.transferLimitInput)
        // Stops when nothing differs, or when unlimited is off and the input cannot be parsed,
        // since buildNewAmount then yields null.
        if (!hasChanges() || newAmount == null) {
            Logger.log("No instant transfer limit changes to apply.")
            return
        }
        val newInstantPaymentLimit = InstantPaymentLimit(
            limitType = resolveLimitType(),
            limit = newAmount,
        )
        // The bottom sheet is closed before the request starts, so it stays hidden whatever the
        // outcome.
        clearPendingChanges()

        // Unlimited on calls fetchLimitAuthenticated with only the account id, and
        // newInstantPaymentLimit goes only to onSuccess; unlimited off calls changeLimit when the
        // stored limit is the minus-one value and setInstantPaymentLimit otherwise.
        if (mutableState.value.isUnlimitedEnabled) {
            val onSubscribe = { _: Disposable ->
                mutableState.update {
                    it.copy(isButtonLoading = true)
                }
            }

            // isButtonLoading is set when the chain is subscribed and cleared in onSuccess or
            // onError; each subscription is handed to addDisposable.
            deleteInstantPaymentLimitUseCase.fetchLimitAuthenticated(account.id)
                .doOnSubscribe(onSubscribe)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe({ onSuccess(newInstantPaymentLimit) }, ::onError)
                .let(::addDisposable)
        } else {
            if (isLimitUnlimited()) {
                val onSubscribe = { _: Disposable ->
                    mutableState.update {
                        it.copy(isButtonLoading = true)
                    }
                }

                createInstantPaymentLimitUseCase.changeLimit(account.id, newInstantPaymentLimit)
                    .doOnSubscribe(onSubscribe)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .subscribe({ onSuccess(newInstantPaymentLimit) }, ::onError)
                    .let(::addDisposable)
            } else {
                val onSubscribe = { _: Disposable ->
                    mutableState.update {
                        it.copy(isButtonLoading = true)
                    }
                }

                updateInstantPaymentLimitUseCase.setInstantPaymentLimit(
                    account.id,
                    newInstantPaymentLimit,
                )
                    .doOnSubscribe(onSubscribe)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .subscribe({ onSuccess(newInstantPaymentLimit) }, ::onError)
                    .let(::addDisposable)
            }
        }
    }

    /**
     * The index is stored as is; resolveLimitType reads 0 as DAILY and any other value as
     * TRANSACTION.
     */
    private fun selectIndex(clickedIndex: Int) {
        mutableState.update {
            it.copy(
                selectedLimitType = clickedIndex,
            )
        }
    }

    private fun onError(error: Throwable) {
        mutableState.updateAndGet {
            it.copy(isButtonLoading = false)
        }
        viewModelScope.launch {
            eventChannel.send(InstantPaymentLimitEffect.Error(error))
        }
    }

    private fun onSuccess(limit: InstantPaymentLimit) {
        mutableState.updateAndGet {
            it.copy(isButtonLoading = false)
        }
        viewModelScope.launch {
            eventChannel.send(InstantPaymentLimitEffect.Success(limit))
        }
    }

    private fun onLimitChanged(currentLimit: String) {
        mutableState.updateAndGet {
            // The stored input is trimmed, but the info flag parses the raw string, and a value
            // that fails to parse counts as zero, which hides the hint.
            val limitInput = currentLimit.trim()
            it.copy(
                transferLimitInput = limitInput,
                isInfoVisible = isWithinTransferLimit(currentLimit.parseDecimal() ?: BigDecimal.ZERO),
            )
        }
    }

    private fun onUnlimitedChanged(isUnlimited: Boolean) {
        // Turning unlimited on shows the value of AmountFactory.ofCurrency(); turning it off
        // restores the stored limit, not the last typed value.
        val displayValue = if (isUnlimited) {
            trackingManager.trackKey(AccountsTrackingKey.instantPaymentLimit.unlimitedOn())
            AmountFactory.ofCurrency().value
        } else {
            trackingManager.trackKey(AccountsTrackingKey.instantPaymentLimit.unlimitedOff())
            instantPaymentLimit.limit.value
        }
        mutableState.updateAndGet {
            it.copy(
                isUnlimitedEnabled = isUnlimited,
                transferLimitInput = displayValue.coerceIn(
                    minimumValue = BigDecimal.ZERO,
                    maximumValue = BigDecimal(Double.MAX_VALUE.toString()),
                ).formatNumber(units = Units.CURRENCY),
                isInfoVisible = isWithinTransferLimit(displayValue),
            )
        }
    }

    // True when a positive transfer limit exists and the instant limit exceeds it.
    private fun isWithinTransferLimit(instantLimit: BigDecimal): Boolean =
        transferLimit.value > BigDecimal.ZERO && instantLimit > transferLimit.value

    /**
     * With unlimited on the typed text is ignored; otherwise the parsed number takes the stored
     * limit's currency code, and unparseable text gives null.
     */
    private fun buildNewAmount(newLimit: String): Amount? = if (mutableState.value.isUnlimitedEnabled) {
        AmountFactory.ofCurrency()
    } else {
        newLimit.parseDecimal()?.let { Amount(it, instantPaymentLimit.limit.currencyCode) }
    }

    private fun discardChanges() {
        clearPendingChanges()
        viewModelScope.launch {
            eventChannel.send(InstantPaymentLimitEffect.NavigateBack)
        }
    }

    private fun clearPendingChanges() {
        mutableState.updateAndGet {
            it.copy(
                isBottomSheetOpen = false,
            )
        }
    }

    /**
     * Unlimited overrides the selected index and maps to UNKNOWN, so turning unlimited on also
     * counts as a type change in hasChanges.
     */
    private fun resolveLimitType() = when {
        mutableState.value.isUnlimitedEnabled -> InstantPaymentLimitType.UNKNOWN
        mutableState.value.selectedLimitType == 0 -> InstantPaymentLimitType.DAILY
        else -> InstantPaymentLimitType.TRANSACTION
    }

    /**
     * Any one of three differences counts. Example: with a stored DAILY limit of 500, index 0,
     * unlimited off and input "abc", the limit part is false because parsing fails, the type stays
     * DAILY and the unlimited flag matches, so the result is false and back leaves at once.
     */
    private fun hasChanges(limit: String = mutableState.value.transferLimitInput): Boolean {
        val newLimit = limit.parseDecimal()
        val isLimitChanged =
            newLimit != null && !newLimit.isEqualTo(instantPaymentLimit.limit.value)
        val isLimitTypeChanged = instantPaymentLimit.limitType != resolveLimitType()
        val isUnlimitedChanged =
            mutableState.value.isUnlimitedEnabled != with(AmountFactory) { instantPaymentLimit.limit.value.isMinusOne }
        return isLimitChanged || isLimitTypeChanged || isUnlimitedChanged
    }

    /**
     * Checks whether the limit given at construction holds the minus-one value, via the isMinusOne
     * extension from AmountFactory; it does not read the toggle in state.
     */
    private fun isLimitUnlimited(): Boolean = with(AmountFactory) { instantPaymentLimit.limit.value.isMinusOne }
}
