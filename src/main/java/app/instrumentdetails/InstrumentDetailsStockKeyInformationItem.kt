/*
 * Builds a stock key-information row of market capitalization and price-earnings ratio. It returns
 * null when the key figures are null or are not stock figures.
 */
package app.instrumentdetails

import app.banking.support.abbreviate
import app.banking.support.formatNumber
import app.text3.Text
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.KeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.StockKeyFigures
import com.solvevia.banking.api.broker.model.shared.Units
import compose.Keep2

@Keep2
data class InstrumentDetailsStockKeyInformationItem(
    val marketCapitalization: Text,
    val priceEarningsRatio: String
) : InstrumentDetailsItem {
    companion object {
        fun create(keyFigures: KeyFigures?): InstrumentDetailsStockKeyInformationItem? {
            // The is-check smart-casts to StockKeyFigures, so null and other KeyFigures kinds fall
            // through to null.
            if (keyFigures is StockKeyFigures) {
                // Market cap becomes an abbreviated Text, and the ratio becomes a plain String
                // formatted in POINTS. Each shows a dash when it is missing.
                val marketCapitalization = keyFigures.marketCap?.abbreviate() ?: Text.Value("–")
                val priceToEarnRatio = keyFigures.priceEarningRatio?.let {
                    it.formatNumber(Units.POINTS)
                } ?: "–"

                return InstrumentDetailsStockKeyInformationItem(marketCapitalization, priceToEarnRatio)
            }

            return null
        }
    }
}
