/*
 * Pulls display data from order book entries and their trade items.
 */
package app.broker.mapping

import app.resource.ResourceIds
import app.text3.Text
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntryTradeItem
import com.solvevia.banking.api.broker.model.shared.Side
import org.threeten.bp.ZonedDateTime as n_2

/**
 * Returns the first non-null executionAt in list order, and null for a null list, an empty list or
 * one with no execution times.
 */
fun List<OrderBookEntryTradeItem>?.findExecutionTime(): n_2? = this?.firstNotNullOfOrNull { it.executionAt }

/**
 * Any side other than BUY falls to the sell text.
 */
fun OrderBookEntry.describeOrder(): Text {
    return Text.Res(
        if (summary.side == Side.BUY) ResourceIds.orderDescriptionBuy else ResourceIds.orderDescriptionSell,
        instrument.name.short
    )
}
