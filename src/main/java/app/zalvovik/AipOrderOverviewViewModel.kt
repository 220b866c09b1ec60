/*
 * Builds the rows of an automated-investment order overview from one AipOrderDataModel and submits
 * that order as a new or changed order. The items getter joins header, notification, fee,
 * execution and regulatory-document rows in that fixed order, rebuilding them on each read.
 * submitOrder sets a loading state, calls the order processor and moves the result to the
 * main-thread scheduler. Success becomes a Success event and failure goes through showError. While
 * loading is set in the StateFlow, onConfirmClick emits Cancel instead of Back and
 * onExAnteDocumentClick does nothing.
 */
package app.zalvovik

import lanrolix.AipOrderButtonItemModel
import lanrolix.AipOrderDataItemModel
import lanrolix.AipOrderDisclaimerItemModel
import lanrolix.AipOrderDocumentItemModel
import lanrolix.AipOrderEvent
import lanrolix.AipOrderHeaderTitleItemModel
import lanrolix.AipOrderItem
import lanrolix.AipOrderNotificationItemModel
import lanrolix.AipOrderOverviewState
import lanrolix.AipOrderSectionTitleItemModel
import lanrolix.OrderOverviewAction.OnLinkClick
import lanrolix.OrderOverviewAction.OnOptionClick
import app.base.DisposableViewModel
import app.banking.support.asLiveData
import app.banking.support.formatLongDate
import app.banking.support.formatNumericDate
import app.broker.format.AmountFormatter
import app.broker.mapping.getExecutionPeriodText
import app.broker.mapping.toDocumentLinks
import app.broker.orders.AipOrderProcessor
import app.broker.orders.PlaceOrderUseCase.OrderAction
import app.log.TrackingDispatcher
import app.zentevan.effect.OrderErrorMapper
import app.resource.R
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import app.text3.ofValue
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import number.format.ValueContext
import java.math.BigDecimal
import ui.listitem.GroupPosition

