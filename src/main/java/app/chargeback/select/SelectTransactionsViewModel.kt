/*
 * Drives the chargeback transaction selection list, which is held in a Compose snapshot list that
 * the UI observes. Construction puts a header and a spacer in the list. It then either shows the
 * transactions already supplied or fetches correlated ones on the IO scheduler and applies the
 * results on the main thread. Selections go through setItemSelected, whose count is published
 * through selectedCountState. canContinue checks the selection and flags every selectable item
 * with isError when nothing is chosen. A failed fetch replaces the list's progress items with an
 * error item, and retryLoading starts the fetch again.
 */
package app.chargeback.select

import app.base.DisposableViewModel
import app.chargeback.CorrelatedTransactionSource
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import chargeback.flow.ChargebackFlowState
import com.solvevia.banking.api.chargeback.data.CorrelatedTransactionReason
import com.solvevia.banking.api.chargeback.data.CorrelatedTransactionRequestData
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.properties.Delegates
import adapter.ListItem
import transaction.selection.ReloadAction
import transaction.selection.SelectTransactionErrorItemModel
import transaction.selection.SelectTransactionItemModel
import transaction.selection.SelectTransactionsData
import transaction.selection.SelectTransactionsDividerItemModel
import transaction.selection.SelectTransactionsHeaderItemModel
import transaction.selection.SelectTransactionsPlaceholderItemModel
import transaction.selection.SelectTransactionsSeparatorItemModel
import transaction.selection.SelectTransactionsSpacerItemModel

