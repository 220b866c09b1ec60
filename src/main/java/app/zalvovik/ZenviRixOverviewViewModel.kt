package app.zalvovik

import lanrolix.ZenviRixButtonItemModel
import lanrolix.ZenviRixDataItemModel
import lanrolix.ZenviRixDisclaimerItemModel
import lanrolix.ZenviRixDocumentItemModel
import lanrolix.ZenviRixEvent
import lanrolix.ZenviRixHeaderTitleItemModel
import lanrolix.ZenviRixItem
import lanrolix.ZenviRixNotificationItemModel
import lanrolix.ZenviRixOverviewState
import lanrolix.ZenviRixSectionTitleItemModel
import lanrolix.OrderOverviewAction.OnLinkClick
import lanrolix.OrderOverviewAction.OnOptionClick
import app.base.DisposableViewModel
import app.banking.support.asLiveData
import app.banking.support.formatLongDate
import app.banking.support.formatNumericDate
import app.broker.format.AmountFormatter
import app.broker.mapping.getExecutionPeriodText
import app.broker.mapping.toDocumentLinks
import app.broker.orders.ZenviRixProcessor
import app.broker.orders.PlaceOrderUseCase.OrderAction
import app.log.TrackingDispatcher
import app.zentevan.effect.OrderErrorMapper
import app.resource.R
import app.scheduling.SingleLiveEvent
import app.text3.Text
import app.text3.ofValue
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.broker.data.model.ZenviRixDataModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import number.format.ValueContext
import java.math.BigDecimal
import ui.listitem.GroupPosition

