/*
 * Backs a product's transaction screen: it pages transactions for the product, driven by a search
 * query and a map of active filters, and caches loan details for navigation and for the housing
 * loan portal. applyDateFilter and applyCyroVia each update two things: filtersSubject, a map
 * keyed by filter class name that drives the paging query, and transactionFiltersState, the
 * ordered list the filter bar shows. loadLoanDetails stores fetched details in loadedLoanDetails,
 * and mapLoanDetail and the navigation methods read that field later. The init block runs last, so
 * every field is set before observeProductAndLoan starts.
 */
package accounts.product.transactions

import accounts.R
import app.accounts.TransactionsPagingUseCase
import app.banking.cache.ConfigurationRepository
import app.banking.cache.LoanRepository
import app.banking.support.MonthCalendar
import app.banking.support.UtcDateConverter
import app.banking.support.formatLocalDate
import app.base.Resource as MobileBankingResource
import app.products2.ProductListProvider
import app.products2.ProductTypesResolver
import app.refresh.ScreenRefreshManager
import app.scheduling.SchedulerProvider
import app.text3.Text
import app.text3.ofValue
import com.solvevia.banking.accounts.screens.product.model.AccountInfoItem
import com.solvevia.banking.accounts.screens.product.model.DateFilterResultDTO
import com.solvevia.banking.accounts.screens.product.model.ProductTransactionViewEffect
import com.solvevia.banking.accounts.screens.product.model.TransactionFilterItem
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.loans.model.LoanDetails
import com.solvevia.banking.api.loans.model.LoanFeatureType
import com.solvevia.banking.api.loans.model.LoanFeatureUnavailableReason
import com.solvevia.banking.base.model.Product
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import adapter.ListItem
import androidx.paging.PagingData
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class ProductTransactionViewModel(
    productId: Identifier,
    productName: String,
    loanId: Identifier?,
    configurationRepository: ConfigurationRepository,
    getProductsUseCase: ProductListProvider,
    loansRepository: LoanRepository,
    resetProductsUseCase: ProductTypesResolver,
    refreshManager: ScreenRefreshManager,
    transactionsPagingUseCase: TransactionsPagingUseCase,
    schedulerProvider: SchedulerProvider,
) : ProductViewModel<ListItem>(
    productId,
    productName,
    loanId,
    loansRepository,
    configurationRepository,
    getProductsUseCase,
    resetProductsUseCase,
    refreshManager,
    schedulerProvider,
) {
    /**
     * Kept as a field because only loadTransactionPage uses it.
     */
    private val transactionsPagingUseCase: TransactionsPagingUseCase = transactionsPagingUseCase

    /**
     * Stays null until loadLoanDetails receives details, and also stays null when there is no loan
     * id. While it is null, navigation falls back to account details and the housing loan portal
     * opens without a check.
     */
    private var loadedLoanDetails: LoanDetails? = null

    /**
     * Set by onHousingLoanPortalClicked and cleared by clearUnavailableReason. A non-null value
     * means the portal was blocked and the reason should be shown.
     */
    private val unavailableReasonState: MutableStateFlow<LoanFeatureUnavailableReason?> = MutableStateFlow(value = null)
    val unavailableReasonFlow: StateFlow<LoanFeatureUnavailableReason?> = unavailableReasonState.asStateFlow()

    /**
     * Inactive defaults. They are the reset values when a filter is cleared or when an incomplete
     * date range arrives.
     */
    private val dateFilter: TransactionFilterItem.DateFilter =
        TransactionFilterItem.DateFilter(Text.Res(R.string.date_period), false)
    private val cyroVia: TransactionFilterItem.CyroVia =
        TransactionFilterItem.CyroVia(Text.Res(R.string.booking_type), false)

    override fun defaultFilters(): List<TransactionFilterItem> = listOf(dateFilter, cyroVia)

    override fun mapLoanDetail(product: Product): ListItem = AccountInfoItem.fromProduct(product, loadedLoanDetails)

    fun clearUnavailableReason() {
        unavailableReasonState.update { null }
    }

    fun navigateToLoanDetails() {
        // Sends NavigateToLoanDetails with the cached details, or NavigateToAccountDetails when
        // none are loaded.
        effectChannel.send(
            loadedLoanDetails
                ?.let(ProductTransactionViewEffect::NavigateToLoanDetails)
                ?: ProductTransactionViewEffect.NavigateToAccountDetails
        )
    }

    fun onHousingLoanPortalClicked() {
        // This is null when no details are loaded, when the feature is absent, or when the feature
        // has no reason. In each of those cases the portal is opened.
        val unavailableReason = loadedLoanDetails?.findFeature(LoanFeatureType.HOUSING_LOAN_PORTAL)?.unavailableReason

        if (unavailableReason != null) {
            unavailableReasonState.update { unavailableReason }
        } else {
            effectChannel.send(ProductTransactionViewEffect.NavigateToMyBaufi)
        }
    }

    fun applyDateFilter(dateFilterResult: DateFilterResultDTO) {
        // An active filter is built only when both dates are set. Its label is "start - end", with
        // both dates formatted as local dates. Any missing date falls back to the inactive
        // default, which removes the date entry from the map.
        val dateFilterItem = dateFilterResult.takeIf { it.startDate != null && it.endDate != null }?.let { dateFilter ->
            val dateText = ofValue(
                "${
                    MonthCalendar.toZonedDateTime(dateFilter.startDate!!)
                        .formatLocalDate()
                } - ${
                    MonthCalendar.toZonedDateTime(dateFilter.endDate!!)
                        .formatLocalDate()
                }"
            )
            TransactionFilterItem.DateFilter(dateText, true, dateFilter.startDate, dateFilter.endDate)
        } ?: this@ProductTransactionViewModel.dateFilter

        (filtersSubject.value?.toMutableMap()?.apply {
            updateFilters(dateFilterItem)
        } ?: LinkedHashMap()).also { filters ->
            filtersSubject.onNext(filters)
        }

        // Only DateFilter entries are swapped, so the list keeps its order and its other items. If
        // the list has no DateFilter, nothing changes.
        val filterList = transactionFilters.value.toMutableList()
        filterList.replaceAll {
            when (it) {
                is TransactionFilterItem.DateFilter -> dateFilterItem
                else -> it
            }
        }
        transactionFiltersState.update { filterList }
    }

    fun applyCyroVia(cyroVia: TransactionFilterItem.CyroVia?) {
        // A null argument resets to the inactive default, which removes the CyroVia entry from the
        // map.
        val cyroViaItem = cyroVia ?: this.cyroVia

        (filtersSubject.value?.toMutableMap()?.apply {
            updateFilters(cyroViaItem)
        } ?: LinkedHashMap()).also { filters ->
            filtersSubject.onNext(filters)
        }

        val filterList = transactionFilters.value.toMutableList()
        filterList.replaceAll {
            when (it) {
                is TransactionFilterItem.CyroVia -> cyroViaItem
                else -> it
            }
        }
        transactionFiltersState.update { filterList }
    }

    /**
     * Every distinct change to the query or filters resets the page state and picks a reload
     * delay. switchMap then restarts a combined stream whose query is delayed, and it drops the
     * pending one. So a query typed within 500 ms of the next change never reaches the paging
     * call.
     */
    override fun loadTransactionPage(product: Product): Observable<PagingData<ListItem>> =
        Observable.combineLatest(
            searchQuerySubject,
            filtersSubject,
            ::Pair
        )
            .distinctUntilChanged()
            .map {
                resetPageState()
                // For example, a filter change while the search is still Initial reloads at once
                // (0 ms). Any other search state waits 500 ms.
                if (it.first is SearchState.Initial) {
                    0L
                } else {
                    500L
                }
            }
            .switchMap { reloadDelay ->
                Observable.combineLatest(
                    searchQuerySubject.delay(reloadDelay, TimeUnit.MILLISECONDS),
                    filtersSubject,
                    ::Pair
                )
            }
            .distinctUntilChanged()
            .switchMap {
                // The keys match those written by updateFilters. A missing key yields null, which
                // means no date bound or no CyroVia restriction.
                val dateFilter = it.second[TransactionFilterItem.DateFilter::class.java.name] as TransactionFilterItem.DateFilter?
                val cyroVia = it.second[TransactionFilterItem.CyroVia::class.java.name] as TransactionFilterItem.CyroVia?
                val cyroViaTransactions = cyroVia?.transactionTrafficItem?.cyroVia

                // Each bound converts independently, so a missing bound leaves its side of the
                // range open.
                val fromDate = dateFilter?.startDate?.let { startDate -> UtcDateConverter.toUtcLocalDate(startDate) }
                val toDate = dateFilter?.endDate?.let { endDate -> UtcDateConverter.toUtcLocalDate(endDate) }

                transactionsPagingUseCase.getPagedTransactions(product, fromDate, toDate, cyroViaTransactions, it.first.query)
            }

    /**
     * The stream emits Empty right away when loanId or the repository is null.
     */
    override fun loadLoanDetails(loanId: Identifier?): Observable<MobileBankingResource<ListItem>> {
        return if (loanId != null && loansRepository != null) {
            loansRepository.getLoanDetails(loanId)
                .observeOn(schedulerProvider.ioScheduler)
                .toObservable()
                .map<MobileBankingResource<ListItem>> {
                // The details reach the screen only through this field, which mapLoanDetail and
                // the navigation handlers read. The emitted value is always Empty.
                loadedLoanDetails = it

                MobileBankingResource.Empty
            }
        } else Observable.just(MobileBankingResource.Empty)
    }

    // An activated filter is stored under its class name, an inactive one is removed
    private fun MutableMap<String, TransactionFilterItem>.updateFilters(filterItem: TransactionFilterItem.DateFilter) {
        // The key is the class name that loadTransactionPage looks up.
        if (filterItem.isActivated) {
            put(filterItem::class.java.name, filterItem)
        } else {
            remove(filterItem::class.java.name)
        }
    }

    // An activated filter is stored under its class name, an inactive one is removed
    private fun MutableMap<String, TransactionFilterItem>.updateFilters(filterItem: TransactionFilterItem.CyroVia) {
        if (filterItem.isActivated) {
            put(filterItem::class.java.name, filterItem)
        } else {
            remove(filterItem::class.java.name)
        }
    }

    init {
        observeProductAndLoan()
    }

    companion object
}