internal class AipOrderOverviewViewModel(
    private val orderData: AipOrderDataModel,
    private val instructOrderErrorHelper: OrderErrorMapper,
    private val amountFormatter: AmountFormatter,
    private val instructOrderUseCase: AipOrderProcessor,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /**
     * Every update replaces the whole state with a new AipOrderOverviewState, so any field other
     * than loading takes its constructor default.
     */
    private val state = MutableStateFlow(AipOrderOverviewState())
    val uiState = state.asStateFlow()

    /**
     * One-shot events for the screen. Results from submitOrder reach setValue only after
     * observeOn(mainThreadScheduler).
     */
    private val eventChannel = SingleLiveEvent<AipOrderEvent>()
    val events = eventChannel.asLiveData()

    /**
     * This is a getter, not a cached list, so each access formats all amounts and dates again. The
     * order of the concatenation is the order in which the rows are shown.
     */
    val items: List<AipOrderItem>
        get() = with(orderData) {
            buildNameItems() + buildNotificationItems() + buildFeeItems() +
                    buildExecutionItems() + buildRegulatoryDocumentItems()
        }

    /**
     * A changed order gets a fixed message. A new order fills in the formatted amount (or the
     * placeholder when the formatter returns null), the compact period text and the order name.
     */
    private fun emitSummary() {
        eventChannel.setValue(
            AipOrderEvent.Success(
                if (orderData.changeOrder) Text.Res(R.string.message_successful_aip_change_order)
                else Text.Res(
                    R.string.message_successful_instruct_order,
                    (amountFormatter.format(orderData.getAmount(), ValueContext.DEFAULT) ?: AmountFormatter.placeholder()),
                    orderData.getExecutionPeriod().getExecutionPeriodText(compact = true),
                    orderData.name
                )
            )
        )
    }

    private fun isLoading(): Boolean = state.value.loading

    private fun buildRegulatoryDocumentItems() = listOfNotNull(
        orderData.regulatoryDocuments.toDocumentLinks()
            ?.let { AipOrderDocumentItemModel(it) },
        AipOrderDisclaimerItemModel(
            text = Text.Res(R.string.labelDisclaimerInvestmentDecision),
            action = OnLinkClick(
                url = Text.Res(R.string.labelProductInformationSheets),
                sso = true
            )
        ).takeIf { orderData.regulatoryDocuments.isNotEmpty() },
        AipOrderDisclaimerItemModel(
            text = Text.Res(R.string.labelDisclaimerPriceData),
            action = OnLinkClick(
                url = Text.Res(R.string.labelDisclaimerDataPricesShort),
                sso = false
            )
        ),
        AipOrderButtonItemModel(
            if (orderData.changeOrder) R.string.actionChangeAutomatedInvestmentsOrder
            else R.string.actionInstructAutomatedInvestmentsOrder
        )
    )

    /**
     * Makes one row per notification, keeping their order. An empty notification list adds no
     * rows.
     */
    private fun buildNotificationItems(): List<AipOrderItem> {
        return orderData.getOrder().notification.map { AipOrderNotificationItemModel(it) }
    }

    /**
     * All three rows show a chevron and send OnOptionClick. The period and day rows form one
     * FIRST/LAST group, and the execution-date row stands alone as ONLY.
     */
    private fun buildExecutionItems(): List<AipOrderItem> {
        val sectionTitle = AipOrderDataItemModel(
            key = R.string.titleExecutionOf,
            value = orderData.getExecutionPeriod().getExecutionPeriodText(),
            showChevron = true,
            action = OnOptionClick,
            groupPosition = GroupPosition.FIRST
        )
        val dayOfMonth = AipOrderDataItemModel(
            key = R.string.titleExecutionOnDay,
            value = Text.Res(R.string.value_day_of_month, orderData.getDayOfMonth().toString()),
            showChevron = true,
            action = OnOptionClick,
            groupPosition = GroupPosition.LAST
        )
        // A changed order shows nextExecutionDate, and requireNotNull throws
        // IllegalArgumentException if it is null. A new order shows startDate. The info text
        // always uses getStartDate().
        val execution = AipOrderDataItemModel(
            key = if (orderData.changeOrder) R.string.titleFirstExecutionDate else R.string.titleExecutionStartedOn,
            value = if (orderData.changeOrder) {
                ofValue(requireNotNull(orderData.getOrder().nextExecutionDate).formatLongDate())
            } else {
                ofValue(orderData.getOrder().startDate.formatLongDate())
            },
            info = Text.Res(
                R.string.announcement_order_execution_plan,
                (amountFormatter.format(orderData.getAmount(), ValueContext.DEFAULT) ?: AmountFormatter.placeholder()),
                orderData.getExecutionPeriod().getExecutionPeriodText(compact = true),
                orderData.getStartDate().formatNumericDate()
            ),
            showChevron = true,
            action = OnOptionClick,
            groupPosition = GroupPosition.ONLY
        )
        return listOf(sectionTitle, dayOfMonth, execution)
    }

    /**
     * Produces the ISIN row, a section header and four cost rows grouped FIRST, MIDDLE, MIDDLE,
     * LAST. When format returns null, the placeholder text takes its place. Brokerage is formatted
     * with an explicit EUR currency unit through formatOrPlaceholder.
     */
    private fun buildFeeItems(): List<AipOrderItem> {
        return listOf(
            AipOrderDataItemModel(
                key = R.string.titleIsin,
                value = ofValue(orderData.isin)
            ),
            AipOrderSectionTitleItemModel(text = R.string.headerMaximumSpending),
            AipOrderDataItemModel(
                key = R.string.totalCostsForOrderWithCurrency,
                value = (amountFormatter.format(orderData.getAmount(), ValueContext.DEFAULT) ?: AmountFormatter.placeholder()),
                groupPosition = GroupPosition.FIRST
            ),
            AipOrderDataItemModel(
                key = R.string.labelEntryFeeOneTimeCost,
                value = (amountFormatter.format(orderData.getExAnteFees().additionalCosts, ValueContext.DEFAULT) ?: AmountFormatter.placeholder()),
                info = buildExtraFeeAmount(),
                groupPosition = GroupPosition.MIDDLE
            ),
            AipOrderDataItemModel(
                key = R.string.titleOngoingCosts,
                value = (amountFormatter.format(orderData.getExAnteFees().expectedTotalCosts, ValueContext.DEFAULT) ?: AmountFormatter.placeholder()),
                groupPosition = GroupPosition.MIDDLE
            ),
            AipOrderDataItemModel(
                key = R.string.titleBrokeragePerOrder,
                value = amountFormatter.formatOrPlaceholder(
                    orderData.getExAnteFees().fee,
                    ValueContext.DEFAULT,
                    amountUnit = AmountUnit(Units.CURRENCY, CurrencyCode.EUR)
                ),
                groupPosition = GroupPosition.LAST
            )
        )
    }

    private fun buildNameItems() = listOf(
        AipOrderHeaderTitleItemModel(orderData.name)
    )

    /**
     * Returns null, so the entry-fee row has no info, unless the inducements are strictly above
     * zero. Otherwise the inducements and the additional costs are added into one EUR amount. For
     * example, inducements of 1.50 and additional costs of 2.00 give a formatted 3.50 EUR.
     */
    private fun buildExtraFeeAmount() = orderData.getExAnteFees().issuerMarketingInducements
        .takeIf { it.value > BigDecimal.ZERO }
        ?.let {
            amountFormatter.format(
                Amount(
                    it.value.add(orderData.getExAnteFees().additionalCosts.value),
                    Units.CURRENCY,
                    CurrencyCode.EUR
                ),
                ValueContext.DEFAULT
            )
        }

    /**
     * Every failure is enqueued for tracking before it is mapped. The terminate-options string
     * resource is passed to the mapper along with the error.
     */
    private fun showError(error: Throwable) {
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, error))

        val errorEffect = instructOrderErrorHelper.toErrorEffect(error, R.string.order_error_text_terminate_options_change)
        // The loading state is only reset when the error does not close the screen
        if (errorEffect?.closeScreen != true) {
            state.update { AipOrderOverviewState(loading = false) }
        }
        // An Error event is sent only when the mapper returns an effect. When it returns null, the
        // screen only sees loading cleared.
        errorEffect?.also { eventChannel.setValue(AipOrderEvent.Error(it)) }
    }

    /**
     * While a submission is in flight this emits Cancel with the terminate-options message;
     * otherwise it emits Back.
     */
    fun onConfirmClick() {
        eventChannel.setValue(
            if (isLoading()) AipOrderEvent.Cancel(errorMessage = Text.Res(R.string.order_error_text_terminate_options_change))
            else AipOrderEvent.Back
        )
    }

    /**
     * Ignored while loading, so the ex-ante document cannot be opened during submission.
     */
    fun onExAnteDocumentClick() {
        if (!state.value.loading) eventChannel.setValue(AipOrderEvent.OpenExAnte(orderData.getExAnteDocumentUri()))
    }

    fun submitOrder() {
        // Loading is set before the call, and only showError clears it. A successful submission
        // leaves loading true.
        state.update { AipOrderOverviewState(loading = true) }
        // Uses the account id and order id from orderData, with Change or Create chosen by
        // changeOrder. The subscription is passed to addDisposable.
        instructOrderUseCase.executeOrderAction(
            orderData.accountId,
            orderData.getOrder().id,
            if (orderData.changeOrder) OrderAction.Change else OrderAction.Create
        )
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({ emitSummary() }, ::showError)
            .also { addDisposable(it) }
    }
}
