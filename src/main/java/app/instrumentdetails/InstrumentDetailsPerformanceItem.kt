/*
 * Builds instrument-details rows that pair a title with a formatted value and colours: one row for
 * a position's current value and one for its overall performance. Both factories read
 * position.performance, which may be null, and fall back when it is missing. The performance row
 * takes its colour from freshness and sign. copy(position) lets list code reassign the group
 * position and keep the other fields.
 */
package app.instrumentdetails

import androidx.annotation.ColorRes
import app.banking.support.isNegative
import app.broker.format.AmountFormatter
import app.broker.format.PerformanceFormatter
import app.resource.ColorIds
import app.resource.ResourceIds
import app.text3.Text
import com.solvevia.banking.api.broker.model.legacybroker.Position
import number.format.ValueContext
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable
import compose.Keep2

@Keep2
data class InstrumentDetailsPerformanceItem(
    val title: Text,
    val value: Text,
    @ColorRes val valueColor: Int,
    @ColorRes val dividerColor: Int?,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : InstrumentDetailsItem, PositionedCopyable<InstrumentDetailsPerformanceItem> {
    companion object {
        fun createCurrentValueItem(
            position: Position,
            amountFormatter: AmountFormatter
        ): InstrumentDetailsPerformanceItem {
            val performance = position.performance
            // performance may be null, so a nullable value goes to the formatter. If the formatter
            // returns null, the text falls back to AmountFormatter.placeholder().
            val currentValue =
                amountFormatter.format(performance?.currentValue, ValueContext.PERFORMANCE_CURRENT_VALUE)
                    ?: AmountFormatter.placeholder()
            // Keeps the default ONLY group position and uses a transparent divider. The
            // performance row instead uses a visible divider and MIDDLE.
            return InstrumentDetailsPerformanceItem(
                title = Text.Res(ResourceIds.currentValueTitle),
                value = currentValue,
                valueColor = ColorIds.currentValue,
                dividerColor = android.R.color.transparent
            )
        }

        fun createPerformanceItem(
            position: Position,
            performanceFormatter: PerformanceFormatter
        ): InstrumentDetailsPerformanceItem {
            val performance = position.performance
            // showOutdatedValues = true asks the formatter to show stale figures anyway. Colour
            // precedence: missing or outdated performance comes first, then a negative
            // overallAbsolute, then the default. For example, an outdated position with a loss
            // still gets the outdated colour.
            return InstrumentDetailsPerformanceItem(
                title = Text.Res(ResourceIds.performanceTitle),
                value = performanceFormatter.formatOverall(position.performance, showOutdatedValues = true),
                valueColor =
                if (performance == null || performance.isOutdated) ColorIds.performanceOutdated
                else if (performance.overallAbsolute?.value?.isNegative() == true) ColorIds.performanceNegative
                else ColorIds.performanceDefault,
                dividerColor = ColorIds.divider,
                groupPosition = GroupPosition.MIDDLE
            )
        }
    }

    /**
     * Satisfies PositionedCopyable by delegating to the data-class copy and changing only
     * groupPosition.
     */
    override fun copy(position: GroupPosition): InstrumentDetailsPerformanceItem =
        copy(groupPosition = position)
}
