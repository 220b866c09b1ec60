/*
 * Turns a card's transactions into one static page of list items that reacts to both the active
 * filters and the search query. Filter maps from filtersSubject choose the source: the
 * repository's stream when no date filter is set, or a date-range fetch when one is. Each
 * transaction list is then filtered by the current search terms on the computation scheduler and
 * mapped into info, future, grouped or empty items. applyDateFilter feeds new filter maps into
 * this chain and updates the visible filter chips. Loan-related overrides return empty or
 * card-only results, since this screen shows cards.
 */
package accounts.product.transactions

import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import app.banking.cache.CardTransactionCache
import app.banking.cache.ConfigurationRepository
import app.format.currency.AmountFormatter
import app.banking.support.MonthCalendar
import app.banking.support.UtcDateConverter
import app.banking.support.formatLocalDate
import app.base.Resource
import app.codes.TransactionInfoItem
import app.codes.TransactionListMapper
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import adapter.ListItem
import app.products2.ProductListProvider
import app.products2.ProductTypesResolver
import app.refresh.ScreenRefreshManager
import accounts.R
import app.scheduling.SchedulerProvider
import app.text3.Text
import app.text3.ofValue
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.accounts.screens.product.model.CardInfoItem
import com.solvevia.banking.accounts.screens.product.model.DateFilterResultDTO
import com.solvevia.banking.accounts.screens.product.model.TransactionEmptyItem
import com.solvevia.banking.accounts.screens.product.model.TransactionFilterItem
import com.solvevia.banking.api.card.model.Transaction
import com.solvevia.banking.api.card.model.UserCardRelationship
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.Product
import kotlinx.coroutines.flow.update

