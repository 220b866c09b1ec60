/*
 * Holds the state of a product overview list. On creation it combines the product and
 * configuration streams into a description row followed by grouped header and account rows, then
 * publishes them through a StateFlow. The loading flag is raised on subscribe and cleared on each
 * emission or error, and errors are tracked and sent once through a LiveData event. Account rows
 * are toggled in place, and currentConfiguration folds them into a copy of the current
 * configuration.
 */
package product.overview

import androidx.lifecycle.LiveData
import app.banking.support.ProductListOrganizer
import app.banking.support.asLiveData
import app.banking.support.productConfigs
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.product.ProductConfigurationService
import app.product.ProductStore
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.totalbalance.ProductListItem
import app.totalbalance.TotalBalanceAccount
import app.totalbalance.TotalBalanceDescription
import app.totalbalance.TotalBalanceHeader
import app.totalbalance.TotalBalanceState
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.configuration.model.ProductGroup
import com.solvevia.banking.api.configuration.model.ProductSetting
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductHeader
import io.reactivex.rxjava3.functions.BiFunction as c_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import productgroup.ProductGroupSettings
import resources.ResourceIds
import ui.listitem.applyPositions

@androidx.compose.runtime.internal.StabilityInferred(parameters = 0)
internal class ProductOverviewViewModel(
    private val accountOrderHelper: ProductListOrganizer,
    private val getConfiguredProductsUseCase: ProductStore,
    private val updateConfigurationUseCase: ProductConfigurationService,
    private val schedulerProvider: SchedulerProvider,
    private val dataManager: ProductGroupSettings
) : DisposableViewModel() {

    private val mutableState = MutableStateFlow(TotalBalanceState.empty())
    val state: StateFlow<TotalBalanceState> = mutableState.asStateFlow()

    private val errorSubject = SingleLiveEvent<Throwable>()
    val errors: LiveData<Throwable> = errorSubject.asLiveData()

    init {
        // Subscribing here starts loading before anything collects state.
        loadProducts()
    }

    private fun loadProducts() {
        // combineLatest waits until both sources have emitted once, then rebuilds the whole list
        // whenever either one emits.
        addDisposable(
            z_2.combineLatest(
                getConfiguredProductsUseCase.observeProducts(),
                updateConfigurationUseCase.observeConfiguration(),
                createUpdater(),
            ).subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .distinctUntilChanged()
                .doOnSubscribe {
                    mutableState.update { it.copy(isContentLoading = true) }
                }
                .doOnNext {
                    // distinctUntilChanged sits upstream, so a list equal to the previous one
                    // never reaches this step or setProducts.
                    mutableState.update { it.copy(isContentLoading = false) }
                }
                .subscribe(
                    { setProducts(it) },
                    { handleError(it) }
                )
        )
    }

    private fun createUpdater(): c_2<List<Product>, Configuration, List<ProductListItem>> =
        c_2(::combine)

    private fun combine(
        products: List<Product>,
        configuration: Configuration
    ): List<ProductListItem> = buildProductList(products, configuration)

    /**
     * A null config yields no groups, and the description row always comes first, so the result is
     * never empty.
     */
    private fun buildProductList(
        products: List<Product>,
        config: Configuration?,
    ): List<ProductListItem> {
        val header = TotalBalanceDescription(ResourceIds.balance_header_description)
        val productList = groupProducts(products, config?.productGroups ?: emptyList())
        return listOf(header) + productList
    }

    private fun groupProducts(
        products: List<Product>,
        productGroupList: List<ProductGroup>,
    ): List<ProductListItem> {
        val organizedProducts = accountOrderHelper.organizeProductsByGroups(products, productGroupList)

        // Products listed before the first header are collected in a group without header.
        val grouped = organizedProducts.fold(listOf(Pair<ProductHeader?, MutableList<Product>>(null, mutableListOf()))) { acc, item ->
            when (item) {
                is ProductHeader -> acc + Pair<ProductHeader?, MutableList<Product>>(item, mutableListOf())
                is Product -> {
                    // The fold starts with one headerless group, so a last group always exists;
                    // for example [P1, H1, P2] gives (null, [P1]) and (H1, [P2]).
                    acc.lastOrNull()?.second?.add(item)
                    acc
                }
                else -> acc
            }
        }

        // A null header adds no row, so an empty leading group adds nothing, and applyPositions
        // runs on each group's account rows only.
        return grouped.flatMap { group ->
            listOfNotNull(group.first?.let { TotalBalanceHeader.fromProductHeader(it) }) +
                    group.second.map { TotalBalanceAccount.fromProduct(it) }.applyPositions()
        }
    }

    /**
     * Passes the service's configuration through one updateProductSetting call per account row; if
     * it starts null, each step stays null and the result is null.
     */
    fun currentConfiguration(): Configuration? {
        val currentConfiguration = updateConfigurationUseCase.currentConfiguration
        return mutableState.value.items
            .filterIsInstance<TotalBalanceAccount>()
            .fold(currentConfiguration) { configuration, productViewModel ->
                dataManager.updateProductSetting(
                    configuration?.productSettings ?: ProductSetting(),
                    productViewModel.productId.value,
                    productViewModel.productCardType,
                    productViewModel.cardType,
                    configuration?.productConfigs()?.get(productViewModel.productId.value)?.name,
                    !productViewModel.isChecked.value
                )
                    .let { productSetting ->
                        configuration?.copy(productSettings = productSetting)
                    }
            }
    }

    private fun setProducts(items: List<ProductListItem>) {
        mutableState.update { it.copy(items = items) }
    }

    /**
     * The subscription ends after an error, so later product or configuration changes are not
     * shown.
     */
    private fun handleError(error: Throwable) {
        mutableState.update { it.copy(isContentLoading = false) }
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
        errorSubject.send(error)
    }

    /**
     * Changes the row's own flag without emitting new state; currentConfiguration reads it later.
     */
    fun toggleItem(item: TotalBalanceAccount) {
        item.isChecked.value = !item.isChecked.value
    }
}
