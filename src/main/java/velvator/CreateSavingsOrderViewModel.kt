/*
 * Runs the savings order form. On creation it subscribes to giro products, picks the product
 * matching debtorId as debtor and turns receivable accounts into a selectable target list. All
 * screen data lives in one MutableStateFlow and is changed only through copy. One-off outcomes go
 * out through a single-shot LiveData. Input setters fill the state, validateAmount sends Success
 * when the amount is valid, and buildOrder then reads the state, so it needs loaded accounts and a
 * checked target.
 */
package velvator

import app.base.DisposableViewModel
import app.banking.support.asLiveData
import app.banking.support.parseDecimal
import app.log.TrackingDispatcher
import app.product.ProductStore
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import androidx.lifecycle.LiveData
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.isSavingsOrderReceivableAccount
import com.solvevia.banking.orders.domain.ConfiguredSavingsOrder
import com.solvevia.banking.orders.domain.CreateSavingsOrderEvent
import com.solvevia.banking.orders.domain.CreateSavingsOrderState
import com.solvevia.banking.orders.domain.SavingsOrderProduct
import com.solvevia.banking.orders.domain.TargetAccountListItem
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ui.listitem.applyPositions

internal class CreateSavingsOrderViewModel(

    private val debtorId: Id,
    private val getConfiguredProductsUseCase: ProductStore,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    private val _state = MutableStateFlow(CreateSavingsOrderState())
    val state = _state
    private val _events = SingleLiveEvent<CreateSavingsOrderEvent>()
    val events: LiveData<CreateSavingsOrderEvent> = _events.asLiveData()

    /**
     * Holds the target list from the latest product emission, with the default selection still
     * applied.
     */
    private var targetAccounts: List<TargetAccountListItem> = listOf()

    init {
        loadAccounts()
    }

    private fun loadAccounts() {
        addDisposable(
            getConfiguredProductsUseCase.observeProducts(ProductCardType.GIRO)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe(::applyAccounts, ::reportError)
        )
    }

    /**
     * Stops the loading state and sends the throwable as a one-off Error event after queueing it
     * for tracking.
     */
    private fun reportError(throwable: Throwable) {
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null,throwable))

        _state.update {
            it.copy(
                isLoading = false,
            )
        }

        _events.send(
            CreateSavingsOrderEvent.Error(
                throwable
            )
        )
    }

    private fun applyAccounts(accounts: List<Product>) {
        targetAccounts = accounts.toTargetAccountItems()
        // Throws if no emitted product has the debtorId.
        val currentDebtorAccount = accounts.first { it.id == debtorId }
        _state.update {
            // Keeps the user's choice across emissions. If B was checked and the new list is A, B,
            // C, only B stays checked. If the new list is A, C, the default (A) applies.
            val checkedId = it.targetAccounts.firstOrNull { account -> account.isChecked }?.id
            val items = if (checkedId != null && targetAccounts.any { account -> account.id == checkedId }) {
                targetAccounts.map { account -> account.copy(isChecked = account.id == checkedId) }
            } else {
                targetAccounts
            }
            it.copy(
                debtorAccount = currentDebtorAccount,
                isLoading = false,
                targetAccounts = items.applyPositions(),
            )
        }
    }

    /**
     * Keeps only receivable accounts and checks the first one. An empty filter result stays empty,
     * so first() is never reached.
     */
    private fun List<Product>.toTargetAccountItems(): List<TargetAccountListItem> {
        val items = filter { it.isSavingsOrderReceivableAccount() }
            .map { TargetAccountListItem.fromProduct(product = it) }
        return items
            .map {
                // Select first account by default
                it.copy(isChecked = it.id == items.first().id)
            }
    }

    /**
     * Allows a single selection: an id that matches no account leaves every account unchecked.
     */
    fun selectTargetAccount(checkedAccount: Id) {
        _state.update {
            it.copy(
                targetAccounts = it.targetAccounts.map { account ->
                    account.copy(
                        isChecked = account.id == checkedAccount
                    )
                },
            )
        }
    }

    /**
     * Editing the amount clears any earlier error until the next validation.
     */
    fun setTransferAmount(value: String) {
        _state.update { currentState ->
            currentState.copy(
                transferAmount = value,
                amountError = false
            )
        }
    }

    fun setTransferDayOfMonth(day: Int) {
        _state.update { currentState ->
            currentState.copy(
                transferDayOfMonth = day
            )
        }
    }

    /**
     * Reads the current state on each access rather than caching the value.
     */
    val transferDayOfMonth: Int
        get() = _state.value.transferDayOfMonth


    /**
     * Resets only the amount error and leaves the other fields as they are.
     */
    fun resetState() {
        _state.update {
            it.copy(
                amountError = false
            )
        }
    }

    /**
     * The amount is invalid if it is null, empty, fails to parse or is below one cent. A value
     * parsing to 0 is an error, while 0.01 passes.
     */
    fun validateAmount() {
        val amountText = state.value.transferAmount
        val amountError = amountText.isNullOrEmpty() || (amountText.parseDecimal()
            ?.let {
                it < BigDecimal("0.01")
            } ?: true)
        _state.update {
            it.copy(
                amountError = amountError
            )
        }
        // Success is sent only for a valid amount, and only after amountError has been written.
        if (!amountError) {
            _events.send(CreateSavingsOrderEvent.Success)
        }
    }

    fun buildOrder(): ConfiguredSavingsOrder {
        // Throws if no target account is checked.
        val checkedAccount = state.value.targetAccounts.first { it.isChecked }
        val currentState = state.value
        // An unparseable amount becomes null, and a parsed one is always in EUR.
        val amount = currentState.transferAmount.parseDecimal()?.let {
            Amount(it, CurrencyCode.EUR)
        }
        return ConfiguredSavingsOrder(
            savingsOrderId = null,
            amountToRemain = amount,
            dayOfMonthlyExecution = currentState.transferDayOfMonth,
            nextExecutionAt = null,
            creditor = SavingsOrderProduct(
                accountId = checkedAccount.id,
                accountNumber = checkedAccount.accountIban,
                accountName = checkedAccount.accountName,
                accountIban = Iban(checkedAccount.accountIban)
            ),
            debtor = currentState.debtorAccount!!.let {
                // The debtor's number builds the Iban and info fills accountNumber. The !! above
                // throws if accounts never loaded.
                SavingsOrderProduct(
                    accountId = it.id,
                    accountNumber = it.info.orEmpty(),
                    accountName = it.name,
                    accountIban = Iban(it.number)
                )
            }
        )
    }

}
