/*
 * Drives a form for changing an existing order's limit price, stop price and validity. The user's
 * raw texts and chosen validity sit in mutable fields, and each change rebuilds the whole
 * OptionsState from them and the original order data, published through a StateFlow. One-off
 * navigation and notifications go out as Effect values through a single-shot LiveData. submit
 * validates the inputs and compares them with the original order; if something changed,
 * PreparedOrderFactory prepares the change on the io scheduler, and the result comes back on the
 * main thread as a Continue effect or an error. An info message is subscribed at construction, and
 * each emitted message is stored and patched into the link item.
 */
package app.order2

import androidx.lifecycle.LiveData
import app.banking.support.asLiveData
import app.banking.support.formatNumber
import app.banking.support.toAmount
import app.banking.support.toErrorMessage
import app.base.DisposableViewModel
import app.broker.format.AmountFormatter
import app.broker.mapping.describeLimitType
import app.broker.mapping.getLimitTypeResId
import app.broker.mapping.hasStopPrice
import app.broker.mapping.isPriceBased
import app.broker.mapping.toValidityDescription
import app.broker.mapping.isSameAmount
import app.broker.orders.ContentfulMessageProvider
import app.broker.orders.PreparedOrderFactory
import app.changeorder.Action
import app.changeorder.Effect
import app.changeorder.OptionsItem
import app.changeorder.OptionsState
import app.log.TrackingDispatcher
import orderoptions.OrderOptionsHelper
import app.order.validation.OrderAmountConverter
import app.resource.ResourceIds
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import app.text3.ofValue
import compose.Keep2
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.broker.data.model.ContentfulMessage
import com.solvevia.banking.broker.data.model.OrderChangeData
import com.solvevia.banking.broker.data.model.PreparedOrder
import io.reactivex.rxjava3.functions.Consumer
import java.math.BigDecimal
import java.text.NumberFormat
import java.text.ParseException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import number.format.ValueContext
import org.threeten.bp.LocalDate
import ui.listitem.GroupPosition

/**
 * Rx subscriptions made here are handed to addDisposable from DisposableViewModel.
 */
