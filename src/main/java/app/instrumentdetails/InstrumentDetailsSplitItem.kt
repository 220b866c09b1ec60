/*
 * Builds a two-column instrument-details row. It shows a position's quantity next to either the
 * average price per share or, for positions held in a non-euro currency, the purchase value.
 * Missing values fall back to a dash for the quantity or to the formatter's placeholder for the
 * price. The row defaults to the FIRST group position, and copy(position) reassigns it.
 */
package app.instrumentdetails

import app.broker.format.AmountFormatter
import app.resource.ResourceIds
import app.text3.Text
import app.text3.ofValue
import com.solvevia.banking.api.broker.model.legacybroker.Position
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import number.format.ValueContext
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable
import compose.Keep2

@Keep2
data class InstrumentDetailsSplitItem(
    val amountTitle: Text,
    val amount: Text,
    val priceTitle: Text,
    val price: Text,
    val needsTopPadding: Boolean,
    override val groupPosition: GroupPosition = GroupPosition.FIRST
) : InstrumentDetailsItem, PositionedCopyable<InstrumentDetailsSplitItem> {
    companion object {
        fun createSplitItem(
            position: Position,
            amountFormatter: AmountFormatter,
            needsTopPadding: Boolean
        ): InstrumentDetailsSplitItem {
            // quantity.currencyCode needs no safe call, because the first comparison is true only
            // for a non-null quantity. A null quantity gives false and so takes the euro path.
            val quantity = position.quantity
            // Non-euro currency positions show the purchase value instead of the average price per share
            val isForeignCurrency = quantity?.unit == Units.CURRENCY && quantity.currencyCode != CurrencyCode.EUR
            val amountTitle = Text.Res(ResourceIds.quantityTitle)
            // A null formatted quantity shows a literal dash instead of the placeholder used for
            // the price.
            val amount = amountFormatter.format(quantity, ValueContext.POSITION_QUANTITY) ?: ofValue("–")
            val priceTitle = Text.Res(if (isForeignCurrency) ResourceIds.purchaseValueTitle else ResourceIds.averagePriceTitle)
            val performance = position.performance
            // Both choices are formatted with the PERFORMANCE_AVERAGE_PRICE context, including the
            // purchase value.
            val price = amountFormatter.format(
                if (isForeignCurrency) performance?.purchaseValue else performance?.averagePricePerShare,
                ValueContext.PERFORMANCE_AVERAGE_PRICE
            ) ?: AmountFormatter.placeholder()
            return InstrumentDetailsSplitItem(
                amountTitle, amount, priceTitle, price, needsTopPadding
            )
        }
    }

    override fun copy(position: GroupPosition): InstrumentDetailsSplitItem =
        copy(groupPosition = position)
}
