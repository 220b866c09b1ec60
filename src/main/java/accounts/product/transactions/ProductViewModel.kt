/*
 * Base view model for a product's transaction screen. Subclasses supply loan details, the
 * transaction pages and the default filters, and each must call observeProductAndLoan. That stream
 * joins the product list with the loan-detail stream and picks the product whose id matches
 * productId. It then publishes the loan detail and starts a fresh paged transaction load. Search
 * text, filters, loading, processing, banner and page are kept as state flows for the UI.
 * refreshProduct drives a second path through the refresh manager. While a giro or loan refresh
 * runs, it holds back the next transaction load and keeps processing true until the details
 * request ends.
 */
package accounts.product.transactions

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.rxjava3.cachedIn
import com.solvevia.banking.accounts.screens.product.model.ProductTransactionViewEffect
import com.solvevia.banking.accounts.screens.product.model.TransactionFilterItem
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.BehaviorSubject
import adapter.ListItem
import app.base.Resource
import app.base.DisposableViewModel
import app.base.toResource
import app.banking.cache.ConfigurationRepository
import app.banking.cache.LoanRepository
import app.products2.ProductListProvider
import app.products2.ProductTypesResolver
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.refresh.ScreenRefreshManager
import app.uilibrary.compact.CompactActionHeaderItem
import app.banking.support.asLiveData
import app.banking.support.productConfigs
import app.log.TrackingDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.asStateFlow
import uikit.R