class CardTransactionsViewModel(
    productId: Identifier,
    productName: String,
    getProductsUseCase: ProductListProvider,
    configurationRepository: ConfigurationRepository,
    private val cardTransactionRepository: CardTransactionCache,
    private val transactionListItemMapper: TransactionListMapper,
    resetProductsUseCase: ProductTypesResolver,
    refreshManager: ScreenRefreshManager,
    schedulerProvider: SchedulerProvider,
    private val featureToggleService: FeatureFlags,
) : ProductViewModel<ListItem>(
    productId,
    productName,
    configurationRepository = configurationRepository,
    getProductsUseCase = getProductsUseCase,
    resetProductsUseCase = resetProductsUseCase,
    refreshManager = refreshManager,
    schedulerProvider = schedulerProvider,
) {

    private val amountFormatter = AmountFormatter()

    private val defaultDateFilter = TransactionFilterItem.DateFilter(Text.Res(R.string.date_period), isActivated = false)

    /**
     * Because of switchMap, each distinct filter map cancels the previous transaction source and
     * subscribes to a new one.
     */
    override fun loadTransactionPage(product: Product): z_2<PagingData<ListItem>> {
        return filtersSubject
            .observeOn(schedulerProvider.ioScheduler)
            .distinctUntilChanged()
            .switchMap { filters ->
                val dateFilter = filters[TransactionFilterItem.DateFilter::class.java.name] as TransactionFilterItem.DateFilter?
                when (dateFilter) {
                    // Without a date filter the cached transactions of the product are observed,
                    // so later repository updates flow through.
                    null -> cardTransactionRepository.observeOne(product.id)
                    else -> {
                        // Either bound may be null and is then passed to the fetch as null.
                        val startDate = dateFilter.startDate?.let { UtcDateConverter.toUtcLocalDate(it) }
                        val endDate = dateFilter.endDate?.let { UtcDateConverter.toUtcLocalDate(it) }

                        cardTransactionRepository
                            .fetchTransactions(product.id, startDate, endDate)
                            .toObservable()
                    }
                }
            }
            .switchMap { transactions ->
                filterTransactions(transactions)
            }
            .map {
                createListItems(it, product)
            }
    }

    private fun filterTransactions(transactions: List<Transaction>): z_2<List<Transaction>> {
        return searchQuerySubject.distinctUntilChanged()
            .observeOn(schedulerProvider.computationScheduler)
            .switchMap { searchState ->
                z_2.fromCallable {
                    // A null query gives no terms, and all() over an empty list is true, so every
                    // transaction is kept. Splitting on single spaces means "12 coffee" gives two
                    // terms, while a double space adds an empty term that every string contains.
                    val searchTerms = searchState.query?.split(" ") ?: emptyList()
                    transactions.filter { transaction ->
                        matchesFilters(transaction, searchTerms)
                    }
                }
            }
    }

    private fun matchesFilters(transaction: Transaction, searchTerms: List<String>): Boolean {
        // Every term must match, either inside the formatted amount (case-sensitive) or inside the
        // description (ignoring case). For example, the terms coffee and 12 match a "Coffee shop"
        // transaction whose amount formats to text containing 12.
        return searchTerms.all { term ->
            amountFormatter.formatAmount(transaction.amount.value).contains(term) ||
                transaction.description.contains(term, ignoreCase = true)
        }
    }

    private fun createListItems(
        transactions: List<Transaction>,
        product: Product,
    ): PagingData<ListItem> {
        val mappedTransactions = transactions.map { transactionListItemMapper.toCardListItem(it, product) }
        val items = buildList<ListItem> {
            // The info item comes first and is added only for isDKBProduct products with the
            // toggle enabled where the user is the card owner.
            if ((product.isDKBProduct) && featureToggleService.isEnabled(FeatureToggle.SSO_CARD_TRANSACTION)) {
                if (product.relationship == UserCardRelationship.OWNER) {
                    add(TransactionInfoItem.create(product, message = Text.Res(R.string.accounts_sso_card_transaction_info)))
                }
            }
            // An empty result becomes exactly one empty-state item instead of no items.
            if (mappedTransactions.isEmpty()) {
                add(TransactionEmptyItem(id = product.id.value, isAccount = false))
            } else {
                // Future transactions are placed above the grouped list, and both get headers only
                // for isDKBProduct products.
                addAll(transactionListItemMapper.getFutureSection(mappedTransactions, includeHeader = product.isDKBProduct))

                addAll(transactionListItemMapper.groupWithHeaders(mappedTransactions, product.isDKBProduct))
            }
        }

        val hasEmptyState = items.any { item -> item is TransactionEmptyItem }
        // Publishing disabled when the empty item is present ties that state to the presence of
        // the empty item rather than to the raw transaction count.
        enabled.value = !hasEmptyState
        // The whole list is handed to paging as one in-memory page, with every load state set to
        // NotLoading.
        return PagingData.from(
            data = items,
            sourceLoadStates = LoadStates(
                refresh = LoadState.NotLoading(false),
                prepend = LoadState.NotLoading(false),
                append = LoadState.NotLoading(false)
            )
        )
    }

    override fun mapLoanDetail(product: Product): CardInfoItem {
        return CardInfoItem.fromProduct(product)
    }

    /**
     * Cards have no loan details, so a single Resource.Empty is emitted.
     */
    override fun loadLoanDetails(loanId: Identifier?): z_2<Resource<ListItem>> {
        return z_2.just(Resource.Empty)
    }

    /**
     * The default date filter is inactive and is only shown as a chip; it does not restrict
     * loading.
     */
    override fun defaultFilters(): List<TransactionFilterItem> {
        return listOf(defaultDateFilter)
    }

    fun refresh() {
        cardTransactionRepository.refresh()
    }

    /**
     * Applies a new date filter.
     *
     * @param dateFilterResult The start date must be provided together with the end date.
     * If no start date and end date is provided, then there is no filter, and the default dateFilter should be applied.
     */
    fun applyDateFilter(dateFilterResult: DateFilterResultDTO) {
        val start = dateFilterResult.startDate
        val end = dateFilterResult.endDate
        // Only a start together with an end gives an active filter; one missing bound falls back
        // to the inactive default.
        val dateFilter = if (start != null && end != null) {
            val dateString = "${MonthCalendar.toZonedDateTime(start).formatLocalDate()} - ${MonthCalendar.toZonedDateTime(end).formatLocalDate()}"
            TransactionFilterItem.DateFilter(ofValue(dateString), true, start, end)
        } else {
            defaultDateFilter
        }
        // Without a current filter map an empty map is published
        val filters = filtersSubject.value?.toMutableMap()?.apply {
            // The key is the filter's class name, which is the key loadTransactionPage reads.
            // Removing it makes loading fall back to observing all transactions.
            if (dateFilter.isActivated) {
                put(dateFilter::class.java.name, dateFilter)
            } else {
                remove(dateFilter::class.java.name)
            }
        } ?: mutableMapOf<String, TransactionFilterItem>()
        filtersSubject.onNext(filters)
        // Only DateFilter entries in the chip list are swapped; other filters keep their state and
        // position.
        val updatedFilters = transactionFilters.value.toMutableList().apply {
            replaceAll { filter ->
                if (filter is TransactionFilterItem.DateFilter) dateFilter else filter
            }
        }
        transactionFiltersState.update { updatedFilters }
    }

    /**
     * Declared after the property initializers, so they have run before observation starts.
     */
    init {
        observeProductAndLoan()
    }
}
