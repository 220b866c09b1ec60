/*
 * Turns a broker position's quote exchange rate into one formatted list row for the instrument
 * details screen. The row carries a group position that list code can replace through
 * copy(position).
 */
package app.instrumentdetails

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.broker.format.AmountFormatter
import app.text3.Text
import app.text3.orEmpty
import com.solvevia.banking.api.broker.model.legacybroker.Position
import number.format.ValueContext
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

@z_2(parameters = 0)
data class InstrumentDetailsExchangeRateItem(
    val exchangeRate: Text,
    override val groupPosition: GroupPosition = GroupPosition.LAST
) : PositionedCopyable<InstrumentDetailsExchangeRateItem>, InstrumentDetailsItem {

    /**
     * Only the group position changes here; the formatted rate text is kept as is.
     */
    override fun copy(position: GroupPosition): InstrumentDetailsExchangeRateItem = copy(groupPosition = position)

    companion object Factory {

        fun fromPosition(
            position: Position,
            amountFormatter: AmountFormatter
        ): InstrumentDetailsExchangeRateItem? {
            // If quote, exchangeRate or rate is missing, the result is null, so no exchange rate
            // row is built at all rather than an empty one.
            val rate = position.quote?.exchangeRate?.rate ?: return null
            return InstrumentDetailsExchangeRateItem(
                amountFormatter.format(rate, ValueContext.EXCHANGE_RATE).orEmpty()
            )
        }
    }
}
