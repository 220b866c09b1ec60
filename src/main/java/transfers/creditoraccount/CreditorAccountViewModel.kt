/*
 * Builds the list of accounts offered as transfer targets for the selected account. On creation it
 * subscribes on the IO scheduler to the configured products. It filters them with
 * filterTransferTargets, wraps each one with an icon, and publishes the rows through a read-only
 * state flow. The subscription goes through addDisposable, so its lifetime is tied to the view
 * model.
 */
package transfers.creditoraccount

import androidx.annotation.DrawableRes
import app.base.DisposableViewModel
import app.banking.support.ProductListOrganizer
import app.log.TrackingDispatcher
import app.product.ProductStore
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.isSavingsAccount
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import transfers.R
import ui.listitem.withGroupPositions

internal class CreditorAccountViewModel(
    private val orderHelper: ProductListOrganizer,
    selectedAccount: Product,
    schedulerProvider: SchedulerProvider,
    getConfiguredProductsUseCase: ProductStore
) : DisposableViewModel() {

    /**
     * Starts empty, so the sheet shows no rows until the first product list arrives, and shows
     * none again after an error.
     */
    private val _items = MutableStateFlow<List<TransferCreditorAccountItem>>(emptyList())
    val items: StateFlow<List<TransferCreditorAccountItem>> =
        _items.asStateFlow()

    init {
        addDisposable(
            getConfiguredProductsUseCase.observeProducts()
                .subscribeOn(schedulerProvider.ioScheduler)
                .map { products -> buildItems(products, selectedAccount) }
                .subscribe(::updateItems, ::showError)
        )
    }

    /**
     * Logs the failure and clears the list; under Rx rules the stream stops after an error, so no
     * later product updates arrive.
     */
    private fun showError(throwable: Throwable) {
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, throwable))
        _items.update { emptyList() }
    }

    private fun updateItems(items: List<TransferCreditorAccountItem>) {
        _items.update { items }
    }

    /**
     * Items are created with the default ONLY position; withGroupPositions then sets each row's
     * place in the group.
     */
    private fun buildItems(
        accounts: List<Product>,
        selectedAccount: Product
    ): List<TransferCreditorAccountItem> =
        orderHelper.filterTransferTargets(accounts, selectedAccount)
            .map { TransferCreditorAccountItem(productImageRes(it), it) }
            .withGroupPositions()

    @DrawableRes
    private fun productImageRes(product: Product): Int =
        when (product.productType) {
            // A checking account that isSavingsAccount reports as savings gets the savings icon,
            // so a CHECKING_ACCOUNT_PRIVATE savings product shows ic_savings.
            ProductType.CHECKING_ACCOUNT_PRIVATE, ProductType.CHECKING_ACCOUNT_BUSINESS -> {
                if (product.isSavingsAccount()) {
                    R.drawable.ic_savings
                } else {
                    R.drawable.ic_account
                }
            }
            ProductType.SAVINGS_PRODUCT -> R.drawable.ic_savings
            ProductType.LOAN, ProductType.AVALE_ACCOUNT -> R.drawable.ic_loan
            else -> when (product.type) {
                // Product types not matched above are told apart by card type, and fall back to
                // the plain account icon.
                ProductCardType.VISA -> R.drawable.ic_visa_card
                ProductCardType.BROKER -> R.drawable.ic_broker
                else -> R.drawable.ic_account
            }
        }
}
