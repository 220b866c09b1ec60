/*
 * Turns order-book entries into a sectioned list. Each entry gets a group header, headers are
 * ordered by listPosition, and entries within a section are ordered newest first. Each section
 * emits its header followed by its entries as built by ItemListBuilder. Open orders take position
 * 0 and entries dated today position 1, while older days get positions that fall as the date
 * grows.
 */
package app.orderbook

import app.banking.support.formatLocalDate
import app.banking.support.isToday
import app.broker.format.AmountFormatter
import app.broker.mapping.ClosureState
import app.broker.mapping.describeLimitWithAmount
import app.broker.mapping.findExecutionTime
import app.broker.mapping.getStatusResId
import app.broker.mapping.getStatusTone
import app.broker.mapping.toClosureState
import app.orderbook.items.OrderBookGroupModel
import app.orderbook.items.OrderBookItemModel
import app.text3.Text
import app.text3.ofResource
import app.text3.ofValue
import app.text3.orEmpty
import app.resource.ResourceIds
import chip.ChipType
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import com.solvevia.banking.api.broker.model.shared.Side
import kotlin.comparisons.compareValues
import ui.listitem.ItemListBuilder
import adapter.ListItem
import number.format.ValueContext
import org.threeten.bp.ZonedDateTime as n_2

internal class OrderBookListMapper(private val amountFormatter: AmountFormatter) {

    fun buildSections(list: List<OrderBookEntry>): List<ListItem> {
        // Entries share a section only when their group models are equal keys, so each kind of
        // header must be built the same way every time.
        val sectioned = list.groupBy { computeSection(it) }
        val sortedSections = sectioned.toSortedMap(GroupKeyComparator())
        return sortedSections.flatMap { (section, sectionEntries) ->
            val entryItems = sectionEntries
                .sortedWith { a, b ->
                    compareValues(
                        b.executionOrCreationDate(section.listPosition == 0L),
                        a.executionOrCreationDate(section.listPosition == 0L),
                    )
                }
                .map { toEntryItem(it) }
            listOf(section) + ItemListBuilder.build(entryItems)
        }
    }

    private class GroupKeyComparator : java.util.Comparator<OrderBookGroupModel> {
        override fun compare(a: OrderBookGroupModel, b: OrderBookGroupModel): Int =
            compareValues(a.listPosition, b.listPosition)
    }

    private fun computeSection(entry: OrderBookEntry): OrderBookGroupModel {
        val date = entry.executionOrCreationDate(openOrdersOnly = false)
        return when {
            // Open status is checked first, so an open order is never placed under a date section
            // however old it is.
            entry.summary.status.toClosureState() == ClosureState.NOT_CLOSED -> {
                OrderBookGroupModel(
                    title = Text.Res(ResourceIds.order_book_group_open_orders),
                    listPosition = 0L,
                )
            }
            date.isToday() -> {
                OrderBookGroupModel(
                    title = Text.Res(ResourceIds.order_book_group_today),
                    listPosition = 1L,
                )
            }
            else -> {
                OrderBookGroupModel(
                    title = ofValue(date.formatLocalDate()),
                    listPosition = Long.MAX_VALUE - date.toLocalDate().toEpochDay()
                )
            }
        }
    }

    private fun OrderBookEntry.executionOrCreationDate(
        openOrdersOnly: Boolean
    ): n_2 {
        if (openOrdersOnly) return summary.createdAt

        // An entry without an execution time from its trade items is dated by its creation time.
        return tradeItems.findExecutionTime() ?: summary.createdAt
    }

    private fun toEntryItem(entry: OrderBookEntry): OrderBookItemModel {
        val chipType = entry.summary.status.getStatusTone()
        val side = entry.summary.side.toBadgeText()
        // Only orders whose status tone is WARNING show limit details. The side text and limit
        // text are joined by a separator, and a null limit text leaves just the side.
        val badgeText = if (chipType == ChipType.WARNING) {
            val limitText = entry.summary.limit.describeLimitWithAmount(entry.summary.side, amountFormatter)
            if (limitText != null) side.concat(ofValue("\u30fb")).concat(limitText) else side
        } else {
            side
        }
        return OrderBookItemModel(
            orderBookEntry = entry,
            title = entry.instrument.name.short,
            details = badgeText,
            amount = amountFormatter.format(entry.summary.originalQuantity, ValueContext.DEFAULT).orEmpty(),
            status = entry.summary.status.getStatusResId(),
            statusChipType = chipType,
        )
    }

    private fun Side.toBadgeText(): Text = when (this) {
        Side.BUY -> ofResource(ResourceIds.order_side_buy)
        Side.SELL -> ofResource(ResourceIds.order_side_sell)
    }

    companion object
}
