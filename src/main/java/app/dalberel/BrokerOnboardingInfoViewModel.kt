/*
 * Keeps one UI state for the broker onboarding info screen and feeds it from a product stream that
 * is subscribed once, at construction. Each emitted product list clears the loading and error
 * flags and sets whether more than one private checking account of a supported type exists. A
 * stream error sends a tracking event and marks the state as errored. resetState clears only the
 * error, so the account flag survives dismissal of an error.
 */
package app.dalberel

import app.base.DisposableViewModel
import app.broker.onboarding.BrokerOnboardingInfoUiState
import app.log.TrackingDispatcher
import app.product.ProductStore
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.account.model.AccountType
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.base.model.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class BrokerOnboardingInfoViewModel(
    getConfiguredProductsUseCase: ProductStore,
    schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    private val mutableUiState = MutableStateFlow(BrokerOnboardingInfoUiState())
    val uiState = mutableUiState.asStateFlow()

    init {
        // The subscription is passed to addTo, which ties its lifetime to this view model's
        // disposal. Results are observed on the IO scheduler, and update applies each change
        // atomically, so it may run off the main thread.
        getConfiguredProductsUseCase.observeProducts()
            .observeOn(schedulerProvider.ioScheduler)
            .subscribe(
                { products: List<Product> ->
                    updateProducts(products)
                },
                { throwable ->
                    setError(throwable)
                }
            )
            .addTo()
    }

    private fun setError(throwable: Throwable) {
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, throwable))
        mutableUiState.update { currentState ->
            currentState.copy(
                isLoading = false,
                error = true
            )
        }
    }

    private fun updateProducts(products: List<Product>) {
        // Example: CHECKING_ACCOUNT_PRIVATE products with ids PG_GIRO_1 and PG_WP_VER give a size
        // of 2, so the flag is true. One match or none gives false.
        val pgAccountProducts = products
            .filter { product -> product.productType == ProductType.CHECKING_ACCOUNT_PRIVATE && product.productId in SUPPORTED_LIMIT_ACCOUNT_TYPES }

        // The disclaimer is only relevant when more than one eligible checking account exists
        mutableUiState.update { currentState ->
            currentState.copy(
                isLoading = false,
                error = null,
                multiplePrivateCheckingAccounts = pgAccountProducts.size > 1
            )
        }
    }

    /**
     * Leaves isLoading and multiplePrivateCheckingAccounts as they are, so the screen keeps its
     * last product result after an error is dismissed.
     */
    fun resetState() {
        mutableUiState.update { currentState ->
            currentState.copy(
                error = null
            )
        }
    }

    companion object {
        private val SUPPORTED_LIMIT_ACCOUNT_TYPES = listOf(AccountType.PG_STAND_3, AccountType.PG_GIRO_1, AccountType.PG_WP_VER)
    }
}
