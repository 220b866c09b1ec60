/*
 * Builds the lower part of an order book entry's detail screen as a flat list of row models.
 * mapDetails puts a fixed section title first, then instrument rows, then order detail rows.
 * Detail helpers that do not apply return null, and those rows are dropped before the list goes
 * through ItemListBuilder.build. The closure state of the entry's status decides which
 * status-and-date row appears and whether the validity row appears. The class holds no state, so
 * its methods can be called in any order.
 */
package app.orderbook3

import androidx.annotation.StringRes
import app.banking.support.formatDateTime
import app.banking.support.formatNumericDate
import app.broker.mapping.ClosureState
import app.broker.mapping.describeLimit
import app.broker.mapping.findExecutionTime
import app.broker.mapping.getStatusResId
import app.broker.mapping.toClosureState
import app.orderbook.details.OrderBookDetailsHorizontalItemModel
import app.orderbook.details.OrderBookDetailsSectionTitleModel
import app.orderbook.details.OrderBookDetailsVerticalDoubleItemModel
import app.orderbook.details.OrderBookDetailsVerticalItemModel
import app.resource.DrawableRes
import app.resource.ResourceIds
import app.text3.Text
import app.text3.ofValue
import app.text3.orEmpty
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntryStatus
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntrySummary
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.broker.model.shared.ValidityType
import ui.grouping.ItemListBuilder
import ui.list.ListItem
import ui.listitem.GroupPosition

    class DetailsSectionMapper
    {
        private fun resourceText(
            @StringRes stringRes: Int
        ): Text
        {
            // Produces the given string resource, a literal space and the fixed resource
            // orderbook3_row_6 as one Text, used as the key of the status row.
            return Text.Res(stringRes).concat(" ".ofValue()).concat(Text.Res(ResourceIds.orderbook3_row_6))
        }

        private fun statusDateText(
            entry: OrderBookEntry
        ): String?
        {
            // Branch order matters: the EXPIRED case must come before the general
            // CLOSED_AND_NOT_EXECUTED case, or an expired order would show its update time instead
            // of its expiry date. Open orders, and any missing date, give null.
            return when
            {
                // Executed orders take the time found among the trade items, or null if none is
                // found.
                entry.summary.status.toClosureState() == ClosureState.CLOSED_AND_EXECUTED ->
                    entry.tradeItems.findExecutionTime()?.formatDateTime()

                entry.summary.status.toClosureState() == ClosureState.CLOSED_AND_NOT_EXECUTED && entry.summary.status == OrderBookEntryStatus.EXPIRED ->
                    entry.summary.validity.expiryDate?.formatNumericDate()

                entry.summary.status.toClosureState() == ClosureState.CLOSED_AND_NOT_EXECUTED ->
                    entry.summary.updatedAt?.formatDateTime()

                else -> null
            }
        }

        private fun buildPlaceholderRows(): List<OrderBookDetailsSectionTitleModel>
        {
            return listOf(OrderBookDetailsSectionTitleModel(text = ResourceIds.orderbook3_row_0))
        }

        private fun statusText(status: OrderBookEntryStatus): Text?
        {
            // Only closed orders get a key. Executed ones get one fixed label, and
            // closed-but-not-executed ones get the label of their own status. Open orders get
            // null, so detailRows leaves out the status row.
            return if (status.toClosureState() == ClosureState.CLOSED_AND_EXECUTED)
            {
                resourceText(
                    stringRes = ResourceIds.orderbook3_row_1
                )
            } else if (status.toClosureState() == ClosureState.CLOSED_AND_NOT_EXECUTED)
            {
                resourceText(stringRes = status.getStatusResId())
            } else
            {
                null
            }
        }

        private fun validityRow(summary: OrderBookEntrySummary): OrderBookDetailsHorizontalItemModel?
        {
            // Returns null, dropping the row, for any closed order and for any order without an
            // expiry date.
            val expiryDate = summary.validity.expiryDate?.takeIf { summary.status.toClosureState() == ClosureState.NOT_CLOSED } ?: return null
            // Good-till-cancel orders show a fixed label instead of the date, but an expiry date
            // must still exist for the row to be built.
            val validityValue = if (summary.validity.validityType == ValidityType.GOOD_TILL_CANCEL)
            {
                Text.Res(ResourceIds.orderbook3_row_3)
            } else
            {
                expiryDate.formatNumericDate().ofValue()
            }
            return OrderBookDetailsHorizontalItemModel(
                key = Text.Res(ResourceIds.orderbook3_row_4),
                value = validityValue
            )
        }

        private fun instrumentRows(instrument: Instrument): List<ListItem>
        {
            val isin = instrument.identifiers.isin
            val wkn = instrument.identifiers.wkn

            // The name row uses the long name when it is non-null and not blank, else the short
            // name. Without a WKN, the second row shows the ISIN alone; with one, it shows ISIN
            // and WKN side by side. Either way the second row closes the group the name row opens.
            return listOf(
                OrderBookDetailsVerticalItemModel(
                    key = ResourceIds.orderbook3_row_5,
                    value = instrument.name.long?.takeIf { it.isNotBlank() }?.ofValue() ?: instrument.name.short.ofValue(),
                    iconResource = DrawableRes.instrumentIcon,
                    isClickable = true,
                    groupPosition = GroupPosition.FIRST
                ),
                when
                {
                    wkn == null ->
                        OrderBookDetailsVerticalItemModel(
                            key = ResourceIds.orderbook3_row_7,
                            value = isin.ofValue(),
                            isClickable = true,
                            groupPosition = GroupPosition.LAST
                        )

                    else -> OrderBookDetailsVerticalDoubleItemModel(
                        keyLeft = ResourceIds.orderbook3_row_7,
                        valueLeft = isin.ofValue(),
                        keyRight = ResourceIds.orderbook3_row_8,
                        valueRight = wkn.ofValue(),
                        isClickable = true,
                        groupPosition = GroupPosition.LAST
                    )
                },
            )
        }

        private fun detailRows(entry: OrderBookEntry): List<ListItem>
        {
            // listOfNotNull drops the status row for open orders and the validity row when
            // validityRow gives null. A status row whose date is null still appears, with an empty
            // value. The market row prefers the OTC market, then the market place name, then empty
            // text.
            return ItemListBuilder.build(
                items = listOfNotNull(
                statusText(entry.summary.status)?.let { statusText ->
                    OrderBookDetailsHorizontalItemModel(
                        key = statusText,
                        value = (statusDateText(entry) ?: "").ofValue()
                    )
                },
                OrderBookDetailsHorizontalItemModel(
                    key = Text.Res(ResourceIds.orderbook3_row_9),
                    value = entry.summary.marketPlace.otcMarket?.ofValue()
                        ?: entry.summary.marketPlace.name?.ofValue().orEmpty()
                ),
                OrderBookDetailsHorizontalItemModel(
                    key = Text.Res(ResourceIds.orderbook3_row_10),
                    value = entry.summary.limit.describeLimit(entry.summary.side)
                ),
                OrderBookDetailsHorizontalItemModel(
                    key = Text.Res(ResourceIds.orderbook3_row_11),
                    value = entry.summary.createdAt.formatDateTime().ofValue()
                ),
                validityRow(entry.summary),
                OrderBookDetailsHorizontalItemModel(
                    key = Text.Res(ResourceIds.orderbook3_row_13),
                    value = entry.summary.orderReferenceNumber
                        .ofValue(),
                    highlightedBackground = true,
                    secondaryTextColorOnly = true
                ),
            ))
        }

        fun mapDetails(orderBookEntry: OrderBookEntry): List<ListItem>
        {
            // The concatenation order is the on-screen order.
            return buildPlaceholderRows() + instrumentRows(orderBookEntry.instrument) + detailRows(orderBookEntry)
        }
    }
