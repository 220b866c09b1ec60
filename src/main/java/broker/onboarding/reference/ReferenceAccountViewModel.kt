package broker.onboarding.reference

import app.banking.support.formatEuroWithSign
import app.banking.support.isNegative
import app.banking.support.prettifyIban
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.product.ProductStore
import app.scheduling.SchedulerProvider
import broker.referenceaccount.BrokerReferenceAccountItem
import broker.referenceaccount.BrokerReferenceAccountUiState
import com.solvevia.banking.api.account.model.AccountType
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ReferenceAccountViewModel(
    getConfiguredProductsUseCase: ProductStore,
    schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /**
     * Starts in loading so the screen shows progress until the first product list or error
     * arrives.
     */
    private val mutableState = MutableStateFlow(BrokerReferenceAccountUiState(isLoading = true))
    val state: StateFlow<BrokerReferenceAccountUiState> = mutableState.asStateFlow()

    init {
        // Each emission replaces the whole item list, and autoDispose ends the subscription with
        // this view model.
        getConfiguredProductsUseCase
            .observeConfiguredProducts()
            .r0(schedulerProvider.ioScheduler)
            .subscribe({ products ->
                updateProducts(products)
            }, { error ->
                emitError(error)
            }).autoDispose()
    }

    /**
     * Clears the items so an error is never shown next to a stale list.
     */
    private fun emitError(throwable: Throwable) {
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, throwable))
        mutableState.update {
            it.copy(referenceAccountItems = emptyList(), isLoading = false, error = true)
        }
    }

    private fun updateProducts(products: List<Product>) {
        val filteredProducts =
            products.filter { it.productType == ProductType.CHECKING_ACCOUNT_PRIVATE && it.productId in SUPPORTED_ACCOUNT_TYPES }
                .map { product ->
                    BrokerReferenceAccountItem(
                        id = product.id,
                        accountName = product.name,
                        iban = product.info.orEmpty().prettifyIban(cardType = ProductCardType.GIRO),
                        balance = product.balance.formatEuroWithSign(
                            product.balance.isNegative()
                        )
                    )
                }
        mutableState.update {
            it.copy(referenceAccountItems = filteredProducts, isLoading = false, error = null)
        }
    }

    /**
     * Clears only the error flag, so after a failed load the list stays empty.
     */
    fun resetState() {
        mutableState.update {
            it.copy(error = null)
        }
    }

    companion object {
        /**
         * Matched against each product's productId, so private checking accounts not listed here
         * are dropped.
         */
        private val SUPPORTED_ACCOUNT_TYPES = listOf(
            AccountType.PG_STAND_3,
            AccountType.PG_GIRO_1,
            AccountType.PG_WP_VER
        )
    }
}
