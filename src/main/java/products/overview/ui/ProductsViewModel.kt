/*
 * Builds the product overview state by merging five reactive sources: configured products, user
 * product types, product messages, a cashback profile and red case checks. The subscription starts
 * in the constructor. It passes the latest value of each source through the mapper and publishes
 * the resulting items into a state flow on the main thread. Failures in the cashback and red case
 * sources become values, so they still reach the mapper. Any other error clears the items and
 * emits a one-time failure event.
 */
package products.overview.ui

import app.banking.cache.UserProductTypesRepository
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.cashback.data.CashbackRepository
import app.dispatch.DispatcherProvider
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.log.TrackingDispatcher
import app.log.TrackingDispatcher.ErrorEvent
import app.product.ProductStore
import app.products.ProductsResult
import app.products.ProductsUiState
import app.result.Result
import app.result.toResult
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function5
import com.solvevia.banking.api.broker.model.brokercustomer.RedCaseChecks
import com.solvevia.banking.api.dralavan.model.CashbackProfile
import com.solvevia.banking.api.dralavan.model.CashbackRegistration
import com.solvevia.banking.api.dralavan.model.CashbackStatus
import com.solvevia.banking.api.core.model.UserProductTypes
import com.solvevia.banking.base.messages.domain.productcontent.ProductMessage
import com.solvevia.banking.base.model.Product
import messages.ProductMessageProvider
import offers.Resource
import productcontent.ProductContentItem
import products.overview.ProductOverviewMapper
import products.overview.RedCaseChecksRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx3.asObservable

internal class ProductsViewModel(
    private val productMessageUseCase: ProductMessageProvider,
    private val userProductTypeRepository: UserProductTypesRepository,
    private val schedulerProvider: SchedulerProvider,
    private val redCaseCheckUseCase: RedCaseChecksRepository,
    private val getConfiguredProductsUseCase: ProductStore,
    private val mapper: ProductOverviewMapper,
    private val dispatcherProvider: DispatcherProvider,
    private val cashbackRepository: CashbackRepository,
    private val featureToggleService: FeatureFlags,
) : DisposableViewModel() {

    /**
     * Starts from the empty state; later changes go through update and replace only the loading
     * flag and items.
     */
    private val _state: MutableStateFlow<ProductsUiState> =
        MutableStateFlow(ProductsUiState.empty())
    val state = _state.asStateFlow()

    /**
     * One-shot channel for load failures, exposed as LiveData.
     */
    private val eventSource = SingleLiveEvent<ProductsResult>()
    val events = eventSource.asLiveData()

    init {
        subscribeToState()
    }

    private fun subscribeToState() {
        // Prepending Idle makes this source emit at once, so combineLatest need not wait for the
        // first product load.
        val products = getConfiguredProductsUseCase
            .observeProducts()
            .map { toResult(it) }
            .startWithItem(Result.Idle)

        val userProductTypes = userProductTypeRepository.observeUserProductTypes(fetchIfNoValueYet = true)
        val productMessages = productMessageUseCase.getProductMessages().toObservable()
        // A null card flag counts as false. distinctUntilChanged restarts the cashback flow only
        // when eligibility flips, and switchMap drops the previous profile flow each time.
        val cashbackProfile = userProductTypes.map { it.creditCard == true || it.debitCard == true  }
            .distinctUntilChanged()
            .switchMap {
                if (it) {
                    // catch turns a failure into ResourceError so the combined stream keeps
                    // running, and flowOn runs the upstream collection on the io dispatcher.
                    cashbackRepository.profileFlow()
                        .catch { emit(Resource.ResourceError) }
                        .flowOn(dispatcherProvider.io)
                        .asObservable()
                } else {
                    // Without a credit or debit card there is no cashback to load
                    Observable.just(Resource.ResourceSuccess(CashbackProfile(0, CashbackRegistration(CashbackStatus.NOT_ELIGIBLE, null), null)))
                }
            }

        val redCaseChecks = if (featureToggleService.isEnabled(FeatureToggle.PRODUCTS_BROKER_ACCOUNT_CREATION)) {
            redCaseCheckUseCase.observeRedCaseChecks()
                .toObservable()
                .map { toResult(it) }
                .onErrorReturn {
                    TrackingDispatcher.track(ErrorEvent(null, it))
                    Result.Error(it)
                }
        } else {
            // Feature disabled: use fixed red case checks instead of loading them
            Observable.just(Result.Success(RedCaseChecks(false, true)))
        }

        // combineLatest emits only after every source has emitted once, then again whenever any
        // source emits. An error from any source ends the subscription and is handed to setError.
        val disposable = Observable.combineLatest(
            products,
            userProductTypes,
            productMessages,
            cashbackProfile,
            redCaseChecks,
            createCombiner()
        )
            // The failure event is LiveData, which is set on the main thread only.
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(::setViewItems, ::setError)

        // Handed to the base class, which holds this subscription.
        addDisposable(disposable)
    }

    /**
     * Only the successful products and red case values reach the mapper, through getOrNull.
     */
    private fun createCombiner() =
        Function5 { products: Result<List<Product>>,
                    productTypes: UserProductTypes,
                    messages: List<ProductMessage>,
                    cashbackState: Resource<CashbackProfile>,
                    redCaseChecks: Result<RedCaseChecks> ->
            mapper.map(messages, productTypes, cashbackState, products.getOrNull(), redCaseChecks.getOrNull())
        }

    private fun setError(throwable: Throwable) {
        TrackingDispatcher.track(ErrorEvent(null, throwable))
        _state.update { it.copy(isLoadingContent = false, items = emptyList()) }
        // Set after the state is cleared, so an observer reacting to LoadFailed already sees empty
        // items.
        eventSource.value = ProductsResult.LoadFailed(throwable)
    }

    private fun setViewItems(viewItems: List<ProductContentItem>) {
        // Each combined emission replaces the whole item list and ends loading.
        _state.update { it.copy(isLoadingContent = false, items = viewItems) }
    }
}
