/*
 * Loads the user's products when the view model is created, keeps only accounts that can fund a
 * transfer, and stores the item list and a loading flag in viewState. The item whose id equals
 * accountId starts checked. selectItem moves the check to another item, and selectedItem reads it
 * back. Failures are tracked and sent through events as a one-off UiEvent rather than kept in the
 * state.
 */
package app.transfers.debtoraccount

import app.base.DisposableViewModel
import app.banking.support.ProductListOrganizer
import app.log.TrackingDispatcher
import app.product.ProductStore
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import com.solvevia.banking.api.core.model.common.Id as Id_2
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.UiEvent
import com.solvevia.banking.base.model.isSavingsAccount
import com.solvevia.banking.transfers.presentation.debtoraccount.model.SelectDebtorAccountItem
import debtoraccount.zalritor.SelectDebtorAccountViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ui.listitem.applyPositions

internal class SelectDebtorAccountViewModel(private val accountId: Id_2,
                                private val productListOrganizer: ProductListOrganizer,
                                schedulerProvider: SchedulerProvider,
                                getConfiguredProductsUseCase: ProductStore) :
    DisposableViewModel() {

    var viewState = MutableStateFlow(SelectDebtorAccountViewState())
        private set

    var events = SingleLiveEvent<UiEvent>()
        private set

    init {
        // The subscription is added to the view model's disposables. Each product emission
        // rebuilds and replaces the whole item list.
        getConfiguredProductsUseCase.observeProducts()
            .doOnSubscribe { setLoading(isLoading = true) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .map { buildOwnAccountItems(it) }
            .subscribe({
                updateItems(it)
            }, {
                showError(it)
            }).let(::addDisposable)
    }

    private fun showError(throwable: Throwable) {
        setLoading(isLoading = false)
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))
        events.postValue(UiEvent.OnError(throwable))
    }

    private fun updateItems(items: List<SelectDebtorAccountItem>) {
        setLoading(isLoading = false)
        viewState.update {
            it.copy(viewItems = items)
        }
    }

    private fun buildOwnAccountItems(products: List<Product>): List<SelectDebtorAccountItem> {
        // Keeps only Product entries from the organizer's ordering, then drops any product that
        // cannot create a transfer and every savings account, even one whose canCreateTransfer is
        // true.
        val selectableProducts = productListOrganizer.organizeProducts(products).filterIsInstance<Product>()
            .filter { it.canCreateTransfer && !it.isSavingsAccount() }

        return selectableProducts.map {
            SelectDebtorAccountItem.fromProduct(it, it.id == accountId)
        }.applyPositions()
    }

    private fun setLoading(isLoading: Boolean) {
        viewState.update { it.copy(isContentLoading = isLoading) }
    }

    /**
     * Throws NoSuchElementException when no item is checked, for example before the first load or
     * when accountId matched no selectable product.
     */
    val selectedItem
        get() = viewState.value.viewItems.first { it.isChecked }

    fun selectItem(selectedItem: SelectDebtorAccountItem) {
        viewState.update { state ->
            state.copy(
                viewItems = viewState.value.viewItems.map {
                    // Matching uses equals, so the argument must match a current item in every
                    // field, isChecked included. Every other item ends up unchecked.
                    it.copy(isChecked = selectedItem == it)
                }
            )
        }
    }
}
