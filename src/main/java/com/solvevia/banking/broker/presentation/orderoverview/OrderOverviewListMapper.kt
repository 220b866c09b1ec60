package com.solvevia.banking.broker.presentation.orderoverview

import app.banking.support.formatNumericDate
import app.broker.format.AmountFormatter
import app.broker.mapping.describeLimitOrMarket
import app.broker.mapping.formatQuantity
import app.broker.mapping.getValidityResId
import app.resource.R
import app.text3.Text
import app.text3.ofValue
import app.text3.orEmpty
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.broker.data.model.OrderData
import number.format.ValueContext
import orderoverview.items.OrderOverviewButtonItem
import orderoverview.items.OrderOverviewDividerItem
import orderoverview.items.OrderOverviewFooterItem
import orderoverview.items.OrderOverviewHeaderItem
import orderoverview.items.OrderOverviewKeyValueItem
import orderoverview.items.OrderOverviewNavigationItem
import orderoverview.items.OrderOverviewNotificationItem
import orderoverview.items.OrderOverviewSpacerItem
import ui.grouping.asGroupList
import ui.listitem.ListItem
import ui.state.ControlState

/**
 * Builds the rows of the order overview from the validated order: the instrument, the broker's
 * notes on the order, the order's terms, its costs before execution, and the button that instructs
 * it. While the order is being instructed, the button shows loading.
 */
class OrderOverviewListMapper(private val amountFormatter: AmountFormatter) {

    /** The quantity of the order, as the success message names it. */
    fun buildSubtitle(orderData: OrderData): Text = formatQuantity(orderData.amount, amountFormatter)

    fun buildItems(orderData: OrderData, orderProcessing: Boolean): List<ListItem> =
        listOf<ListItem>(OrderOverviewHeaderItem(orderData.instrument.name.short.ofValue())) +
            orderData.order.notification.mapIndexed { index, text -> OrderOverviewNotificationItem(index, text) } +
            termItems(orderData) +
            OrderOverviewNavigationItem(R.string.brk_overview_change, Text.empty(), OrderOverviewAction.ShowInfoAction) +
            OrderOverviewSpacerItem +
            costItems(orderData) +
            OrderOverviewNavigationItem(R.string.brk_overview_cost_info, Text.empty(), OrderOverviewAction.CloseAction) +
            OrderOverviewDividerItem +
            OrderOverviewButtonItem(
                if (orderData.isChangeOrderContext()) R.string.brk_overview_submit_change else R.string.brk_overview_submit,
                OrderOverviewAction.RefreshAction,
                if (orderProcessing) ControlState.LOADING else ControlState.ENABLED,
            ) +
            OrderOverviewFooterItem

    private fun termItems(orderData: OrderData) = listOf(
        OrderOverviewKeyValueItem(R.string.brk_overview_isin, orderData.instrument.identifiers.isin.ofValue()),
        OrderOverviewKeyValueItem(R.string.brk_overview_market, orderData.selectedMarketLabel),
        OrderOverviewKeyValueItem(R.string.brk_overview_limit, orderData.limit.describeLimitOrMarket(orderData.side)),
        OrderOverviewKeyValueItem(R.string.brk_overview_validity, describe(orderData.validity)),
        OrderOverviewKeyValueItem(R.string.brk_overview_quantity, buildSubtitle(orderData)),
    ).asGroupList()

    /** The costs the broker states before the order is placed; the expected total only when it states one. */
    private fun costItems(orderData: OrderData) = with(orderData.exAnteFees) {
        listOfNotNull(
            OrderOverviewKeyValueItem(R.string.brk_overview_fee, format(fee)),
            OrderOverviewKeyValueItem(R.string.brk_overview_additional_costs, format(additionalCosts)),
            OrderOverviewKeyValueItem(R.string.brk_overview_inducements, format(issuerMarketingInducements)),
            expectedTotalCosts?.let { OrderOverviewKeyValueItem(R.string.brk_overview_total_costs, format(it)) },
        ).asGroupList()
    }

    private fun format(amount: Amount): Text = amountFormatter.format(amount, ValueContext.DEFAULT).orEmpty()

    /** The validity's name, followed by its date for the validities that end on one. */
    private fun describe(validity: Validity): Text {
        val type = Text.Res(getValidityResId(validity.validityType))
        return validity.expiryDate?.let { type.appendString(" " + it.formatNumericDate()) } ?: type
    }
}
