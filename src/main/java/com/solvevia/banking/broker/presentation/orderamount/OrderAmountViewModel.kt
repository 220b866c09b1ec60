/*
 * Drives the amount-entry step of an order. Each input change, unit switch or order-data update
 * rebuilds the whole view state in buildState, which validates the input and derives the continue
 * button, the price per piece and the estimated volume. Actions arrive through onAction, and
 * navigation or errors go out through the events channel. Continue first validates with
 * continuePressed set, then prepares the order on the IO scheduler. The result, handled on the
 * main scheduler, routes to the summary or the experience screen. The converter and validator are
 * rebuilt whenever orderData is replaced, and buildState always reads the current pair.
 */
package com.solvevia.banking.broker.presentation.orderamount

import androidx.annotation.StringRes
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.broker.format.AmountFormatter
import app.broker.mapping.convertToEur
import app.broker.mapping.describeLimitType
import app.broker.orders.PreparedOrderFactory
import app.event.UiEvent
import app.log.TrackingDispatcher
import app.order.amount.OrderAmountViewState
import app.order.validation.AmountScalingOptions.AlternateAmountScalingOptions
import app.order.validation.OrderAmountConverter
import app.order.validation.OrderAmountValidator
import app.resource.ResourceIds
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import app.text3.ofValue
import app.text3.orEmpty
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.broker.data.model.OrderCreationData
import com.solvevia.banking.broker.data.model.PreparedOrder
import compose.Keep
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import number.format.ValueContext
import order.amount.input.OrderAmountInput
import order.amount.input.OrderAmountInputFactory
import ui.state.ControlState

/**
 * The constructor's orderData is only the starting value, and updateOrderData can replace it
 * later.
 */
