/*
 * Backs the order options screen. It keeps the user's pending limit type, validity and raw limit
 * and stop strings on top of the incoming order data, and rebuilds the whole view state from them.
 * Each input handler stores its value and calls refresh, which rebuilds the state without errors
 * and posts it only if it changed. The getters fall back from the user's choice to the order's own
 * value, so untouched fields show what the order already holds. onApply rebuilds the state with
 * errors enabled, then either emits Apply with a copied order or posts the error state and error
 * events.
 */
package orderoptions

import androidx.lifecycle.MutableLiveData
import app.base.DisposableViewModel
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.broker.data.model.OrderCreationData
import app.scheduling.SingleLiveEvent
import app.broker.mapping.describeLimitType
import app.broker.mapping.getLimitTypeResId
import app.broker.mapping.hasStopPrice
import app.broker.mapping.isPriceBased
import app.broker.mapping.toValidityDescription
import app.order.options.OrderOptionsAction
import app.order.options.OrderOptionsAction.Apply
import app.order.options.OrderOptionsAction.LimitInputError
import app.order.options.OrderOptionsAction.StopInputError
import app.order.options.OrderOptionsAction.ToLimitTypeSelection
import app.order.options.OrderOptionsAction.ToValiditySelection
import app.order.options.OrderOptionsLimitInput
import app.order.options.OrderOptionsViewState
import sharedui.R
import support.asLiveData
import app.banking.support.toAmount

