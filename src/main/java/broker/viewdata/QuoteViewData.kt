/*
 * Holds an optional quote and picks what a price header shows: a selected value passed in by the
 * caller wins over the quote's own market, price or timestamp. The methods share only the quote,
 * need no call order, and fall back to a placeholder or null when neither source has a value.
 */
package broker.viewdata

import app.banking.support.dateTime12HFormat
import app.banking.support.isToday
import app.banking.support.longDate3LFormat
import app.banking.support.shortDate3LFormat
import app.banking.support.timeOfDay12HFormat
import app.broker.format.AmountFormatter
import app.text3.Text
import com.solvevia.banking.api.broker.model.legacybroker.Quote
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange.P1D
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange.P1Y
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange.P3M
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange.P5Y
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange.P7D
import com.solvevia.banking.api.broker.model.shared.Amount
import androidx.compose.runtime.Immutable as StableData
import number.format.ValueContext
import org.threeten.bp.ZonedDateTime

@StableData
data class QuoteViewData(val quote: Quote?) {

    fun resolveMarket(selectedMarket: String?): String? = selectedMarket ?: quote?.market

    fun resolvePrice(
        selectedQuote: Amount?,
        amountFormatter: AmountFormatter
    ): Text {
        val priceToDisplay = selectedQuote ?: quote?.price
        return if (priceToDisplay != null) {
            // The formatter may return null, so the placeholder is the fallback here too, and the
            // result is never null.
            amountFormatter.format(priceToDisplay, ValueContext.POSITION_QUOTE) ?: AmountFormatter.placeholder()
        } else {
            AmountFormatter.placeholder()
        }
    }

    fun formatTimestamp(
        selectedTimestamp: ZonedDateTime?,
        range: HistoricPriceDataTimeRange,
        priceDataOutdated: Boolean
    ): String? {
        if (selectedTimestamp != null) {
            // The when is exhaustive over the five ranges, so a new range needs its own branch.
            val formattedTimestamp = when (range) {
                // On a one-day chart, outdated data shows the full date and time, not just the
                // time of day.
                P1D -> if (priceDataOutdated) selectedTimestamp.dateTime12HFormat() else selectedTimestamp.timeOfDay12HFormat()
                P7D -> selectedTimestamp.dateTime12HFormat()
                P3M, P1Y, P5Y -> selectedTimestamp.shortDate3LFormat()
            }
            // If the chosen format yields null, the quote's own timestamp is used instead.
            if (formattedTimestamp != null) return formattedTimestamp
        }
        // Null only when no timestamp was selected or formatted and the quote or its timestamp is
        // missing.
        val quoteTimestamp = quote?.timestamp ?: return null
        // A quote from today shows its time of day; any other day shows the long date.
        return if (quoteTimestamp.isToday()) quoteTimestamp.timeOfDay12HFormat() else quoteTimestamp.longDate3LFormat()
    }
}