@Keep
internal class OrderAmountViewModel(
    orderData: OrderCreationData,
    private val prepareOrderUseCase: PreparedOrderFactory,
    private val amountFormatter: AmountFormatter,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    /**
     * Property initialisers write the backing field without calling this setter, so
     * orderCalculator and amountInputValidator need their own initialisers below.
     */
    private var orderData: OrderCreationData = orderData
        set(value) {
            field = value
            // The calculator must be rebuilt before the validator, which is handed it, and both
            // before updateState, because buildState uses them.
            orderCalculator = createCalculator(value)
            amountInputValidator = OrderAmountValidator(field, amountFormatter, orderCalculator)
            updateState(amountInput = getCurrentInput())
        }

    private var orderCalculator: OrderAmountConverter = createCalculator(orderData)

    private var amountInputValidator = OrderAmountValidator(orderData, amountFormatter, orderCalculator)

    /**
     * Fixed at construction, like positionAmount, pieceBased and the unit fields, so
     * updateOrderData does not change it. Only quote-based orders have an alternative unit to
     * switch to.
     */
    val isQuoteBased = orderData.quote != null && !orderData.isNominalCurrencyInstrument()

    /**
     * Only sells that cannot draw on several sellable positions show a single available-position
     * line.
     */
    val positionAmount = when {
        orderData.side == Side.SELL && !orderData.multipleSellablePositions -> createPositionAmount()
        else -> null
    }

    /**
     * Example: a BUY with a quote on a non-nominal instrument gives false, so the EUR amount is
     * primary and pieces are the alternative. A SELL with a quote gives true, so pieces are
     * primary and EUR is the alternative.
     */
    private val pieceBased =
        (orderData.side == Side.SELL || orderData.quote == null) && !orderData.isNominalCurrencyInstrument()

    /**
     * Nominal-currency instruments always enter amounts in their own trading unit.
     */
    private var amountUnit: AmountUnit = when {
        pieceBased -> AmountUnit(Units.PIECES, null)
        orderData.isNominalCurrencyInstrument() -> orderData.tradingAmountUnit
        else -> AmountUnit(Units.CURRENCY, CurrencyCode.EUR)
    }
    /**
     * Stays null unless isQuoteBased, and switchAmountUnit and calculateQuoteAmount throw on null,
     * so the unit switch must only be reachable for quote-based orders.
     */
    private var alternativeAmountUnit = if (isQuoteBased) {
        if (pieceBased) {
            AmountUnit(Units.CURRENCY, CurrencyCode.EUR)
        } else {
            AmountUnit(Units.PIECES, null)
        }
    } else {
        null
    }

    /**
     * Declared after the calculator, validator and unit fields because buildState already reads
     * them during construction.
     */
    private val state = MutableStateFlow(
        buildState(
            amountInput = OrderAmountInputFactory.empty(
                amountUnit = amountUnit,
                nominal = orderData.isNominalCurrencyInstrument()
            ),
        )
    )
    val stateFlow = state.asStateFlow()

    /**
     * Navigation, info and error actions are pushed here as values rather than kept in the state.
     */
    private val eventChannel = SingleLiveEvent<OrderAmountAction>()
    val events = eventChannel.asLiveData()

    /**
     * The LOADING guard holds from the subscription in proceedToPrepare until a success or error
     * handler rebuilds the state without the loading flag.
     */
    fun onAction(action: UiEvent) {
        // Do not perform any actions as long as an action is performed.
        if (state.value.continueButtonState == ControlState.LOADING) return
        when (action) {
            UiEvent.ContinueClick -> proceedToPrepare()
            // The order-type row and onConfirm share one route: order options for fund-issuer
            // markets, otherwise limit-type selection.
            UiEvent.OrderTypeClick -> handleConfirm()
            UiEvent.OrderOptionsClick -> emitOrderEvent()
            UiEvent.AvailableAmountClick -> applyMaxQuantity()
            UiEvent.PennyStockInfoClick -> eventChannel.value = OrderAmountAction.PennyStockInfo
            UiEvent.UnitSwitchClick -> switchAmountUnit()
            is UiEvent.ValueChange -> applyRawInput(action.value)
        }
    }

    fun onConfirm() {
        handleConfirm()
    }

    fun updateOrderData(value: OrderCreationData) {
        orderData = value
    }

    private fun createCalculator(orderData: OrderCreationData) = OrderAmountConverter(
        isin = orderData.isin,
        quote = orderData.quoteNonNull,
        availableQuantity = orderData.availableQuantity,
        isNominalCurrencyInstrument = orderData.isNominalCurrencyInstrument(),
        tradingAmountUnit = orderData.tradingAmountUnit
    )

    /**
     * A missing limit sends the user to order options first. continueState keeps the button
     * enabled in that case so this branch can be reached.
     */
    private fun proceedToPrepare() {
        if (orderData.isOrderLimitMissing()) {
            eventChannel.value = OrderAmountAction.OrderOptions(orderData)
            return
        }
        // Rebuilding with continuePressed = true lets the validator report errors it holds back
        // while the user is still typing.
        updateState(amountInput = getCurrentInput(), continuePressed = true)
        if (state.value.validationError != null) return
        // The amount is built from the state's current input, not from a fresh copy, so it matches
        // what was just validated.
        val validatedAmount = orderCalculator.validateCurrency(getCurrentInput().toAmount(orderData))
        val orderDataWithAmount = orderData.copy(amount = validatedAmount)
        prepareOrderUseCase
            .prepareCreation(orderDataWithAmount)
            .doOnSubscribe {
                // Setting loading blocks further actions through onAction's guard while the
                // request runs.
                updateState(amountInput = getCurrentInput(), loading = true)
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                { handlePreparedOrder(orderDataWithAmount, it) },
                ::handleOrderError
            )
            .let(::addDisposable)
    }

    /**
     * Null, zero or negative values become null, which yields an empty input. Pieces keep 4
     * decimals and currency keeps 2. For example, 0.5 pieces stays 0.5000 and 0 clears the field.
     */
    private fun applyAmount(newInput: Amount?) {
        val rawAmount = newInput?.value
            ?.takeIf { it > BigDecimal.ZERO }
        val decimalPlaces = when (amountUnit.unit) {
            Units.PIECES -> 4
            else -> 2
        }
        updateState(
            amountInput = OrderAmountInputFactory.fromAmount(
                amount = rawAmount,
                scale = decimalPlaces,
                amountUnit = amountUnit,
                nominal = orderData.isNominalCurrencyInstrument(),
            )
        )
    }

    /**
     * Parsing and formatting of the typed text are left to the factory, so the state always holds
     * what the user typed.
     */
    private fun applyRawInput(rawInput: String) {
        updateState(
            amountInput = OrderAmountInputFactory.fromRawInput(
                rawInput = rawInput,
                amountUnit = amountUnit,
                nominal = orderData.isNominalCurrencyInstrument()
            )
        )
    }

    private fun applyMaxQuantity() {
        // Non-nominal amounts are converted to EUR with the quote before applyAmount, so a zero
        // availability ends up as an empty field.
        val maxPrice = orderCalculator.availableAmount(targetUnit = amountUnit.unit, quantityScale = 4)
            ?.let { if (!orderData.isNominalCurrencyInstrument()) it.convertToEur(orderData.quote) else it }
        applyAmount(maxPrice)
    }

    /**
     * The converted value must be computed before the units are swapped, because
     * calculateQuoteAmount converts into alternativeAmountUnit.
     */
    private fun switchAmountUnit() {
        // Amounts of one billion or more are reset to zero.
        val switchedAmount = calculateQuoteAmount(getCurrentInput())
            .let {
                // BigDecimal(1E9.toString()) equals 1,000,000,000. For example, 2,000,000,000
                // becomes 0, and applyAmount then turns it into an empty input.
                if (it.value >= BigDecimal(1E9.toString()))
                    it.copy(value = BigDecimal.ZERO)
                else
                    it
            }

        // Switch amount units.
        val nonNullSwitchAmountUnit = requireNotNull(alternativeAmountUnit)
        // Swapping the two fields lets a second switch return to the first unit.
        alternativeAmountUnit = amountUnit
        amountUnit = nonNullSwitchAmountUnit

        applyAmount(newInput = switchedAmount)
    }

    private fun emitOrderEvent() {
        eventChannel.value = OrderAmountAction.OrderOptions(orderData)
    }

    private fun handleConfirm() {
        if (orderData.isFundsIssuerMarketSelected()) {
            emitOrderEvent()
            return
        }
        eventChannel.value = OrderAmountAction.LimitTypeSelection(orderData)
    }

    /**
     * The parameter shadows the property and carries the validated amount. Rebuilding the state
     * here also clears loading, because updateState defaults it to false.
     */
    private fun handlePreparedOrder(orderData: OrderCreationData, preparedOrder: PreparedOrder) {
        updateState(amountInput = getCurrentInput(), continuePressed = true)

        // Do not move to the next step if the action should be interrupted.
        val isPossibleOrder = state.value.run {
            // The state is checked again after the response. For example, a sell that now exceeds
            // the available quantity sets availabilityError and stops navigation.
            continueButtonState == ControlState.ENABLED && validationError == null && !availabilityError
        }
        if (!isPossibleOrder) return

        val orderDataWithPreparedOrder = orderData.copy(preparedOrder = preparedOrder)
        // A null or blank missingExperienceWarning counts as no missing experience.
        when (orderDataWithPreparedOrder.order.missingExperienceWarning.isNullOrBlank()) {
            true -> {
                // Continue with available attributes if no missing experience is present.
                eventChannel.value = OrderAmountAction.ContinueToSummaryScreen(orderData = orderDataWithPreparedOrder)
            }
            false -> {
                // Go to experience screen if missing experiences are present.
                eventChannel.value = OrderAmountAction.ContinueToExperienceScreen(orderData = orderDataWithPreparedOrder)
            }
        }
    }

    private fun handleOrderError(throwable: Throwable) {
        when (throwable) {
            is ApiException -> {
                updateState(amountInput = getCurrentInput(), continuePressed = true, availabilityError = throwable)
                TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error = throwable))
            }
            else -> {
                updateState(amountInput = getCurrentInput(), continuePressed = true)

                TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error = throwable))
                eventChannel.value = OrderAmountAction.Error(throwable)
            }
        }
    }

    /**
     * Every call replaces the whole state, so flags the caller omits fall back to false or null.
     * For example, typing after Continue rebuilds with continuePressed = false.
     */
    private fun updateState(
        amountInput: OrderAmountInput,
        continuePressed: Boolean = false,
        loading: Boolean = false,
        availabilityError: Throwable? = null
    ) {
        state.update {
            buildState(
                amountInput = amountInput,
                continuePressed = continuePressed,
                loading = loading,
                availabilityError = availabilityError
            )
        }
    }

    private fun getCurrentInput(): OrderAmountInput {
        return state.value.amountInput
    }

    /**
     * Two availability notions meet here. The availabilityError argument is a failed preparation
     * passed to the validator. The state's availabilityError flag is a sell exceeding the
     * available quantity, shown only when validation found no error.
     */
    private fun buildState(
        amountInput: OrderAmountInput,
        continuePressed: Boolean = false,
        loading: Boolean = false,
        availabilityError: Throwable? = null
    ): OrderAmountViewState {

        val inputAmount = amountInput.toAmount(orderData)
        val isMoreThanAvailableForPendingSell = when {
            orderData.side == Side.SELL && inputAmount != null -> {
                orderCalculator.exceedsAvailable(inputAmount)
            }
            else -> false
        }
        val validationError = amountInputValidator.validate(
            amountInput = amountInput,
            side = orderData.side,
            isRegularOtc = orderData.isRegularOtcMarketSelected(),
            continuePressed = continuePressed,
            availabilityError = availabilityError
        )

        val instrumentHint = amountInputValidator.getInstrumentHint(validationError != null)
        // Order matters: loading wins, then a positive amount, then a missing limit, which enables
        // the button so proceedToPrepare can redirect. Anything else is disabled.
        val continueState = when {
            loading -> ControlState.LOADING
            amountInput.isPositive() -> ControlState.ENABLED
            orderData.isOrderLimitMissing() -> ControlState.ENABLED
            else -> ControlState.DISABLED
        }

        val amountQuote = getAmountQuoteForState(amountInput)
        val pricePerPiece = resolvePricePerPiece()

        return OrderAmountViewState(
            amountInput = amountInput,
            amountInAlternativeUnit = amountQuote,
            validationError = validationError,
            // Show the availability error only if there is no validation error.
            availabilityError = isMoreThanAvailableForPendingSell && validationError == null,
            continueButtonState = continueState,
            orderTypePrice = formatPricePerPiece(pricePerPiece),
            orderTypeLabel = getLimitTypeLabel(),
            estimatedVolume = formatOrderValue(amountInput, pricePerPiece),
            infoMessage = instrumentHint,
            continueButtonLabel = getWarningResId(),
        )
    }

    private fun getLimitTypeLabel(): Text {
        // Throws IllegalStateException when describeLimitType returns null for this limit type and
        // side.
        return checkNotNull(orderData.limit.limitType.describeLimitType(orderData.side)) {
            "Unsupported limit type"
        }
    }

    /**
     * MARKET orders use the quote price. LIMIT and STOP_LIMIT use the limit price. STOP uses the
     * quote once triggered and the stop price otherwise. Any other limit type throws.
     */
    private fun resolvePricePerPiece(): PricePerPiece {
        val order = orderData.limit
        val instrument = orderData.quote

        // The three values are destructured from PricePerPiece through its data-class components.
        val (price, valueContext, useQuote) = when (orderData.limit.limitType) {
            LimitType.MARKET -> {
                PricePerPiece(
                    price = instrument?.price,
                    valueContext = ValueContext.POSITION_QUOTE,
                    isQuote = true,
                )
            }
            LimitType.STOP -> {
                val stopPrice = checkNotNull(order.stop) { "Stop value missing" }
                // Without a quote the stop counts as not triggered, so the stop price is shown.
                // The unit and currency check runs before the comparison.
                val isTriggered = instrument?.let { quote ->
                    orderCalculator.requireSameUnitAndCurrency(
                        quote.price,
                        "quoteAmount",
                        stopPrice,
                        "stopAmount",
                        orderData.isin
                    )
                    when (orderData.side) {
                        // For example, a BUY with stop 10 and quote 12 is triggered, while a SELL
                        // triggers when the stop is at or above the quote.
                        Side.BUY -> stopPrice.value <= quote.price.value
                        Side.SELL -> stopPrice.value >= quote.price.value
                    }
                } ?: false
                if (isTriggered) {
                    PricePerPiece(
                        price = instrument?.price,
                        valueContext = ValueContext.POSITION_QUOTE,
                        isQuote = true,
                    )
                } else {
                    PricePerPiece(
                        price = stopPrice,
                        valueContext = ValueContext.ORDER_LIMIT,
                        isQuote = false,
                    )
                }
            }
            LimitType.LIMIT, LimitType.STOP_LIMIT -> {
                PricePerPiece(
                    price = order.price,
                    valueContext = ValueContext.ORDER_LIMIT,
                    isQuote = false,
                )
            }
            else -> throw IllegalStateException("Unsupported limit type")
        }
        // Quote cases are returned with the quote price and POSITION_QUOTE, and all others with
        // the chosen price and context.
        return when {
            useQuote -> PricePerPiece(
                price = instrument?.price,
                valueContext = ValueContext.POSITION_QUOTE,
                isQuote = true,
            )
            else -> PricePerPiece(
                price = price,
                valueContext = valueContext,
                isQuote = false,
            )
        }
    }

    private fun formatPricePerPiece(pricePerPiece: PricePerPiece): Text {
        if (orderData.isOrderLimitMissing()) {
            // With no limit set yet there is no meaningful price, so a dash is shown.
            return ofValue("—")
        }
        return when {
            pricePerPiece.isQuote -> {
                // Quote prices may be null and get a placeholder. Limit and stop prices must be
                // present, or checkNotNull throws.
                amountFormatter.formatOrPlaceholder(
                    amount = pricePerPiece.price,
                    valueContext = pricePerPiece.valueContext,
                    amountUnit = orderData.quoteAmountUnit
                )
            }
            else -> {
                val price = checkNotNull(pricePerPiece.price) { "Price expected" }
                amountFormatter.formatWithUnitSuffix(price, pricePerPiece.valueContext)
            }
        }
    }

    private fun formatOrderValue(amountInput: OrderAmountInput, pricePerPiece: PricePerPiece): Text {
        val value = amountInput.toAmount(orderData)
        // Falls back to the quote when no price per piece is known.
        val rateAmount = pricePerPiece.price ?: orderData.quoteNonNull
        val orderTotal = orderCalculator.totalFor(value, rateAmount)
        return amountFormatter.format(
            amount = orderTotal,
            valueContext = ValueContext.DEFAULT,
        ).orEmpty()
    }

    @StringRes
    private fun getWarningResId(): Int {
        return when {
            orderData.isOrderLimitMissing() -> ResourceIds.orderLimitMissingWarning
            else -> ResourceIds.orderAmountWarning
        }
    }

    /**
     * Shows the input in the alternative unit only for quote-based orders. Otherwise that line is
     * null.
     */
    private fun getAmountQuoteForState(amount: OrderAmountInput): Text? {
        return when {
            isQuoteBased -> {
                formatQuoteAmount(amount)
            }
            else -> null
        }
    }

    /**
     * isQuote selects quote-style formatting with placeholder support in formatPricePerPiece.
     */
    private data class PricePerPiece(
        val price: Amount?,
        val valueContext: ValueContext,
        val isQuote: Boolean,
    )

    private fun formatQuoteAmount(amountInput: OrderAmountInput): Text {
        val quoteAmount = calculateQuoteAmount(amountInput)
        return amountFormatter.format(
            amount = quoteAmount,
            valueContext = ValueContext.DEFAULT,
        ).orEmpty()
    }

    /**
     * Converts into the alternative unit using AlternateAmountScalingOptions, then to EUR with the
     * quote. Because it uses requireNotNull, it must only run when isQuoteBased.
     */
    private fun calculateQuoteAmount(amountInput: OrderAmountInput): Amount {
        val amount = amountInput.toAmount(orderData)
        return orderCalculator.convert(
                amount,
                requireNotNull(alternativeAmountUnit).unit,
                AlternateAmountScalingOptions,
            ).convertToEur(quote = orderData.quote)
    }

    /**
     * Runs during construction and only for sells without multiple sellable positions. Nominal
     * instruments show a currency amount and others show a piece count. A null format result
     * yields no line.
     */
    private fun createPositionAmount(): Text? {
        val unit = when {
            orderData.isNominalCurrencyInstrument() -> Units.CURRENCY
            else -> Units.PIECES
        }
        val style = when {
            orderData.isNominalCurrencyInstrument() -> ValueContext.ORDER_AMOUNT_NOMINAL
            else -> ValueContext.POSITION_QUANTITY
        }
        val availableAmount = orderCalculator.availableAmount(unit, null)
        val formattedAmount = amountFormatter.format(availableAmount, style)
        if (formattedAmount == null) return null
        return Text.Res(ResourceIds.availablePositionText, formattedAmount)
    }
}