@z_2(parameters = 0)
abstract class ProductViewModel<T : Any>(
    private val productId: Id,
    productName: String,
    private val loanId: Id? = null,
    protected val loansRepository: LoanRepository? = null,
    private val configurationRepository: ConfigurationRepository,
    private val getProductsUseCase: ProductListProvider,
    private val resetProductsUseCase: ProductTypesResolver,
    private val refreshManager: ScreenRefreshManager,
    protected val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    /**
     * Starts as Initial, and search switches it to Search only for queries of three or more
     * characters that are not blank.
     */
    protected val searchQuerySubject = BehaviorSubject.createDefault<SearchState>(SearchState.Initial)
    /**
     * Receives an empty map on both resetFilters and clearFilterSelection.
     */
    protected var filtersSubject = BehaviorSubject.createDefault<Map<String, TransactionFilterItem>>(mutableMapOf())
        private set
    private val searchTextState = MutableStateFlow("")
    val searchText = searchTextState.asStateFlow()
    protected val effectChannel = SingleLiveEvent<ProductTransactionViewEffect>()
    val viewEffects: LiveData<ProductTransactionViewEffect> = effectChannel.asLiveData()
    private val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()
    protected val enabled = MutableStateFlow(true)
    private val enabledFlow = enabled.asStateFlow()
    /**
     * Stays null until the first product and loan combination, so product and accountIban are null
     * before that.
     */
    private val selectedProduct = MutableStateFlow<Product?>(null)

    val product
        get() = selectedProduct.value

    private val loanDetailsState = MutableStateFlow<Resource<ListItem>>(Resource.Empty)
    val loanDetails = loanDetailsState.asStateFlow()

    private val loanDetailSource = MutableStateFlow<Resource<ListItem>>(Resource.Empty)
    val loanDetailSourceFlow = loanDetailSource.asStateFlow()

    /**
     * Starts as an empty page with refresh, prepend and append all Loading, and resetPageState
     * returns to this value.
     */
    private val pageState = MutableStateFlow(emptyPage())
    val pages = pageState.asStateFlow()

    /**
     * Holds the constructor name until a configuration entry for this product supplies a non-null
     * name.
     */
    private val productNameState = MutableStateFlow(productName)
    var pageProductName = productNameState.asStateFlow()
        private set

    protected val transactionFiltersState = MutableStateFlow(listOf<TransactionFilterItem>())
    val transactionFilters = transactionFiltersState.asStateFlow()

    private val processingState = MutableStateFlow(false)
    val processing = processingState.asStateFlow()

    // Set while a giro or loan product is refreshed; transaction loading is skipped meanwhile.
    @Volatile
    private var blocked: Boolean = false

    /**
     * Holds the one live page subscription, which loadTransactions disposes before starting the
     * next so that only one page stream writes to pageState.
     */
    private var pageDisposable: Disposable? = null

    private var detailsDisposable: Disposable? = null

    val bannerState = MutableStateFlow<CompactActionHeaderItem?>(null)

    /**
     * The product and loan stream calls the subclass's loadLoanDetails and loadTransactionPage, so
     * each subclass starts it with observeProductAndLoan once its own properties are set.
     */
    init {
        // Runs from the base init, so the configuration subscription starts before any subclass
        // property is set. It uses only this class's constructor properties.
        loadConfiguration(productId)
    }

    protected abstract fun mapLoanDetail(product: Product): ListItem
    protected abstract fun loadLoanDetails(loanId: Id?): Observable<Resource<ListItem>>

    /**
     * combineLatest emits once both sources have emitted and again whenever either emits. Each
     * emission reselects the product and reloads transactions. Any error ends the stream after
     * showError reports it.
     */
    protected fun observeProductAndLoan() {
        val disposable = Observable.combineLatest(
            getProductsUseCase.getProducts(),
            loadLoanDetails(loanId),
            productLoanCombiner(),
        )
            .map { product -> loadTransactions(product) }
            .subscribeOn(schedulerProvider.ioScheduler)
            // showError sets LiveData, which only the main thread may do.
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({ blocked = false }) { error ->
                showError(error)
            }
        addDisposable(disposable)
    }

    private fun productLoanCombiner() =
        BiFunction<List<Product>, Resource<ListItem>, Product> { products, loanDetail ->
            combineProductAndLoan(products, loanDetail)
        }

    private fun combineProductAndLoan(
        products: List<Product>,
        loanDetail: Resource<ListItem>,
    ): Product {
        // Stores the raw loan resource, while loanDetailsState below is rebuilt from the product
        // through mapLoanDetail.
        loanDetailSource.update { loanDetail }
        // first throws when no product has productId, and that exception reaches the error
        // callback of observeProductAndLoan.
        val product = products.first { it.id == productId }
        selectedProduct.update { product }
        loanDetailsState.update { mapLoanDetail(product).toResource() }
        return product
    }

    private fun loadTransactions(product: Product) {
        // An emission that arrives while blocked is skipped. The subscriber in
        // observeProductAndLoan then clears the flag, so the following emission loads again.
        if (blocked) return

        pageDisposable?.let {
            it.dispose()
            removeDisposable(it)
        }

        // The main-thread switch comes before onErrorReturn so that showError runs on the main
        // thread.
        val disposable = loadTransactionPage(product)
            // showError below sets LiveData, which only the main thread may do.
            .observeOn(schedulerProvider.mainThreadScheduler)
            .onErrorReturn { error ->
                showError(error)
                // The page already on screen is emitted in place of the error, and the stream then
                // completes.
                pageState.value
            }
            .cachedIn(viewModelScope)
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe { items ->
                processingState.update { false }
                blocked = false
                pageState.update { items }
            }
        pageDisposable = disposable
        addDisposable(disposable)
    }

    /**
     * VISA cards use their reference account's IBAN, and every other type wraps its number as an
     * Iban. The value is null while no product is selected or the needed field is null.
     */
    val accountIban: Iban?
        get() = if (product?.type == ProductCardType.VISA) product?.referenceAccount?.iban else product?.number?.let { Iban(it) }

    protected abstract fun loadTransactionPage(product: Product): Observable<PagingData<T>>

    /**
     * Returns the first DateFilter in the current list, or null if there is none.
     */
    fun findDateFilter(): TransactionFilterItem.DateFilter? =
        transactionFiltersState.value.filterIsInstance<TransactionFilterItem.DateFilter>().firstOrNull()

    fun findCyroVia(): TransactionFilterItem.CyroVia? =
        transactionFiltersState.value.filterIsInstance<TransactionFilterItem.CyroVia>().firstOrNull()

    /**
     * Unlike cancelSearch, this also clears loading and empties the filter list entirely instead
     * of restoring defaults.
     */
    open fun clearSearch() {
        searchTextState.value = ""
        searchQuerySubject.onNext(SearchState.Initial)
        loadingState.value = false
        resetFilters()
    }

    /**
     * Always returns true. Loading stays true until clearSearch resets it.
     */
    open fun refreshFilters(): Boolean {
        loadingState.value = true
        transactionFiltersState.value = defaultFilters()
        return true
    }

    abstract fun defaultFilters(): List<TransactionFilterItem>

    open fun search(query: String) {
        searchTextState.value = query
        when {
            // For example, "ab" and a three-space query both send Initial, while "abc" sends
            // Search("abc").
            query.isBlank() || query.length < 3 -> searchQuerySubject.onNext(SearchState.Initial)
            else -> searchQuerySubject.onNext(SearchState.Search(query = query))
        }
    }

    /**
     * Leaves filters and loading untouched, unlike clearSearch.
     */
    open fun cancelSearch() {
        searchTextState.value = ""
        searchQuerySubject.onNext(SearchState.Initial)
    }

    /**
     * Restores the subclass defaults, whereas resetFilters leaves the list empty. Both clear the
     * selected-filter map.
     */
    fun clearFilterSelection() {
        transactionFiltersState.value = defaultFilters()
        filtersSubject.onNext(mutableMapOf())
    }

    /**
     * A true value builds the header with its title and close texts, and false hides it by setting
     * null.
     */
    fun setBannerVisible(shouldShow: Boolean) {
        bannerState.update {
            when {
                shouldShow -> CompactActionHeaderItem(
                    title = R.string.comdirect_service_massage_clearing_period_learn_more,
                    button = R.string.comdirect_service_massage_clearing_period_close,
                )

                else -> null
            }
        }
    }

    protected fun resetPageState() {
        pageState.update { emptyPage() }
    }

    private fun emptyPage() = PagingData.from(
        emptyList<T>(),
        LoadStates(
            refresh = LoadState.Loading,
            prepend = LoadState.Loading,
            append = LoadState.Loading,
        ),
    )

    /**
     * Every configuration emission may rename the page. Errors are only tracked and never reach
     * viewEffects.
     */
    fun loadConfiguration(id: Id) {
        val disposable = configurationRepository.observeConfiguration()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({ configuration -> updateProductName(id, configuration) }) {
                TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, it))
            }
        addDisposable(disposable)
    }

    private fun updateProductName(id: Id, configuration: Configuration) {
        // The config map is keyed by the raw id value, and a missing entry or a null name keeps
        // the current name.
        val productConfig = configuration.productConfigs()[id.value]
        val name = productConfig?.name
        if (name != null) {
            productNameState.update { name }
        }
    }

    /**
     * Clears blocked and processing so a failed load or refresh cannot leave the screen stuck. It
     * then sends a one-shot error effect and tracks the error.
     */
    private fun showError(error: Throwable) {
        blocked = false
        processingState.update { false }
        effectChannel.send(ProductTransactionViewEffect.Error(error))
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, error))
    }

    /**
     * Only giro and loan types set blocked, but every type shows processing. The refresh manager
     * then calls either loadProductDetails or onLoanDetailsCancel.
     */
    fun refreshProduct(productCardType: ProductCardType) {
        if (productCardType.isGiroOrLoan()) {
            blocked = true
        }
        processingState.update { true }
        refreshManager.startTransactionsRefreshTimer(onLock = { loadProductDetails(productCardType) }, onStillLocked = { onLoanDetailsCancel() })
    }

    /**
     * Disposes any earlier details request first, so at most one runs at a time.
     */
    private fun loadProductDetails(productCardType: ProductCardType) {
        detailsDisposable?.let {
            it.dispose()
            removeDisposable(it)
        }

        // The result is ignored here, because new data is expected to arrive through the product
        // stream. doFinally clears processing on completion, error or disposal.
        detailsDisposable = resetProductsUseCase.getProduct(productCardType, productId)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .doFinally(this::onLoanDetailsComplete)
            .subscribe({ }, { error -> showError(error) })

        detailsDisposable?.let { addDisposable(it) }
    }

    private fun onLoanDetailsComplete() {
        processingState.update { false }
    }

    /**
     * The refresh manager calls this when the refresh is still locked, and only processing is
     * cleared. blocked stays as refreshProduct set it until a later emission or an error resets
     * it.
     */
    private fun onLoanDetailsCancel() {
        processingState.update { false }
    }

    private fun resetFilters() {
        transactionFiltersState.value = emptyList()
        filtersSubject.onNext(mutableMapOf())
    }

    /**
     * query is null for Initial and holds the typed text for Search.
     */
    protected sealed class SearchState(open val query: String?) {
        @z_2(parameters = 0)
        data object Initial : SearchState(query = null)

        @z_2(parameters = 0)
        data class Search(
            override val query: String,
        ) : SearchState(query)
    }

    companion object
}