class OrderOptionsViewModel(
    private val orderData: OrderCreationData,
    private val orderOptionsHelper: OrderOptionsHelper
) : DisposableViewModel() {

    /**
     * The first state is built during construction from orderData, with applyPressed false so no
     * field errors are shown.
     */
    private val mutableState = MutableLiveData(buildState(applyPressed = false))
    val state = mutableState.asLiveData()
    /**
     * Actions such as navigation and input errors go through this stream, apart from the rebuilt
     * state.
     */
    private val mutableEvents = SingleLiveEvent<OrderOptionsAction>()
    internal val events = mutableEvents.asLiveData()
    /**
     * Both flags are computed once from orderData and do not follow later changes.
     */
    val limitTypeChangeable = orderData.isLimitTypeChangeable()
    val validityTypeChangeable = orderData.isValidityTypeChangeable()

    // =================================================
    //  State
    // =================================================

    private var selectedValidity: Validity? = null
    /**
     * A null here means the user has made no choice or typed nothing; the getters below then use
     * the order's values.
     */
    private var selectedLimitType: LimitType? = null
    private var limitInput: String? = null
    private var stopInput: String? = null

    /**
     * Both inputs are parsed up front. An unparsable string such as "abc" gives a null amount, so
     * its distance is null and, once apply is pressed, the missing-fields error appears. Input
     * blocks exist only for types that need them. The limit distance is left out for stop-based
     * types, and the stop block always shows its own distance.
     */
    private fun buildState(applyPressed: Boolean): OrderOptionsViewState {
        val limitValue = currentLimitInput
        val limit = parseAmount(limitValue)
        val stopValue = currentStopInput
        val stop = parseAmount(stopValue)
        // Must run before validity is read, so the state shows a validity the market allows for
        // the current type. It throws if the market does not offer that type.
        updateValidity()
        val validity = validity
        val limitType = limitType
        return OrderOptionsViewState(
            limitInput = if (!limitType.isPriceBased()) null else {
                OrderOptionsLimitInput(
                    hint = R.string.sharedui_order_creation_options_hint_limit,
                    rawInput = limitValue,
                    distance = if (limitType.hasStopPrice()) null else orderOptionsHelper.formatLimitPercentage(orderData.quote, limit),
                    error = if (applyPressed) orderOptionsHelper.amountRequiredError(limit, limitType.isPriceBased()) else null
                )
            }, stopInput = if (!limitType.hasStopPrice()) null else {
                OrderOptionsLimitInput(
                    hint = orderOptionsHelper.getTitleResId(limitType, orderData.side),
                    rawInput = stopValue,
                    distance = orderOptionsHelper.formatLimitPercentage(orderData.quote, stop),
                    error = if (applyPressed) orderOptionsHelper.amountRequiredError(stop, limitType.hasStopPrice()) else null
                )
            },
            orderExecutionInfo = orderOptionsHelper.createOrderOption(limit, stop, orderData.side, orderData.quote?.price?.value, limitType),
            validity = validity.toValidityDescription(),
            limitTypeTitle = createLimitTypeInfo(limitType),
            limitTypeDescription = limitType.getLimitTypeResId(orderData.side, orderData.isFundsIssuerMarketSelected())
        )
    }

    /**
     * Throws IllegalStateException if a required value does not parse; onApply calls this only
     * after the error check has passed.
     */
    private fun buildOrderCreationData(): OrderCreationData {
        val validity = validity
        val limitType = limitType
        return orderData.copy(
            limit = Limit(
                limitType = limitType,
                price = if (limitType.isPriceBased()) parseAmount(currentLimitInput)
                    ?: error("Limit value missing") else null,
                stop = if (limitType.hasStopPrice()) parseAmount(currentStopInput)
                    ?: error("Stop value missing") else null,
                null
            ),
            validity = validity
        )
    }

    // Typed input, falling back to the value already set on the order
    private val currentLimitInput
        get() = limitInput ?: orderData.limit.price?.value?.toString() ?: ""

    /**
     * The limit type the user selected, or else the order's own.
     */
    private val limitType
        get() = selectedLimitType ?: orderData.limit.limitType

    /**
     * Typed stop input, else the order's stop value as a string, else an empty string, which
     * parses to null.
     */
    private val currentStopInput
        get() = stopInput ?: orderData.limit.stop?.value?.toString() ?: ""

    private val validity
        get() = selectedValidity ?: orderData.validity

    /**
     * Does not change local state. It only sends the current limit type, with price and stop
     * cleared, to the type selection screen.
     */
    fun clearLimits() {
        val limitType = limitType
        mutableEvents.value = ToLimitTypeSelection(
            orderData.copy(
                limit = Limit(
                    limitType = limitType,
                    price = null,
                    stop = null,
                    null
                )
            )
        )
    }

    fun onStopInputChanged(rawStopInput: String) {
        stopInput = rawStopInput
        refresh()
    }

    fun onValidityChanged(validity: Validity) {
        selectedValidity = validity
        refresh()
    }

    /**
     * Corrects the validity first, so the selection screen opens with one the market accepts for
     * the current type.
     */
    fun onValidityEdit() {
        updateValidity()
        mutableEvents.value = ToValiditySelection(orderData.copy(validity = validity))
    }

    /**
     * An error exists only when a required amount is missing or not positive. Input blocks for
     * types that do not need them are null, so their errors count as absent.
     */
    fun onApply() {
        val buildState = buildState(applyPressed = true)
        if (buildState.limitInput?.error == null && buildState.stopInput?.error == null) {
            mutableEvents.value = Apply(buildOrderCreationData())
            return
        }
        // The state is posted only on failure, so the field errors become visible; on success the
        // state is left as it is.
        updateState(buildState)
        if (buildState.limitInput?.error != null) {
            mutableEvents.value = LimitInputError
        }
        // If both fields fail, both events are sent, the limit error first.
        if (buildState.stopInput?.error != null) {
            mutableEvents.value = StopInputError
        }
    }

    fun onLimitInputChanged(rawLimitInput: String) {
        limitInput = rawLimitInput
        refresh()
    }

    fun onLimitTypeChanged(newLimitType: LimitType) {
        // Any other limit type throws IllegalArgumentException.
        require(newLimitType in listOf(LimitType.MARKET, LimitType.LIMIT, LimitType.STOP, LimitType.STOP_LIMIT))
        selectedLimitType = newLimitType
        refresh()
    }

    /**
     * Uses toBigDecimalOrNull, so "", "1,5" or "abc" give null, while "12.50" gives an amount in
     * the order's limit unit.
     */
    private fun parseAmount(rawValue: String) = rawValue
        .toBigDecimalOrNull()?.let { orderData.limitAmountUnit.toAmount(it) }

    /**
     * Throws IllegalStateException when the type has no description for the order's side.
     */
    private fun createLimitTypeInfo(limitType: LimitType) =
        limitType.describeLimitType(orderData.side) ?: error("Unexpected limit type")

    /**
     * Finds the market option for the current type. If its validity types do not include the
     * current validity, the validity resets to GOOD_FOR_DAY with no second value. If no option
     * matches, or its validityTypes is null, it throws IllegalStateException; a validity that is
     * allowed leaves let returning Unit, which does not trigger the throw.
     */
    private fun updateValidity() {
        orderData.selectedMarket.options
            .find { it.limitType == limitType }
            ?.validityTypes?.let { validityTypes ->
            if (validity.validityType !in validityTypes) {
                selectedValidity = Validity(ValidityType.GOOD_FOR_DAY, null)
            }
        } ?: error("Limit type ${limitType.value} not supported by market ${orderData.selectedMarket.name} for instrument ${orderData.isin}")
    }

    /**
     * Used by every input handler; errors are never shown here, only from onApply.
     */
    private fun refresh() = updateState(buildState(applyPressed = false))

    private fun updateState(newState: OrderOptionsViewState) {
        // Skips the update when the new state equals the current one, so observers are not told
        // about identical states.
        if (mutableState.value != newState) mutableState.value = newState
    }
}
