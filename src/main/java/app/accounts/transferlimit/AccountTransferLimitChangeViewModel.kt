/*
 * Backs the screen for changing an account's transfer limit, exposing a StateFlow of
 * AccountTransferLimitChangeViewState to render and a one-shot event stream for successes, errors
 * and navigation. On creation it loads matching giro products to list affected accounts and,
 * behind a feature flag, the instant payment limit, both on the IO scheduler with results handled
 * on the main thread. Typed input and the unlimited toggle update the state and enable the apply
 * button only when the value differs from the saved limit in currentTransferLimit.
 * submitTransferLimit sends the parsed value and, on success, makes it the new saved limit.
 */
package app.accounts.transferlimit

import androidx.lifecycle.LiveData
import app.accounts.GetInstantPaymentLimitUseCase
import app.accounts.TransferLimitUseCase
import app.base.DisposableViewModel
import app.base.Resource
import app.base.toResource
import app.banking.support.AmountFactory
import app.banking.support.asLiveData
import app.banking.support.formatNumber
import app.banking.support.isEqualTo
import app.banking.support.parseDecimal
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.log.TrackingDispatcher
import app.product.ProductStore
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.ofValue
import app.transfer.limit.AccountTransferLimitChangeBottomSheetState
import app.transfer.limit.AccountTransferLimitEvent
import app.transfer.limit.NavigationAction
import app.transfer.limit.TransferLimitAffectedAccount
import com.solvevia.banking.accounts.screens.transferlimit.model.AccountTransferLimitChangeError
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.account.model.InstantPaymentLimit
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.isInstantTransferLimitApplicable
import com.solvevia.banking.base.model.isTransferAndOverdraftLimitApplicable
import ui.listitem.applyPositions
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * transferLimitAmount only seeds currentTransferLimit, and featureToggleService is read once, in
 * init.
 */
