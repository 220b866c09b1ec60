/*
 * Builds up to three dividend charts from stock key figures: paid value, yield and growth, in that
 * order. Each chart is created through InstrumentDetailsDividendItem.createDividendItems with its
 * own formatting options. A chart is dropped when none of its entries is non-zero. The per-field
 * point lists only feed the mixed-sign check that sets positiveAndNegativeChartCase. If there are
 * no dividends or every chart is dropped, the result holds an empty list.
 */
package app.instrumentdetails

import app.broker.format.AmountFormatter
import app.resource.ResourceIds
import app.text3.Text
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.Dividend
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.StockKeyFigures
import compose.Keep2
import java.math.BigDecimal

@Keep2
data class InstrumentDetailsDividendsItem(val dividendItems: List<InstrumentDetailsDividendItem>) :
    InstrumentDetailsItem {
    companion object {
        fun create(keyFigures: StockKeyFigures, amountFormatter: AmountFormatter) = run {
            val dividends = keyFigures.dividends.orEmpty()

            // Each getter yields one list per field, with nulls replaced by zero, so a null counts
            // as non-negative in the mixed-sign check. Destructuring follows the getter order:
            // value, yield, growth.
            val (dividendYieldPoints, dividendRelativeYieldPoints, growthRatePoints) = listOf(
                ::dividendValue,
                ::dividendYield,
                ::dividendGrowth
            ).map { dividendValue ->
                dividends.map { dividend -> dividendValue.invoke(dividend) ?: BigDecimal.ZERO }
            }

            // Values are formatted as EUR currency with the default options. This chart is omitted
            // unless at least one dividend has a non-zero value, and a null value counts as zero
            // there.
            val dividendsValueItem = InstrumentDetailsDividendItem(
                header = Text.Res(ResourceIds.dividendValueHeader),
                positiveAndNegativeChartCase = hasPositiveValue(dividendYieldPoints),
                isInformative = true,
                dividends = InstrumentDetailsDividendItem.createDividendItems(
                    dividendValues = dividends.map { dividend -> Pair(dividend.year, dividend.value) },
                    amountFormatter = amountFormatter
                )
            )
                .takeIf { dividends.any { dividend -> (dividend.value?.signum() ?: 0) != 0 } }

            // Yield values are fractions that are shown as percentages.
            val dividendYieldItem = InstrumentDetailsDividendItem(
                header = Text.Res(ResourceIds.dividendYieldHeader),
                positiveAndNegativeChartCase = hasPositiveValue(dividendRelativeYieldPoints),
                isInformative = true,
                dividends = InstrumentDetailsDividendItem.createDividendItems(
                    dividendValues = dividends.map { dividend -> Pair(dividend.year, dividend.yield) },
                    amountFormatter = amountFormatter,
                    isCurrency = false
                )
            ).takeIf { dividends.any { dividend -> (dividend.yield?.signum() ?: 0) != 0 } }

            // Growth is the only chart marked not informative. Its labels carry a sign prefix, and
            // years with null or zero growth get no badge.
            val growthItem = InstrumentDetailsDividendItem(
                header = Text.Res(ResourceIds.dividendGrowthHeader),
                positiveAndNegativeChartCase = hasPositiveValue(growthRatePoints),
                isInformative = false,
                dividends = InstrumentDetailsDividendItem.createDividendItems(
                    dividendValues = dividends.map { dividend -> Pair(dividend.year, dividend.growth) },
                    amountFormatter = amountFormatter,
                    isCurrency = false,
                    usePrefix = true,
                    showBadgeForZeroValues = false
                )
            ).takeIf { dividends.any { dividend -> (dividend.growth?.signum() ?: 0) != 0 } }

            InstrumentDetailsDividendsItem(
                listOfNotNull(
                    dividendsValueItem,
                    dividendYieldItem,
                    growthItem,
                )
            )
        }


        /**
         * Function references to these getters drive the per-field list mapping in create.
         */
        private fun dividendValue(dividend: Dividend) = dividend.value
        private fun dividendYield(dividend: Dividend) = dividend.yield
        private fun dividendGrowth(dividend: Dividend) = dividend.growth

        // True when the values contain both negative and non-negative entries
        private fun hasPositiveValue(values: List<BigDecimal>) =
            values.any { it < BigDecimal.ZERO } && values.any { it >= BigDecimal.ZERO }
    }
}
