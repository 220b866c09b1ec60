/*
 * Drives an orders overview screen by loading transfer-capable accounts from the product store,
 * then, for each selected page index, merging that account's scheduled, recurring and (when
 * toggled on) savings orders. Accounts live in uiState and order items in transfersState, both
 * StateFlows fed from RxJava chains, while errors go out once through events. The selection is a
 * BehaviorSubject, and the getters index the current account list with its last value, so an index
 * must be within the loaded accounts.
 */
package orders.presentation

import app.base.DisposableViewModel
import app.banking.support.asLiveData
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.log.TrackingDispatcher
import app.orders.mapping.OrderItemMapper
import app.orders2.OrderAccountListItem
import app.orders2.OrderListItem
import app.orders2.OrdersOverviewState
import app.orders2.OrdersEffect
import app.orders2.OrdersListState
import app.product.ProductStore
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.orders.domain.TransferTypes
import com.solvevia.banking.transfers.model.TransferAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import orders.ConfiguredOrdersUseCase
import orders.RecurringOrdersUseCase
import orders.SavingsOrdersUseCase

internal class OrdersOverviewViewModel(
    private val schedulerProvider: SchedulerProvider,
    private val getConfiguredProductsUseCase: ProductStore,
    private val getScheduledTransfersUseCase: ConfiguredOrdersUseCase,
    private val getRecurringTransfersUseCase: RecurringOrdersUseCase,
    private val getSavingsOrdersUseCase: SavingsOrdersUseCase,
    private val orderListMapper: OrderItemMapper,
    private val featureToggleService: FeatureFlags
) : DisposableViewModel() {

    private val mutableState = MutableStateFlow(OrdersOverviewState())
    val uiState = mutableState.asStateFlow()
    private val mutableTransfersState = MutableStateFlow(OrdersListState())
    val transfersState = mutableTransfersState.asStateFlow()
    private val mutableEvents = SingleLiveEvent<OrdersEffect>()
    val events = mutableEvents.asLiveData()

    /**
     * Empty until setSelectedIndex is first called, so the selection getters return null or false
     * until then.
     */
    private val selectedIndexSubject = BehaviorSubject.create<Int>()

    /**
     * Recomputed on each read; with nothing selected it falls back to SCHEDULED_TRANSFER.
     */
    val transferAction: TransferAction
        get() = if (isSavingsAccountSelected()) TransferAction.SAVINGS_ACCOUNT_PAY_OUT
        else TransferAction.SCHEDULED_TRANSFER

    /**
     * Both subscriptions start at construction; the selection pipeline stays idle until an index
     * is set.
     */
    init {
        loadAccounts()
        observeSelectedIndex()
    }

    /**
     * The error fallback sits before map, so a failed source still yields one mapped empty list
     * and the combined stream can emit with the other sources; that source then completes and
     * stops updating.
     */
    private fun loadRecurringTransfers(accountId: Identifier): Observable<List<OrderListItem>> =
        getRecurringTransfersUseCase.getConfiguredOrders(accountId)
            .subscribeOn(schedulerProvider.ioScheduler)
            .onErrorReturn { fallbackEmptyList(it) }
            .map { orders ->
                orderListMapper.mapOrders(
                    accountId = accountId,
                    orders = orders,
                    transferType = TransferTypes.RECURRING_TRANSFER,
                )
            }

    /**
     * Reports the error, then substitutes an empty list; the type parameter lets each loader's
     * onErrorReturn use it for its own element type.
     */
    private fun <T> fallbackEmptyList(cause: Throwable): List<T> {
        reportError(cause)

        return emptyList()
    }

    private fun loadSavingsOrders(accountId: Identifier): Observable<List<OrderListItem>> =
        getSavingsOrdersUseCase.getSavingsOrders(accountId)
            .subscribeOn(schedulerProvider.ioScheduler)
            .onErrorReturn { fallbackEmptyList(it) }
            .map { orderListMapper.mapSavingsOrders(accountId, it) }

    private fun loadScheduledTransfers(accountId: Identifier): Observable<List<OrderListItem>> =
        getScheduledTransfersUseCase.observeConfiguredOrders(accountId)
            .subscribeOn(schedulerProvider.ioScheduler)
            .onErrorReturn { fallbackEmptyList(it) }
            .map { orders ->
                orderListMapper.mapOrders(
                    accountId = accountId,
                    orders = orders,
                    transferType = TransferTypes.SCHEDULED_TRANSFER,
                )
            }

    /**
     * Concatenates in fixed order: scheduled, then recurring, then savings items.
     */
    private fun combineTransfers() = Function3 { scheduledTransfers: List<OrderListItem>,
                                                 recurringTransfers: List<OrderListItem>,
                                                 savingsOrders: List<OrderListItem> ->
        scheduledTransfers + recurringTransfers + savingsOrders
    }

    private fun applyTransferState(
        scheduledTransfers: List<OrderListItem>
    ) = mutableTransfersState.update {
        it.copy(orderItems = scheduledTransfers, isLoading = false)
    }

    private fun applyAccountState(accounts: List<OrderAccountListItem>) = mutableState.update {
        it.copy(accountItems = accounts, isLoading = false)
    }

    /**
     * Clears only the account-level loading flag; transfersState.isLoading is left unchanged.
     */
    private fun reportError(cause: Throwable) {
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, cause))

        mutableState.update { it.copy(isLoading = false) }
        mutableEvents.post(OrdersEffect.ShowError(cause))
    }

    /**
     * Keeps only products that allow creating a transfer, so selection indices refer to this
     * filtered list.
     */
    private fun List<Product>.toAccounts(): List<OrderAccountListItem> =
        filter(Product::canCreateTransfer).map { OrderAccountListItem.fromProduct(it) }

    fun setSelectedIndex(page: Int) = selectedIndexSubject.onNext(page)

    /**
     * Throws if the stored index is out of range for the current account list.
     */
    fun getSelectedAccountId(): Identifier? {
        return selectedIndexSubject.value?.let { mutableState.value.accountItems[it].id }
    }

    /**
     * Takes the selected account's reference account number and returns the id of the account
     * whose number equals it; null when nothing is selected or no account matches.
     */
    fun getSelectedAccountIdByName(): Identifier? {
        val selectedIndex = selectedIndexSubject.value ?: return null
        val selectedAccountName = mutableState.value.accountItems[selectedIndex].referenceAccountNumber
        return mutableState.value.accountItems.find { it.number == selectedAccountName }?.id
    }

    fun isSavingsAccountSelected(): Boolean {
        return selectedIndexSubject.value?.let { mutableState.value.accountItems[it].isSavingsAccount }
            ?: false
    }

    fun setDropdownOpen(isOpen: Boolean) = mutableState.update { it.copy(isBottomSheetOpen = isOpen) }

    /**
     * True only if some loaded account can receive savings orders; an empty list gives false.
     */
    fun hasAvailableAccounts(): Boolean {
        val accounts = mutableState.value.accountItems
        if (accounts.isEmpty()){
            return false
        }
        else {
            for ( account in accounts){
                if (account.isSavingsOrderReceivableAccount){
                    return true
                }
            }
        }
        return false
    }

    fun hasAccounts(): Boolean {
        val accounts = mutableState.value.accountItems
        if (accounts.isEmpty()){
            return false
        }
        else {
            return true
        }
    }

    /**
     * Sets the account loading flag on subscription; each product emission replaces the account
     * list, and an error goes to reportError and ends this subscription.
     */
    fun loadAccounts() {
        val subscription = getConfiguredProductsUseCase
            .observeProducts()
            .doOnSubscribe { mutableState.update { it.copy(isLoading = true) } }
            .subscribeOn(schedulerProvider.ioScheduler)
            .map { it.toAccounts() }
            .subscribe({ applyAccountState(it) }, ::reportError)

        addDisposable(subscription)
    }

    private fun loadCombinedTransfers(id: Identifier): Observable<List<OrderListItem>> {
        val scheduledTransfers = loadScheduledTransfers(id)
        val recurringTransfers = loadRecurringTransfers(id)
        // With the toggle off, savings contributes a single empty list so the combined stream can
        // still emit once the other two have.
        val savingsOrders = if (
            featureToggleService.isEnabled(FeatureToggle.SAVINGS_ORDERS)
        ) loadSavingsOrders(id) else Observable.just(emptyList<OrderListItem>())

        // Emits nothing until every source has produced a value, then re-emits the concatenation
        // whenever any source emits.
        return Observable.combineLatest(
            scheduledTransfers,
            recurringTransfers,
            savingsOrders,
            combineTransfers()
        )
    }

    /**
     * switchMap drops the previous account's order streams when a new index arrives, so late
     * results for an old account cannot overwrite the list.
     */
    private fun observeSelectedIndex() {
        val subscription = selectedIndexSubject
            .map { accountIndex ->
                mutableTransfersState.update { it.copy(isLoading = true) }
                // An out-of-range index throws here, which reaches reportError and ends this
                // subscription, after which further setSelectedIndex calls have no effect on
                // transfersState.
                uiState.value.accountItems[accountIndex].id
            }
            .switchMap(::loadCombinedTransfers)
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(::applyTransferState, ::reportError)

        addDisposable(subscription)
    }
}
