/*
 * Defines a list row that pairs a title with a string value and can be placed inside a grouped
 * list. `copy(position)` lets grouping code assign a new `GroupPosition` while keeping the same
 * title and value. The companion functions build common rows, either from a string resource or
 * from an instrument's name.
 */
package app.instrumentdetails

import androidx.annotation.StringRes
import app.resource.ResourceIds
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.Instrument
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

@androidx.compose.runtime.internal.StabilityInferred(parameters = 0)
data class InstrumentDetailsTitleValueItem(
    val title: Text,
    val value: String,
    override val groupPosition: GroupPosition = GroupPosition.FIRST
) : PositionedCopyable<InstrumentDetailsTitleValueItem>, InstrumentDetailsItem {

    /**
     * Delegates to the generated data-class `copy` with a named argument, so `title` and `value`
     * stay unchanged.
     */
    override fun copy(position: GroupPosition): InstrumentDetailsTitleValueItem = copy(groupPosition = position)

    companion object {
        // Uses `ONLY`, marking the row as a standalone group rather than the default `FIRST`.
        fun ofResource(@StringRes title: Int, value: String) =
            InstrumentDetailsTitleValueItem(Text.Res(title), value, GroupPosition.ONLY)

        // Prefers the long instrument name and falls back to the short one
        fun ofInstrument(instrument: Instrument) = InstrumentDetailsTitleValueItem(
            Text.Res(ResourceIds.instrument_details_name),
            instrument.name.long ?: instrument.name.short,
            GroupPosition.FIRST,
        )
    }
}