class ZenviRixOverviewViewModel(
    private val orderData: ZenviRixDataModel,
    private val instructOrderErrorHelper: OrderErrorMapper,
    private val amountFormatter: AmountFormatter,
    private val instructOrderUseCase: ZenviRixProcessor
) : DisposableViewModel() {

    private val state = MutableStateFlow(ZenviRixOverviewState())
    val uiState = state.asStateFlow()

    private val eventChannel = SingleLiveEvent<ZenviRixEvent>()
    val events = eventChannel.asLiveData()

    /**
     * Rebuilt on every read, in a fixed order: header, notifications, ISIN and fees, execution
     * plan, then documents, disclaimers and button.
     */
    val items: List<ZenviRixItem>
        get() = with(orderData) {
            buildNameItems() + buildNotificationItems() + buildFeeItems() +
                    buildExecutionItems() + buildRegulatoryDocumentItems()
        }

    /**
     * A change order gets a fixed message. A new order's message takes amount, execution period
     * and name, in that order.
     */
    private fun emitSummary() {
        eventChannel.setValue(
            ZenviRixEvent.Success(
                if (orderData.changeOrder) Text.Res(R.string.message_successful_aip_change_order)
                else Text.Res(
                    R.string.message_successful_instruct_order,
                    amountFormatter.format(orderData.amount, ValueContext.DEFAULT),
                    orderData.executionPeriod.getExecutionPeriodText(withExecution = true),
                    orderData.name
                )
            )
        )
    }

    private fun isLoading(): Boolean = state.value.isLoading

    private fun buildRegulatoryDocumentItems() = listOfNotNull(
        orderData.regulatoryDocuments.toDocumentLinks()
            ?.let { ZenviRixDocumentItemModel(it) },
        ZenviRixDisclaimerItemModel(
            text = Text.Res(R.string.labelDisclaimerInvestmentDecision),
            action = OnLinkClick(
                documentName = Text.Res(R.string.labelProductInformationSheets),
                isProductInformationSheet = true
            )
        ).takeIf { orderData.regulatoryDocuments.isNotEmpty() },
        ZenviRixDisclaimerItemModel(
            text = Text.Res(R.string.labelDisclaimerPriceData),
            action = OnLinkClick(
                documentName = Text.Res(R.string.labelDisclaimerDataPricesShort),
                isProductInformationSheet = false
            )
        ),
        ZenviRixButtonItemModel(
            if (orderData.changeOrder) R.string.actionChangeAutomatedInvestmentsOrder
            else R.string.actionInstructAutomatedInvestmentsOrder
        )
    )

    private fun buildNotificationItems(): List<ZenviRixItem> {
        return orderData.order.notification.map { ZenviRixNotificationItemModel(it) }
    }

    /**
     * Execution period and day of month form one FIRST/LAST group. The execution date row stands
     * alone as ONLY.
     */
    private fun buildExecutionItems(): List<ZenviRixItem> {
        val sectionTitle = ZenviRixDataItemModel(
            title = R.string.titleExecutionOf,
            description = orderData.executionPeriod.getExecutionPeriodText(),
            isClickable = true,
            showChevron = true,
            action = OnOptionClick,
            groupPosition = GroupPosition.FIRST
        )
        val dayOfMonth = ZenviRixDataItemModel(
            title = R.string.titleExecutionOnDay,
            description = Text.Res(R.string.value_day_of_month, orderData.dayOfMonth.toString()),
            isClickable = true,
            showChevron = true,
            action = OnOptionClick,
            groupPosition = GroupPosition.LAST
        )
        val execution = ZenviRixDataItemModel(
            title = if (orderData.changeOrder) R.string.titleFirstExecutionDate else R.string.titleExecutionStartedOn,
            description = if (orderData.changeOrder) {
                // Change orders need nextExecutionDate. requireNotNull throws
                // IllegalArgumentException when it is null.
                ofValue(formatLongDate(requireNotNull(orderData.order.nextExecutionDate)))
            } else {
                ofValue(formatLongDate(orderData.order.startDate))
            },
            isClickable = true,
            announcementParameter = Text.Res(
                R.string.announcement_order_execution_plan,
                amountFormatter.format(orderData.amount, ValueContext.DEFAULT),
                orderData.executionPeriod.getExecutionPeriodText(withExecution = true),
                formatNumericDate(orderData.startDate)
            ),
            showChevron = true,
            action = OnOptionClick,
            groupPosition = GroupPosition.ONLY
        )
        return listOf(sectionTitle, dayOfMonth, execution)
    }

    /**
     * Total cost, entry fee, ongoing costs and brokerage form one FIRST…LAST group below the
     * section title. The ISIN row sits above it, outside the group.
     */
    private fun buildFeeItems(): List<ZenviRixItem> {
        return listOf(
            ZenviRixDataItemModel(
                title = R.string.titleIsin,
                description = ofValue(orderData.isin)
            ),
            ZenviRixSectionTitleItemModel(title = R.string.headerMaximumSpending),
            ZenviRixDataItemModel(
                title = R.string.totalCostsForOrderWithCurrency,
                description = amountFormatter.format(orderData.amount, ValueContext.DEFAULT),
                isHighlighted = true,
                groupPosition = GroupPosition.FIRST
            ),
            ZenviRixDataItemModel(
                title = R.string.labelEntryFeeOneTimeCost,
                description = amountFormatter.format(orderData.exAnteFees.entryFee, ValueContext.DEFAULT),
                additionalDescription = buildExtraFeeAmount(),
                isHighlighted = true,
                groupPosition = GroupPosition.MIDDLE
            ),
            ZenviRixDataItemModel(
                title = R.string.titleOngoingCosts,
                description = amountFormatter.format(orderData.exAnteFees.ongoingFee, ValueContext.DEFAULT),
                isHighlighted = true,
                groupPosition = GroupPosition.MIDDLE,
                isHint = true
            ),
            ZenviRixDataItemModel(
                title = R.string.titleBrokeragePerOrder,
                description = amountFormatter.formatOrPlaceholder(
                    orderData.exAnteFees.transactionFee,
                    ValueContext.DEFAULT,
                    amountUnit = AmountUnit(Units.CURRENCY, CurrencyCode.EUR)
                ),
                groupPosition = GroupPosition.LAST
            )
        )
    }

    private fun buildNameItems() = listOf(
        ZenviRixHeaderTitleItemModel(orderData.name)
    )

    /**
     * Returns null when additionalFee is zero or negative, so no additional description is shown.
     * Otherwise it gives the entry fee plus the additional fee in EUR, e.g. 1.50 + 0.50 = 2.00.
     */
    private fun buildExtraFeeAmount() = orderData.exAnteFees.additionalFee
        .takeIf { it.value > BigDecimal.ZERO }
        ?.let {
            amountFormatter.format(
                Amount(
                    it.value.add(orderData.exAnteFees.entryFee.value),
                    Units.CURRENCY,
                    CurrencyCode.EUR
                ),
                ValueContext.DEFAULT
            )
        }

    private fun showError(error: Throwable) {
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, error))

        // A null effect still resets loading but emits no error event.
        val errorEffect = instructOrderErrorHelper.toErrorEffect(error, R.string.order_error_text_terminate_options_change)
        // The loading state is only reset when the error does not close the screen
        if (errorEffect?.closeScreen != true) {
            // Replaces the whole state, so every other field returns to its default.
            state.update { ZenviRixOverviewState(isLoading = false) }
        }
        errorEffect?.also { eventChannel.setValue(ZenviRixEvent.Error(it)) }
    }

    /**
     * While a submit is in flight, confirming emits Cancel with the termination text instead of
     * Back.
     */
    fun onConfirmClick() {
        eventChannel.setValue(
            if (isLoading()) ZenviRixEvent.Cancel(errorMessage = Text.Res(R.string.order_error_text_terminate_options_change))
            else ZenviRixEvent.Back
        )
    }

    /**
     * Ignored while a submit is in flight.
     */
    fun onExAnteDocumentClick() {
        if (!state.value.isLoading) eventChannel.setValue(ZenviRixEvent.OpenExAnte(orderData.exAnteDocumentUri))
    }

    fun submitOrder() {
        // Loading is set before the request starts, so onConfirmClick and onExAnteDocumentClick
        // already see it. Success emits the summary and leaves loading set.
        state.update { ZenviRixOverviewState(isLoading = true) }
        // The subscription is registered via addDisposable. Errors go to showError, which tracks
        // them and maps them to an event.
        instructOrderUseCase.executeOrderAction(
            orderData.accountId,
            orderData.order.id,
            if (orderData.changeOrder) OrderAction.Change else OrderAction.Create
        )
            .subscribe({ emitSummary() }, ::showError)
            .also { addDisposable(it) }
    }
}