class SelectTransactionsViewModel(
    private val flowState: ChargebackFlowState,
    data: SelectTransactionsData,
    showProgressBar: Boolean,
    private val itemViewMapper: ItemViewMapper,
    private val useCase: CorrelatedTransactionSource,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    /**
     * The list is the screen content in display order. The item types it contains (separator,
     * spacer, placeholder, error, divider) encode the loading and validation state, so the methods
     * below add and remove them by type.
     */
    val items: SnapshotStateList<ListItem> = mutableStateListOf()
    val selectedCountState = mutableStateOf(0)
    val loadState = mutableStateOf(ReloadAction.CONTINUE)

    /**
     * For example, when items are flagged isError, the first selection moves the count from 0 to
     * 1, and deselectAll clears the flags and the divider; later changes only publish the count.
     */
    private var selectedTransactionsCount: Int by Delegates.observable(0) { _, old, new ->
        // Selecting the first item clears a previously shown error state
        if (old == 0 && new == 1 && hasSelectedItems) {
            deselectAll()
        }

        selectedCountState.value = new
    }

    val selectableItems: List<SelectTransactionItemModel>
        get() = items.filterIsInstance<SelectTransactionItemModel>()

    private val hasItems
        get() = selectableItems.isNotEmpty()

    private val hasSelectedItems
        get() = selectableItems.any { it.isError }

    init {
        val transactionData = flowState.transactionData
        // A missing transactionData or a missing amount throws here, so the view model cannot be
        // built without both.
        val amount =
            transactionData?.amount ?: error("Missing amount")

        items.addAll(
            listOf(
                SelectTransactionsHeaderItemModel(
                    amount = amount,
                    description = transactionData.description,
                    currentStep = flowState.currentStep,
                    stepCount = flowState.stepCount,
                    showProgressBar = showProgressBar
                ),
                SelectTransactionsSpacerItemModel
            )
        )

        // Supplied items are shown as they are; only an empty supply triggers a fetch.
        if (data.selectableItems.isEmpty()) {
            submitChargeback()
        } else {
            loadItems(data.selectableItems)
        }
    }

    private fun showLoadingIndicator() {
        if (hasSelectedItems) {
            return
        }

        // Flags every selectable item as erroneous, then appends a divider after them, because
        // updateSelectionState re-adds those items at the end of the list.
        updateSelectionState(true)
        items += SelectTransactionsDividerItemModel
    }

    private fun toCorrelatedReason() =
        when (flowState.reason) {
            is Reason.UnauthorizedCashTransaction -> CorrelatedTransactionReason.UNAUTHORIZED_TRANSACTION_CASH
            is Reason.UnauthorizedTransaction -> CorrelatedTransactionReason.UNAUTHORIZED_TRANSACTION
            else -> null
        }

    private fun countSelectedItems() = selectableItems.count { it.isSelected }

    private fun submitChargeback() {
        // Reasons other than the two unauthorized kinds give null, so nothing is fetched and no
        // separator is added.
        val reason = toCorrelatedReason()
            ?: return

        val cardData = flowState.transactionData
        val cardId = cardData?.cardId
            ?: error("Card id is missing!")

        val request = CorrelatedTransactionRequestData(
            cardId = cardId,
            endToEndId = cardData.transactionEndToEndId,
            reason = reason,
            accountId = cardData.accountId,
            date = cardData.transactionAuthorizationDate,
            limit = 100
        )

        // The separator marks a fetch in progress; loadItems and showError both remove it.
        items += SelectTransactionsSeparatorItemModel
        val disposable = useCase.fetchCorrelatedTransactions(request)
            .map { itemViewMapper.mapToItems(it) }
            .subscribeOn(schedulerProvider.ioScheduler)
            // The results change the screen's list state, so they are handled on the main thread.
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(this::loadItems, this::showError)

        addDisposable(disposable)
    }

    private fun loadItems(loadedItems: List<ListItem>) {
        loadState.value = ReloadAction.CONTINUE

        // Remove progress items
        items.removeAll { it is SelectTransactionsSeparatorItemModel }

        // An empty result swaps the spacer for a placeholder, which makes hasEmptyState true and
        // lets canContinue pass with nothing selected.
        if (loadedItems.isEmpty()) {
            items.removeAll { it is SelectTransactionsSpacerItemModel }
            items += SelectTransactionsPlaceholderItemModel
        } else {
            items.addAll(loadedItems)
        }
    }

    private fun showError(throwable: Throwable) {
        if (hasSelectedItems) {
            return
        }

        // Records the failure, switches loadState to RELOAD and replaces the progress items with a
        // single error item.
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, throwable))

        // Clear out progress items
        loadState.value = ReloadAction.RELOAD
        items.removeAll { it is SelectTransactionsSeparatorItemModel }
        items.removeAll { it is SelectTransactionsSpacerItemModel }
        items += SelectTransactionErrorItemModel(throwable = throwable)
    }

    fun retryLoading() {
        items.removeAll { it is SelectTransactionErrorItemModel }

        items += SelectTransactionsSpacerItemModel
        submitChargeback()
    }

    /**
     * index must be the item's position in items, not in selectableItems. updateSelectionState
     * reorders the list, so the index must come from the current list.
     */
    fun setItemSelected(
        index: Int,
        itemModel: SelectTransactionItemModel,
        isSelected: Boolean,
    ) {
        // Set the item to be selected and keep state the same
        items[index] = itemModel.copy(isSelected = isSelected)
        updateSelectedCount(countSelectedItems())
    }

    private fun deselectAll() {
        updateSelectionState(false)
        items.removeAll { it is SelectTransactionsDividerItemModel }
    }

    fun canContinue(): Boolean {
        // For example, with three loaded transactions and none selected, all three are flagged, a
        // divider is appended and false is returned. With only a placeholder shown, true is
        // returned.
        if (countSelectedItems() == 0 && hasItems) {
            // Nothing selected yet: flag the items as erroneous
            showLoadingIndicator()
        }

        return countSelectedItems() > 0 || hasEmptyState
    }

    private fun updateSelectedCount(count: Int) {
        selectedTransactionsCount = count
    }

    private fun updateSelectionState(isError: Boolean) {
        // Takes a copy of the filtered list first, because removing from items would change the
        // getter's result. The copies are added back at the end of the list, after any other
        // items.
        val selectableItems = selectableItems
        items.removeAll(selectableItems)
        items.addAll(selectableItems.map { it.copy(isError = isError) })
    }

    private val hasEmptyState: Boolean
        get() = items.any { it is SelectTransactionsPlaceholderItemModel }
}
