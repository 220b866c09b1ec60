/*
 * Holds the reference-account picker state as a read-only StateFlow. On creation it subscribes to
 * the product store on the io scheduler. Each product list is filtered, mapped to display items
 * with a formatted IBAN and a signed euro balance, and written to state with loading cleared. A
 * stream error is sent to tracking and replaces the state with an empty list and the error flag
 * set.
 */
package broker.onboarding.reference

import app.banking.support.formatEuroWithSign
import app.banking.support.isNegative
import app.banking.support.formatForDisplay
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.product.ProductStore
import app.scheduling.SchedulerProvider
import broker.referenceaccount.BrokerOnboardingReferenceAccountItem
import broker.referenceaccount.BrokerOnboardingReferenceAccountUiState
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.account.model.AccountType
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.base.model.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ReferenceAccountViewModel internal constructor(
    getConfiguredProductsUseCase: ProductStore,
    schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /**
     * Starts with isLoading true, so the UI shows loading until the first product list or error
     * arrives.
     */
    private val mutableState = MutableStateFlow(BrokerOnboardingReferenceAccountUiState(isLoading = true))
    val state: StateFlow<BrokerOnboardingReferenceAccountUiState> = mutableState.asStateFlow()

    init {
        // Each emission replaces the whole item list, and the subscription ends with this view
        // model.
        getConfiguredProductsUseCase
            .observeProducts()
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe({ products ->
                updateProducts(products)
            }, { error ->
                emitError(error)
            }).addTo()
    }

    private fun emitError(throwable: Throwable) {
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, throwable))
        mutableState.update {
            it.copy(referenceAccountItems = emptyList(), isLoading = false, error = true)
        }
    }

    private fun updateProducts(products: List<Product>) {
        // A product must pass both checks: its type is private checking and its productId is in
        // SUPPORTED_ACCOUNT_TYPES. A null info string becomes an empty IBAN.
        val filteredProducts =
            products.filter { it.productType == ProductType.CHECKING_ACCOUNT_PRIVATE && it.productId in SUPPORTED_ACCOUNT_TYPES }
                .map { product ->
                    BrokerOnboardingReferenceAccountItem(
                        id = product.id,
                        accountName = product.name,
                        iban = Iban(product.info.orEmpty()).formatForDisplay(),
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
     * Clears only the error flag; the items and the loading flag stay as they are.
     */
    fun resetState() {
        mutableState.update {
            it.copy(error = null)
        }
    }

    companion object {
        private val SUPPORTED_ACCOUNT_TYPES = listOf(
            AccountType.PG_STAND_3,
            AccountType.PG_GIRO_1,
            AccountType.PG_WP_VER
        )
    }
}