internal class AccountTransferLimitChangeViewModel(
    private val account: Account,
    transferLimitAmount: Amount,
    private val updateAccountTransferLimitUseCase: TransferLimitUseCase,
    private val getConfiguredProductsUseCase: ProductStore,
    private val getInstantPaymentLimitUseCase: GetInstantPaymentLimitUseCase,
    private val schedulerProvider: SchedulerProvider,
    featureToggleService: FeatureFlags
) : DisposableViewModel() {

    /**
     * One-shot events, exposed read-only through events, carry results and navigation that the
     * screen handles once rather than re-renders.
     */
    private val eventSource = SingleLiveEvent<AccountTransferLimitEvent>()
    /**
     * The saved limit, replaced only after a successful update; it is the baseline for enabling
     * apply, for resetting input and for navigation.
     */
    private var currentTransferLimit = transferLimitAmount
    val events: LiveData<AccountTransferLimitEvent> = eventSource.asLiveData()

    /**
     * Input starts as the saved limit without grouping separators; unlimited is on when the saved
     * value is minus one, and apply stays off until the user edits.
     */
    private val state = MutableStateFlow(AccountTransferLimitChangeViewState(
        transferLimitInput = currentTransferLimit.value.formatNumber(units = Units.CURRENCY, disableGrouping = true),
        isUnlimitedEnabled = with(AmountFactory) { currentTransferLimit.value.isMinusOne },
        isApplyButtonEnabled = false,
        isApplyButtonLoading = false,
        isInstantTransferEnabled = account.isInstantTransferLimitApplicable(),
        instantTransferLimit = null
    ))

    val stateFlow = state.asStateFlow()

    /**
     * Unlimited maps to AmountFactory.MINUS_ONE. Empty or unparseable input yields zero, not null.
     */
    val currentLimit: BigDecimal
        get() {
            return if (state.value.isUnlimitedEnabled) {
                AmountFactory.MINUS_ONE
            } else {
                state.value.transferLimitInput.parseDecimal() ?: BigDecimal.ZERO
            }
        }

    /**
     * Products are always loaded; the instant limit is loaded only with INSTANT_PAYMENT on,
     * otherwise instantTransferLimit stays null and onConfirmClicked does nothing.
     */
    init {
        subscribeToProducts()
        if (featureToggleService.isEnabled(FeatureToggle.INSTANT_PAYMENT)) subscribeToInstantPaymentLimit()
    }

    private fun subscribeToProducts() {
        addDisposable(
            getConfiguredProductsUseCase.observeProducts(type = ProductCardType.GIRO)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe(::onProductsLoaded, ::onProductsLoadFailed)
        )
    }

    private fun subscribeToInstantPaymentLimit() {
        addDisposable(
            getInstantPaymentLimitUseCase.getInstantPaymentLimit(accountId = account.id)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe(::onInstantPaymentLimitLoaded, ::onInstantPaymentLimitFailed)
        )
    }

    private fun onProductsLoaded(products: List<Product>) {
        // Keeps products whose transfer and overdraft limit applies, with the same product type
        // and the same holder name as this account, and maps them to affected accounts before
        // applyPositions.
        val affectedAccounts = products
            .filter { product ->
                product.isTransferAndOverdraftLimitApplicable() &&
                        product.productType == account.product.type &&
                        product.holder == account.holderName?.ofValue()
            }
            .map { product -> TransferLimitAffectedAccount(Iban(product.number), product.name) }
            .applyPositions()
        // Each emission replaces the whole list and sends a success event.
        state.update { oldState -> oldState.copy(affectedAccounts = affectedAccounts.toResource()) }
        eventSource.send(AccountTransferLimitEvent.SuccessEvent.AffectedAccountsEventSuccess)
    }

    private fun onProductsLoadFailed(throwable: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))
        // The failure is kept as Resource.Error in state and also sent as an event; in RxJava the
        // error ends this subscription.
        state.update { oldState -> oldState.copy(affectedAccounts = Resource.Error(throwable)) }
        eventSource.send(AccountTransferLimitEvent.TransferLimitErrorEvent.AffectedAccountsEventError(throwable))
    }

    fun onInstantPaymentLimitLoaded(instantPaymentLimit: InstantPaymentLimit) {
        state.update { oldState -> oldState.copy(instantTransferLimit = instantPaymentLimit) }
    }

    private fun onInstantPaymentLimitFailed(throwable: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))
        // Resetting to null turns onConfirmClicked into a no-op.
        state.update { oldState -> oldState.copy(instantTransferLimit = null) }
        eventSource.send(AccountTransferLimitEvent.TransferLimitErrorEvent.InstantTransferLimitError(throwable))
    }

    fun submitTransferLimit(newLimit: String) {
        // Any open warning sheet is reset before submitting.
        clearInstantPaymentWarning()
        // With unlimited on, the typed text is ignored and the unlimited amount is sent.
        val parsedAmount = parseTransferLimit(newLimit)
        if (parsedAmount != null) {
            addDisposable(
                updateAccountTransferLimitUseCase.updateTransferLimit(accountId = account.id, amount = parsedAmount)
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .observeOn(schedulerProvider.mainThreadScheduler)
                    .doOnSubscribe { updateButtonState(isEnabled = false, isLoading = true) }
                    .subscribe({ onTransferLimitChanged(parsedAmount) }, ::onTransferLimitChangeFailed)
            )
        } else {
            // Unparseable text takes the same failure path: tracked, reported as an error event,
            // and apply re-enabled.
            onTransferLimitChangeFailed(NumberFormatException("Invalid number format"))
        }
    }

    fun clearInstantPaymentWarning() {
        state.update { oldState -> oldState.copy(bottomSheetState = AccountTransferLimitChangeBottomSheetState()) }
    }

    fun onConfirmClicked() {
        // Does nothing until the instant limit has loaded; the action carries the saved limit, not
        // the typed one.
        state.value.instantTransferLimit?.let {
            val confirmAction = NavigationAction.NavigateToInstantPaymentLimit(
                account = account,
                instantTransferLimit = it,
                transferLimit = currentTransferLimit
            )
            // Unsaved edits open a warning sheet holding the action instead of navigating at once;
            // otherwise the navigation goes out as an event.
            if (state.value.isApplyButtonEnabled) {
                state.update { oldState ->
                    oldState.copy(
                        bottomSheetState = AccountTransferLimitChangeBottomSheetState(
                            isOpen = true,
                            navigationAction = confirmAction
                        )
                    )
                }
            } else {
                eventSource.send(AccountTransferLimitEvent.NavigationEvent(confirmAction))
            }
        }
    }

    fun onDismissInstantPaymentWarning(): Boolean {
        // Returns false after opening the warning sheet with NavigateBack when edits are unsaved,
        // and true when there are none.
        return if (state.value.isApplyButtonEnabled) {
            state.update { oldState ->
                oldState.copy(
                    bottomSheetState = AccountTransferLimitChangeBottomSheetState(
                        isOpen = true,
                        navigationAction = NavigationAction.NavigateBack
                    )
                )
            }
            false
        } else true
    }

    /**
     * Returns null only for text parseDecimal cannot read; the currency always comes from the
     * saved limit, e.g. typing 750 against a saved limit in EUR gives 750 EUR.
     */
    private fun parseTransferLimit(newLimit: String): Amount? {
        return if (state.value.isUnlimitedEnabled) {
            AmountFactory.ofCurrency()
        } else {
            val limit = newLimit.parseDecimal()
            if (limit != null) {
                Amount(limit, currentTransferLimit.currencyCode)
            } else {
                null
            }
        }
    }

    private fun onTransferLimitChanged(amount: Amount) {
        // The sent amount becomes the new baseline, so the input now counts as unchanged and apply
        // stays off.
        currentTransferLimit = amount
        updateButtonState(isEnabled = false, isLoading = false)
        eventSource.send(AccountTransferLimitEvent.SuccessEvent.ChangeLimitEventSuccess)
    }

    private fun onTransferLimitChangeFailed(throwable: Throwable) {
        updateButtonState(isEnabled = true, isLoading = false)
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))
        // A pending change is reported as success, though the button is re-enabled and the error
        // tracked first.
        if (throwable is AccountTransferLimitChangeError.AccountTransferLimitChangePending) {
            eventSource.send(AccountTransferLimitEvent.SuccessEvent.ChangeLimitEventSuccess)
        } else {
            eventSource.send(AccountTransferLimitEvent.TransferLimitErrorEvent.ChangeLimitEventError(throwable))
        }
    }

    fun onUnlimitedToggled(isUnlimited: Boolean) {
        // Toggling off restores the saved value, so apply turns off; toggling on enables apply
        // unless the saved limit already equals the unlimited amount.
        val newLimit = if (isUnlimited) {
            AmountFactory.ofCurrency().value
        } else {
            currentTransferLimit.value
        }
        state.update { oldState ->
            oldState.copy(
                transferLimitInput = newLimit.coerceIn(BigDecimal.ZERO, BigDecimal(Double.MAX_VALUE.toString()))
                    .formatNumber(units = Units.CURRENCY, disableGrouping = true),
                isUnlimitedEnabled = isUnlimited,
                isApplyButtonEnabled = !(newLimit.isEqualTo(currentTransferLimit.value))
            )
        }
    }

    fun onCurrentLimitChanged(currentLimit: String) {
        // Blank input clears the field and disables apply; otherwise the raw text is kept and
        // apply is on only when it parses to a value other than the saved limit, e.g. with 500
        // saved, typing 600 enables it while 500 or abc disables it.
        if (currentLimit.isBlank().not()) {
            state.update { oldState ->
                oldState.copy(
                    transferLimitInput = currentLimit,
                    isApplyButtonEnabled = currentLimit.parseDecimal()?.let {
                        it.isEqualTo(currentTransferLimit.value).not()
                    } ?: false
                )
            }
        } else {
            state.update { oldState -> oldState.copy(transferLimitInput = "", isApplyButtonEnabled = false) }
        }
    }

    fun resetTransferLimitInput() {
        // Discards edits: input returns to the saved limit, unlimited follows whether that limit
        // equals the unlimited amount, and apply is disabled.
        state.update { oldState ->
            oldState.copy(
                transferLimitInput = currentTransferLimit.value.formatNumber(units = Units.CURRENCY, disableGrouping = true),
                isUnlimitedEnabled = currentTransferLimit == AmountFactory.ofCurrency(),
                isApplyButtonEnabled = false
            )
        }
    }

    /**
     * Changes only the two button flags and leaves the rest of the state untouched.
     */
    private fun updateButtonState(isEnabled: Boolean, isLoading: Boolean) {
        state.update { oldState ->
            oldState.copy(
                isApplyButtonEnabled = isEnabled,
                isApplyButtonLoading = isLoading
            )
        }
    }
}
