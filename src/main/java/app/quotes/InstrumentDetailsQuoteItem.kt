/*
 * Builds the list row for an instrument's quote. The create function formats the price, shortens
 * the timestamp and copies the market. The row reports a fixed id and gets its view type from the
 * given factory.
 */
package app.quotes

import compose.Keep2
import adapter.ListItem
import adapter.TypeFactory
import app.banking.support.formatLocalDate
import app.banking.support.formatTimeOfDay
import app.banking.support.isToday
import app.broker.format.AmountFormatter
import app.text3.Text
import com.solvevia.banking.api.broker.model.legacybroker.Quote
import number.format.ValueContext
import org.threeten.bp.ZonedDateTime

@Keep2
data class InstrumentDetailsQuoteItem(
    val quote: Text,
    val timestamp: String?,
    val market: String?
) : ListItem {

    /**
     * The id is a constant, so every row of this type shares it.
     */
    override fun id(): Long {
        return 107953788
    }

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.type(this)
    }

    companion object {

        // Today's timestamps show the time of day, older ones the date
        private fun formatTimestamp(timestamp: ZonedDateTime?): String? {
            timestamp ?: return null
            return if (timestamp.isToday()) timestamp.formatTimeOfDay() else timestamp.formatLocalDate()
        }

        /**
         * When the formatter returns null, the placeholder is shown instead. A null quote also
         * leaves the timestamp and market null.
         */
        fun create(quote: Quote?, amountFormatter: AmountFormatter): InstrumentDetailsQuoteItem {
            return InstrumentDetailsQuoteItem(
                amountFormatter.format(
                    quote?.price,
                    ValueContext.POSITION_QUOTE
                ) ?: AmountFormatter.placeholder(),
                formatTimestamp(quote?.timestamp),
                quote?.market
            )
        }
    }
}
