/*
 * Drives a market-selection screen that runs before an order is placed. The constructor's order
 * data becomes a Compose list holding a quote row and market rows, and a button state that starts
 * disabled. Selecting a row clears other selections and enables the button. placeOrder sends the
 * chosen market to the initiate-order provider off the main thread, then merges the reply into a
 * copy of the order data and adds a limit and a validity. It checks the result and sends either
 * Continue or Error through eventFlow. A missing quote is fetched once at start and written over
 * the first row.
 */
package app.galviria

import adapter.ListItem
import app.banking.support.isEqualTo
import support.asLiveData
import app.base.DisposableViewModel
import app.broker.format.AmountFormatter
import app.broker.orders.InitiatedOrderProvider
import app.broker.orders.QuoteProvider
import app.log.TrackingDispatcher
import app.quotes.InstrumentDetailsQuoteItem
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.broker.model.legacybroker.InitiatedOrder
import com.solvevia.banking.api.broker.model.legacybroker.Quote
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.broker.data.model.OrderCreationData
import java.math.BigDecimal
import trading.order.MarketSelectionItemModel
import trading.order.OrderCreationState
import ui.state.ControlState

@z_2(parameters = 0)
class PlaceOrderViewModel(
    private val orderData: OrderCreationData,
    private val initiateOrderUseCase: InitiatedOrderProvider,
    private val getQuotesUseCase: QuoteProvider,
    private val amountFormatter: AmountFormatter,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    /**
     * Compose state, so UI that reads state recomposes when it changes; it starts DISABLED,
     * becomes ENABLED once a market is selected, is LOADING while an order request runs, and
     * returns to ENABLED when the request ends.
     */
    private var _loadingState by mutableStateOf(ControlState.DISABLED)

    val state: ControlState
        get() = _loadingState

    /**
     * Mutated in place by selectItem and applyQuote, so the UI follows each change.
     */
    val items: SnapshotStateList<ListItem> = mutableStateListOf()

    private val events = SingleLiveEvent<OrderCreationState>()
    val eventFlow: LiveData<OrderCreationState> = events.asLiveData()

    init {
        with(orderData.listings.markets) {
            items.addAll(MarketListBuilder.buildItems(this, orderData.quote, amountFormatter))
            // A market that the builder already marks as selected lets the user place an order
            // without tapping a row first.
            findSelectedItem()?.let { setLoadingState(ControlState.ENABLED) }
        }

        // Runs after the list is filled, because applyQuote overwrites items[0].
        subscribeToQuotes()
    }

    private fun subscribeToQuotes() {
        val instrumentId = orderData.isin
        // Fetches only when the order data came without a quote; otherwise the row built from that
        // quote stays.
        if (orderData.quote == null) {
            getQuotesUseCase.getQuotes(instrumentId, null)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe(::applyQuote, ::logQuoteError)
                .addTo()
        }
    }

    /**
     * A not-found reply is dropped; every other failure is tracked. Neither case sends an event,
     * so the screen keeps its current quote row.
     */
    private fun logQuoteError(throwable: Throwable) {
        if (!isNotFoundError(throwable)) {
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))
        }
    }

    private fun applyQuote(response: List<Quote>) {
        // An empty response leaves the list unchanged; only the first quote is used.
        response.firstOrNull()?.let {
            val update = InstrumentDetailsQuoteItem.create(it, amountFormatter)
            // The first list item holds the instrument quote.
            items[0] = update
        }
    }

    private fun isNotFoundError(throwable: Throwable): Boolean {
        val apiException = throwable as? ApiException
        // Anything that is not an ApiException, or that has no error, yields false.
        return apiException?.error?.statusCode == 404
    }

    private fun setLoadingState(loadingState: ControlState) {
        this._loadingState = loadingState
    }

    private fun findSelectedItem() =
        items.filterIsInstance<MarketSelectionItemModel>().firstOrNull { selected -> selected.selected }

    fun placeOrder() {
        // Does nothing when no market row is selected.
        findSelectedItem()?.let { selected: MarketSelectionItemModel ->
            setLoadingState(ControlState.LOADING)

            // The id and label are read now, so the success callback builds order data for the
            // market the request was sent with.
            val selectedMarketId: Id = selected.marketId
            val selectedMarketLabel: Text = selected.label
            // doFinally returns the state to ENABLED after success, error or disposal, so the
            // button leaves LOADING once the request ends.
            initiateOrderUseCase.initiateOrder(
                orderData.accountId,
                orderData.side,
                orderData.isin,
                selectedMarketId,
            )
                .doFinally { setLoadingState(ControlState.ENABLED) }
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe(
                    { onOrderInitiated(it, selectedMarketId, selectedMarketLabel) },
                    ::emitFailure
                )
                .addTo()
        }
    }

    private fun onOrderInitiated(
        initiatedOrder: InitiatedOrder,
        selectedMarketId: Id,
        selectedMarketLabel: Text
    ) {
        // Merges the reply: the initiated order's recent quote replaces any earlier quote, and its
        // id becomes orderId.
        val initializedOrderData: OrderCreationData = orderData.copy(
            selectedMarketId = selectedMarketId,
            selectedMarketLabel = selectedMarketLabel,
            quote = initiatedOrder.recentQuote,
            orderId = initiatedOrder.id,
        )

        // Limit and validity are derived from the first copy, which already carries the chosen
        // market and the new quote.
        val orderDataWithMarketSelected: OrderCreationData = initializedOrderData.copy(
            limit = createLimit(initializedOrderData),
            validity = createValidity(initializedOrderData)
        )

        val isin: String = initiatedOrder.isin

        // Checks run in this order and the first hit wins. For example, a USD-priced quote with no
        // exchange rate and a zero price reports only the missing rate.
        if (isTradingAmountInvalid(orderDataWithMarketSelected)) {
            emitFailure(IllegalStateException("Aborting: Amount unit missing for $isin"))
        } else if (hasMissingExchangeRate(orderDataWithMarketSelected.quote)) {
            emitFailure(IllegalStateException("Aborting: Exchange rate missing for $isin"))
        } else if (isZeroPrice(orderDataWithMarketSelected.quote)) {
            emitFailure(IllegalStateException("Aborting: Quote is zero (not null) for $isin"))
        } else {
            events.send(OrderCreationState.Continue(orderDataWithMarketSelected))
        }
    }

    /**
     * Returns false when the quote, price or price value is null; returns true only when the value
     * compares equal to zero via isEqualTo.
     */
    private fun isZeroPrice(quote: Quote?): Boolean {
        val price = quote?.price
        if (price != null) {
            if (price.value?.let { it.isEqualTo(BigDecimal.ZERO) } == true) {
                return true
            }
        }
        return false
    }

    private fun hasMissingExchangeRate(quote: Quote?): Boolean {
        // A rate is required only for a currency-priced quote that is not in EUR. A USD price with
        // a null exchangeRate returns true; a EUR price or a null quote returns false.
        return quote != null && quote.price.unit == Units.CURRENCY && quote.price.currencyCode != CurrencyCode.EUR && quote.exchangeRate == null
    }

    /**
     * Shared by failed requests and failed checks: the screen gets an Error event and the
     * throwable is also tracked.
     */
    private fun emitFailure(error: Throwable) {
        events.send(OrderCreationState.Error(error))
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
    }

    private fun isTradingAmountInvalid(orderData: OrderCreationData): Boolean {
        // Invalid when no unit is available, or when the unit is a currency but has no currency
        // code.
        return !orderData.isTradingAmountUnitAvailable() || (orderData.tradingAmountUnit.unit == Units.CURRENCY && orderData.tradingAmountUnit.currencyCode == null)
    }

    private fun createLimit(initializedOrderData: OrderCreationData): Limit {
        // Penny stocks get a LIMIT order type and all others get MARKET; the remaining fields are
        // left null.
        val limitType = if (initializedOrderData.isPennyStock()) LimitType.LIMIT else LimitType.MARKET
        return Limit(limitType, null, null, null)
    }

    private fun createValidity(orderDataWithMarketSelected: OrderCreationData): Validity {
        // Orders on a funds-issuer market stay open until cancelled; all others last for the day.
        val validityType = if (orderDataWithMarketSelected.isFundsIssuerMarketSelected()) {
            ValidityType.GOOD_TILL_CANCEL
        } else {
            ValidityType.GOOD_FOR_DAY
        }
        return Validity(validityType, null)
    }

    fun selectItem(item: MarketSelectionItemModel) {
        // For example, rows [quote, A selected, B] become [quote, A unselected, B selected] when B
        // is chosen. Rows are matched by equality, and rows that are not markets pass through
        // unchanged.
        items.replaceAll { listItem ->
            if (listItem == item) {
                item.copy(selected = true)
            } else if (listItem is MarketSelectionItemModel && listItem.selected) {
                listItem.copy(selected = false)
            } else {
                listItem
            }
        }

        // Only DISABLED moves to ENABLED here, so a LOADING state during a running request is not
        // overwritten.
        if (_loadingState == ControlState.DISABLED) {
            setLoadingState(ControlState.ENABLED)
        }
    }
}
