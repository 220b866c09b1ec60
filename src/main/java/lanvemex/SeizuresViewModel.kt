/*
 * Loads the configured giro products once, at creation, to name each seized account by matching
 * its IBAN to a product number. It then has the mapper build the screen's sections and publishes
 * them through viewState. The loading flag is raised on subscription and cleared when the stream
 * ends. On failure the error is tracked and the sections are still built, with empty account
 * names.
 */
package lanvemex

import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.product.ProductStore
import app.scheduling.SchedulerProvider
import app.seizure.SeizedAccountInfo
import app.seizure.SeizureInfoMapper
import app.seizures.SeizuresViewState
import app.text3.Text
import app.text3.orEmpty
import com.solvevia.banking.api.account.model.SeizedAccount
import com.solvevia.banking.api.account.model.SeizuresInformation
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class SeizuresViewModel(
    private val seizuresInformation: SeizuresInformation,
    private val getConfiguredProductsUseCase: ProductStore,
    private val seizuresMapper: SeizureInfoMapper,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {
    /**
     * The view state starts from SeizuresViewState.empty(), and every change goes through update
     * with copy, so the loading flag and the items are changed independently.
     */
    private val _viewState = MutableStateFlow(SeizuresViewState.empty())
    val viewState: StateFlow<SeizuresViewState> = _viewState.asStateFlow()

    init {
        loadProducts()
    }

    private fun loadProducts() {
        // The store is read on the io scheduler and results arrive on the main thread; take(1)
        // keeps only the first product list, so later store changes do not rebuild the sections.
        getConfiguredProductsUseCase.observeProducts(
            ProductCardType.GIRO
        )
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .take(1)
            .doOnSubscribe {
                _viewState.update {
                    it.copy(isContentLoading = true)
                }
            }
            .doFinally {
                // doFinally runs after success, error or disposal, so the loading state is cleared
                // in each of those cases.
                _viewState.update {
                    it.copy(isContentLoading = false)
                }
            }
            .subscribe(::onProductsLoaded, ::onError)
            .addTo()
    }

    private fun onProductsLoaded(products: List<Product>) {
        val productStore = products
        // A null list of seized accounts is treated as empty, so sections are still built.
        val seizedAccounts = seizuresInformation.seizedAccounts ?: listOf()

        val seizedAccountInfo: List<SeizedAccountInfo> = mapSeizedAccounts(productStore, seizedAccounts)

        updateState(seizuresInformation, seizedAccountInfo)
    }

    private fun mapSeizedAccounts(
        products: List<Product>,
        seizedAccounts: List<SeizedAccount>
    ) = seizedAccounts.map {
        seizuresMapper.mapSeizedAccount(
            it,
            accountName = findProductName(
                products = products,
                iban = it.iban
            )
        )
    }

    private fun findProductName(products: List<Product>, iban: Iban?): Text {
        return products.find {
            // Example: an account whose IBAN value is X takes the name of the first product whose
            // number equals X; with no match, orEmpty supplies the name.
            it.number == iban?.value
        }?.name.orEmpty()
    }

    private fun updateState(
        seizuresInformation: SeizuresInformation,
        seizedAccountInfo: List<SeizedAccountInfo>
    ) {
        val items = seizuresMapper.buildSections(seizuresInformation, seizedAccountInfo)
        _viewState.update {
            it.copy(items = items)
        }
    }

    private fun onError(throwable: Throwable) {
        // The error event is sent with a null first argument and the throwable.
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, throwable))
        updateState(
            seizuresInformation,
            seizuresInformation.seizedAccounts?.map {
                // Accounts are still mapped here, but with Text.empty() as the name, because no
                // products are available to match against.
                seizuresMapper.mapSeizedAccount(
                    it,
                    accountName = Text.empty()
                )
            } ?: emptyList()
        )
    }
}
