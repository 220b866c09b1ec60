/*
 * Builds the ISIN and WKN row of the instrument details list from an instrument's identifiers,
 * with a group position that list code can change by copying.
 */
package app.instrumentdetails

import app.resource.ResourceIds
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.Instrument
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

data class InstrumentDetailsIdentifierItem(
    val isinTitle: Text,
    val isin: String,
    val wknTitle: Text,
    val wkn: String,
    override val groupPosition: GroupPosition = GroupPosition.LAST
) : PositionedCopyable<InstrumentDetailsIdentifierItem>, InstrumentDetailsItem {

    /**
     * Meets PositionedCopyable by delegating to the data-class copy, so every other field stays
     * the same.
     */
    override fun copy(position: GroupPosition): InstrumentDetailsIdentifierItem =
        copy(groupPosition = position)

    companion object Factory {
        // Starts at the default LAST position; a missing WKN becomes an empty string, while the
        // ISIN is taken as is.
        fun create(instrument: Instrument) =
            InstrumentDetailsIdentifierItem(
                isinTitle = Text.Res(ResourceIds.isinTitle),
                isin = instrument.identifiers.isin,
                wknTitle = Text.Res(ResourceIds.wknTitle),
                wkn = instrument.identifiers.wkn ?: ""
            )
    }
}