@Keep2
class OrderChangeViewModel(
    private val orderData: OrderChangeData,
    private val orderOptionsHelper: OrderOptionsHelper,
    private val prepareOrderUseCase: PreparedOrderFactory,
    private val amountFormatter: AmountFormatter,
    private val schedulerProvider: SchedulerProvider,
    private val getMessageUseCase: ContentfulMessageProvider,
) : DisposableViewModel() {

    /**
     * Built on first use by estimateTotal only. The minimum tradeable amount is zero in the
     * order's limit unit, and the third argument is null.
     */
    private val initialFormState by lazy { createInitialState(orderData) }

    /**
     * Built while the text and override fields are still null, so the inputs show the order's own
     * prices. hasTriedCommit is false, so no field errors appear yet.
     */
    private val state = MutableStateFlow(createState(loading = false, hasTriedCommit = false, error = null))
    val stateView = state.asStateFlow()

    /**
     * Carries one-off effects such as navigation and notifications, separate from the replayable
     * form state.
     */
    private val events = SingleLiveEvent<app.changeorder.Effect>()
    val getEvents: LiveData<Effect> = events.asLiveData()

    /**
     * Stays null until observeMessage delivers a message; ensureMessage and the link item both
     * read it.
     */
    private var message: ContentfulMessage? = null

    /**
     * Null means the validity is unchanged, and currentValidity falls back to the order's own
     * validity.
     */
    private var validityOverride: Validity? = null

    /**
     * Null means the user has not typed yet, so the getters fall back to the original price. An
     * empty string is different: it means the field was cleared, and it parses to no amount.
     */
    private var limitText: String? = null
    private var stopText: String? = null

    /**
     * Rebuilds the state with hasTriedCommit true only to read the field errors; that state is
     * published only when an error exists.
     */
    fun submit() {
        val newFormState = createState(loading = false, hasTriedCommit = true, error = null)
        val limitItem = newFormState.findFormItem()

        if (limitItem.limitInput?.error == null && limitItem.stopInput?.error == null) {
            if (!hasChanges()) {
                events.value = app.changeorder.Effect.NothingChangedNotification
            } else {
                // Publishes a loading state first, which also removes the validity click action
                // while the request runs.
                state.value = createState(loading = true, hasTriedCommit = true, error = null)

                // An expiry date is sent on as good-till-date
                val newValidity = currentValidity().let {
                    if (it.validityType == ValidityType.EXPIRY_DATE) {
                        it.copy(validityType = ValidityType.GOOD_TILL_DATE)
                    } else {
                        it
                    }
                }

                // A cleared field parses to null, so the prepared change carries no limit or stop
                // price.
                val newSummary = orderData.orderBookEntry.summary.limit.copy(
                    price = parseAmount(getLimitText()),
                    stop = parseAmount(getStopText()),
                )
                prepareAndSubscribe(
                    orderData.copy(
                        limit = newSummary,
                        validity = newValidity,
                    ),
                )
            }
        } else {
            // Publishes the state that shows the required-amount errors.
            state.value = newFormState
        }
    }

    /**
     * Keeps the picked validity as an override and rebuilds the form, which also clears earlier
     * field errors.
     */
    fun updateValidity(validityType: ValidityType, selectedDate: LocalDate) {
        validityOverride = Validity(validityType, selectedDate)
        refreshState()
    }

    /**
     * When the current validity has no expiry date, the picker opens on today's date.
     */
    fun showValidityPicker() {
        events.value = app.changeorder.Effect.ToValidityDateSelection(
            validityType = currentValidity().validityType,
            preselectedDate = currentValidity().expiryDate ?: LocalDate.now(),
        )
    }

    /**
     * Emits an error effect when no message has arrived yet; a loaded message emits nothing.
     */
    fun ensureMessage() {
        if (message == null) {
            events.value = app.changeorder.Effect.ContentfulError
        }
    }

    fun setLimitText(rawLimitInput: String) {
        limitText = rawLimitInput
        refreshState()
    }

    fun setStopText(rawStopInput: String) {
        stopText = rawStopInput
        refreshState()
    }

    /**
     * Takes the instrument data the converter needs to compute totals.
     */
    private fun createInitialState(orderData: OrderChangeData): OrderAmountConverter {
        val isin = orderData.isin
        val minimumTradeable = orderData.limitAmountUnit.toAmount(BigDecimal.ZERO)
        val isNominalCurrency = orderData.isNominalCurrencyInstrument
        val limitAmountUnit = orderData.limitAmountUnit
        return OrderAmountConverter(isin, minimumTradeable, null, isNominalCurrency, limitAmountUnit)
    }

    /**
     * filterNotNull drops the error item when there is no error, and drops stop, limit or total
     * entries the limit type does not use.
     */
    private fun createState(
        loading: Boolean,
        hasTriedCommit: Boolean,
        error: Throwable?,
    ): OptionsState =
        OptionsState(
            loading = loading,
            items = buildFormItems(
                fieldsEnabled = !loading,
                hasTriedCommit = hasTriedCommit,
                error = error,
            ).filterNotNull(),
        )

    /**
     * The list order is the order in which the items appear on screen.
     */
    private fun buildFormItems(
        fieldsEnabled: Boolean,
        hasTriedCommit: Boolean,
        error: Throwable?,
    ): List<OptionsItem?> {
        return listOf(
            error?.let { OptionsItem.ErrorItem(null, it.toErrorMessage()) },
            OptionsItem.DataItem(
                key = ResourceIds.isinLabel,
                value = ofValue(orderData.orderBookEntry.instrument.identifiers.isin),
                groupPosition = GroupPosition.FIRST,
            ),
            OptionsItem.DataItem(
                key = ResourceIds.quantityLabel,
                value = amountFormatter.format(orderData.quantity, ValueContext.DEFAULT) ?: AmountFormatter.placeholder(),
                groupPosition = GroupPosition.LAST,
            ),
            OptionsItem.LimitItem(
                limitTypeTitle = toLimitOrderType(orderData.limitType),
                limitTypeDescription = orderData.limitType.getLimitTypeResId(orderData.side, false),
                stopInput = buildStopField(hasTriedCommit),
                limitInput = buildLimitField(hasTriedCommit),
            ),
            orderData.createTotalItem(),
            OptionsItem.DataItem(
                key = ResourceIds.validityLabel,
                value = currentValidity().toValidityDescription(),
                valueSubdued = true,
                showChevron = hasExpiryDate(),
                action = Action.OnValidityClick.takeIf { hasExpiryDate() && fieldsEnabled },
                groupPosition = GroupPosition.ONLY,
            ),
            OptionsItem.LinkItem(contentfulMessage = message),
        )
    }

    /**
     * Fails hard when describeLimitType has no text for the type and side.
     */
    private fun toLimitOrderType(type: LimitType): Text =
        type.describeLimitType(orderData.side)
            ?: throw IllegalStateException("Unexpected limit type")

    /**
     * The field exists only for limit types with a stop price. An error is computed only after a
     * submit attempt, so typing never shows an error straight away.
     */
    private fun buildStopField(hasTriedCommit: Boolean): OptionsItem.LimitInput? {
        val stopText = getStopText()
        val stopAmount = parseAmount(stopText)
        return if (orderData.limitType.hasStopPrice()) {
            OptionsItem.LimitInput(
                inputRaw = stopText,
                inputParsed = stopAmount?.value,
                amountUnit = orderData.limitAmountUnit,
                hint = orderOptionsHelper.getTitleResId(orderData.limitType, orderData.side),
                error = when {
                    hasTriedCommit -> orderOptionsHelper.amountRequiredError(
                        stopAmount,
                        orderData.limitType.hasStopPrice(),
                    )
                    else -> null
                },
            )
        } else {
            null
        }
    }

    /**
     * Mirrors buildStopField for the limit price, using a fixed hint instead of a type-specific
     * title.
     */
    private fun buildLimitField(hasTriedCommit: Boolean): OptionsItem.LimitInput? {
        val limitText = getLimitText()
        val limitAmount = parseAmount(limitText)
        return if (orderData.limitType.isPriceBased()) {
            OptionsItem.LimitInput(
                inputRaw = limitText,
                inputParsed = limitAmount?.value,
                amountUnit = orderData.limitAmountUnit,
                hint = ResourceIds.limitLabel,
                error = when {
                    hasTriedCommit -> orderOptionsHelper.amountRequiredError(
                        limitAmount,
                        orderData.limitType.isPriceBased(),
                    )
                    else -> null
                },
            )
        } else {
            null
        }
    }

    /**
     * Parsing uses the default locale's NumberFormat, so in a German locale "12,5" gives 12.5.
     * parse reads the longest leading number, so "12abc" gives 12. "" or "abc" throw
     * ParseException and give null. The value passes through Double before becoming a BigDecimal.
     */
    private fun parseAmount(input: String): Amount? =
        try {
            NumberFormat.getNumberInstance().parse(input)?.toDouble()?.toBigDecimal()
                ?.let { orderData.limitAmountUnit.toAmount(it) }
        } catch (e: ParseException) {
            null
        }

    /**
     * The estimated total row is shown only for limit types that use a limit or stop price.
     */
    private fun OrderChangeData.createTotalItem(): OptionsItem.DataItem? {
        return when {
            limitType.isPriceBased() || limitType.hasStopPrice() ->
                OptionsItem.DataItem(
                    key = ResourceIds.estimatedTotalLabel,
                    value = amountFormatter.formatOrPlaceholder(estimateTotal(), ValueContext.DEFAULT, amountUnit = limitAmountUnit),
                    groupPosition = GroupPosition.ONLY,
                )
            else -> null
        }
    }

    /**
     * STOP uses the stop text as the price; LIMIT and STOP_LIMIT use the limit text. When the text
     * does not parse, there is no total, and formatOrPlaceholder shows its placeholder.
     */
    private fun estimateTotal(): Amount? {
        val estimatedPrice = when (orderData.limitType) {
            LimitType.STOP_LIMIT, LimitType.LIMIT -> getLimitText()
            LimitType.STOP -> getStopText()
            else -> throw IllegalStateException("Unsupported limit type")
        }.let(::parseAmount)

        return estimatedPrice?.let {
            initialFormState.totalFor(orderData.quantity, estimatedPrice)
        }
    }

    /**
     * Sends the modified copy of the order data, not the field orderData, so onOrderPrepared
     * passes on the changed prices and validity.
     */
    private fun prepareAndSubscribe(orderData: OrderChangeData) {
        val disposable = prepareOrderUseCase
            .prepareChange(orderData)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                { preparedOrder -> onOrderPrepared(orderData, preparedOrder) },
                { error -> handleError(error) },
            )
        addDisposable(disposable)
    }

    /**
     * Clears loading but keeps hasTriedCommit true, so validation errors stay visible if the user
     * comes back to the form.
     */
    private fun onOrderPrepared(orderData: OrderChangeData, preparedOrder: PreparedOrder) {
        state.value = createState(loading = false, hasTriedCommit = true, error = null)

        val optionDataWithPrepared = orderData.copy(
            preparedOrder = preparedOrder,
        )

        // The warning flag is true only when the prepared order carries a non-blank warning text.
        events.value = app.changeorder.Effect.Continue(
            orderData = optionDataWithPrepared,
            showMissingExperienceWarning = preparedOrder.order.missingExperienceWarning?.isNotBlank() == true,
        )
    }

    /**
     * Every error is tracked. An ApiException is shown inline as the form's error item, and any
     * other error goes out as a notification effect.
     */
    private fun handleError(throwable: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))
        state.value = createState(loading = false, hasTriedCommit = true, error = throwable.takeIf { it is ApiException })
        if (throwable !is ApiException) {
            events.value = app.changeorder.Effect.ErrorNotification(throwable)
        }
    }

    /**
     * Errors are tracked by ErrorForwarder and then ignored by the empty error handler, so the
     * message simply stays null.
     */
    private fun observeMessage() {
        val disposable = getMessageUseCase.getMessagesByType(ContentfulMessage.Type.CHANGE_ORDER_INFO)
            .doOnError(ErrorForwarder(TrackingDispatcher))
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({
                message = it
                // Patches only the link item rather than rebuilding, so the current loading flag
                // and field errors survive a late message.
                updateState {
                    copy(
                        items = items.map { item ->
                            if (item is OptionsItem.LinkItem) item.copy(contentfulMessage = it) else item
                        },
                    )
                }
            }, {})
        addDisposable(disposable)
    }

    private inline fun updateState(block: OptionsState.() -> OptionsState) {
        state.update(block)
    }

    /**
     * Resets hasTriedCommit and drops any error item, so editing a field clears earlier errors and
     * API failures.
     */
    private fun     refreshState() {
        state.value = createState(loading = false, hasTriedCommit = false, error = null)
    }

    private fun currentValidity(): Validity = validityOverride ?: orderData.orderBookEntry.summary.validity

    /**
     * For example, an order with limit price 12.5 and no typed text yields that price formatted
     * for ORDER_LIMIT. A missing price yields "".
     */
    private fun getLimitText(): String =
        limitText
            ?: orderData.orderBookEntry.summary.limit.price
                ?.value
                ?.formatNumber(valueContext = ValueContext.ORDER_LIMIT)
            ?: ""

    private fun getStopText(): String =
        stopText
            ?: orderData.orderBookEntry.summary.limit.stop
                ?.value
                ?.formatNumber(valueContext = ValueContext.ORDER_LIMIT)
            ?: ""

    /**
     * Checks the original validity, not the override, so the picker stays available only for
     * orders that had an expiry date.
     */
    private fun hasExpiryDate(): Boolean =
        orderData.orderBookEntry.summary.validity.expiryDate != null

    /**
     * Compares parsed amounts with isSameAmount rather than raw texts. Any one differing validity,
     * limit or stop counts as a change.
     */
    private fun hasChanges(): Boolean =
        currentValidity() != orderData.orderBookEntry.summary.validity ||
            !isSameAmount(parseAmount(getLimitText()), orderData.orderBookEntry.summary.limit.price) ||
            !isSameAmount(parseAmount(getStopText()), orderData.orderBookEntry.summary.limit.stop)

    /**
     * first() would throw without a LimitItem, but buildFormItems always adds one.
     */
    private fun OptionsState.findFormItem(): OptionsItem.LimitItem = items.filterIsInstance<OptionsItem.LimitItem>().first()

    /**
     * Sends stream errors to tracking as an ErrorEvent with no first argument.
     */
    private class ErrorForwarder(val dispatcher: TrackingDispatcher.Companion) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            dispatcher.track(TrackingDispatcher.ErrorEvent(null, t))
        }
    }

    /**
     * Placed after all property initializers, so state and message already exist if the
     * subscription emits immediately.
     */
    init {
        observeMessage()
    }
}
