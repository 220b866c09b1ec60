/*
 * Converts automatic investment plans into order-book list rows. Plans are sorted by days until
 * their next execution and trimmed to a preview when asked. Each plan becomes an item model with a
 * formatted amount and a next-execution status, and the items then pass through ItemListBuilder.
 * In preview mode a group header goes in front of the rows, and it offers a show-all count only
 * when plans were cut off.
 */
package app.orderbook

import app.banking.support.daysFromToday
import app.broker.format.AmountFormatter
import app.broker.mapping.getExecutionPeriodText
import app.orderbook.items.OrderBookAipItemModel
import app.orderbook.items.OrderBookGroupModel
import app.resource.ResourceIds
import app.text3.Text
import app.text3.ofValue
import app.text3.orEmpty
import chip.ChipType
import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import ui.listitem.ItemListBuilder
import adapter.ListItem
import number.format.ValueContext
import kotlin.comparisons.compareValues

internal class AutomaticInvestmentPlanMapper(private val amountFormatter: AmountFormatter) {

    /**
     * Plans without a next execution date sort after all dated plans.
     */
    private class NextExecutionComparator : Comparator<AutomaticInvestmentPlan> {
        /**
         * nullsLast orders the day counts ascending with missing dates at the end, so counts 5,
         * null and 0 sort as 0, 5, null.
         */
        override fun compare(o1: AutomaticInvestmentPlan, o2: AutomaticInvestmentPlan): Int = nullsLast<Long>().compare(
            o1.nextExecutionAt?.daysFromToday(),
            o2.nextExecutionAt?.daysFromToday(),
        )
    }

    fun buildItems(list: List<AutomaticInvestmentPlan>, previewGroupMode: Boolean): List<ListItem> {
        // An empty input yields no rows at all, not even the preview header.
        if (list.isEmpty()) return emptyList()
        // In preview mode only the first plans are shown, headed by a group item
        val sorted = list.sortedWith(NextExecutionComparator()).let {
            // Trimming checks the full list size, so with three or fewer plans every plan is shown
            // even in preview mode.
            if (previewGroupMode && list.size > COLLAPSED_VISIBLE_AIPS) {
                it.take(COLLAPSED_VISIBLE_AIPS)
            } else it
        }
        val rawPlanItems = sorted.map { plan ->
            OrderBookAipItemModel(
                aip = plan,
                title = plan.instrument.name.short,
                details = plan.executionPeriod.getExecutionPeriodText(),
                amount = amountFormatter.format(plan.amount, ValueContext.POSITION_QUANTITY).orEmpty(),
                status = formatNextExecution(plan),
                statusChipType = ChipType.INFORMATION
            )
        }
        val posPlanItems = ItemListBuilder.build(rawPlanItems)
        val plansList = ArrayList<ListItem>(posPlanItems)
        if (previewGroupMode) {
            // The header is added after ItemListBuilder has run, so it is not among the built
            // rows. It gets the untrimmed size: seven plans give three rows plus a header showing
            // 7.
            plansList.add(0, createOverflowItem(list.size))
        }
        return plansList
    }

    private fun createOverflowItem(count: Int): OrderBookGroupModel = OrderBookGroupModel(
        title = Text.Res(ResourceIds.order_book_aip_group_title),
        listPosition = 0,
        showAllButtonText = if (count > COLLAPSED_VISIBLE_AIPS) {
            Text.Res(ResourceIds.order_book_aip_group_count, count.toString())
        } else null,
    )

    private fun formatNextExecution(aip: AutomaticInvestmentPlan): Text {
        val days = aip.nextExecutionAt?.daysFromToday()
        return when {
            days == 0L -> Text.Res(ResourceIds.order_book_aip_next_execution_today)
            days == 1L -> Text.Res(ResourceIds.order_book_aip_next_execution_tomorrow)
            // A date in the past gives a negative count and, like a missing date, falls through to
            // a dash.
            days != null && days > 1L -> Text.Res(ResourceIds.order_book_aip_next_execution_in_days, days.toString())
            else -> ofValue("\u2013")
        }
    }

    companion object {
        private const val COLLAPSED_VISIBLE_AIPS = 3
    }
}
