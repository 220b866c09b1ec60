/*
 * Builds the analysts-rating display item from optional analyst recommendation data and the
 * instrument's current quote. The companion factory turns each rating count into a share of the
 * total and scales each share against the largest one for bar lengths. It also formats the mean
 * target price and its relative distance from the quote, then packs all texts into the item.
 * Missing data falls back to empty text, a dash or zero shares instead of failing.
 */
package app.instrumentdetails

import app.banking.support.formatNumericDate
import app.broker.format.AmountFormatter
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Units
import compose.Keep2
import number.format.ValueContext
import java.math.BigDecimal
import java.math.RoundingMode

@Keep2
data class InstrumentDetailsAnalystsRatingItem(
    val numberOfAnalystsText: Text,
    val targetPrice: Text,
    val targetIncreasePercentage: Text,
    val targetIncreasePercentageIsPositive: Boolean?,
    val investmentRatings: List<InvestmentRating>,
) : InstrumentDetailsItem {

    /**
     * One rating row; relativePercentage is the row's share divided by the largest share, so the
     * biggest bar is 1 and the others are fractions of it.
     */
    @Keep2
    data class InvestmentRating(
        val title: Text,
        val percentage: Text,
        val relativePercentage: BigDecimal,
    )

    companion object {
        fun fromAnalystRecommendations(
            analystRecommendations: com.solvevia.banking.api.broker.model.legacybroker.keyfigures.AnalystRecommendations?,
            currentQuote: BigDecimal?,
            amountFormatter: AmountFormatter,
        ): InstrumentDetailsAnalystsRatingItem {
            val total = analystRecommendations?.total
            // With no recommendations or no total, the total becomes zero, which makes every ratio
            // below zero.
            val totalBigDecimal = total?.let { BigDecimal(it) } ?: BigDecimal.ZERO
            // Share of all analysts; zero when there are no analysts at all
            val toRatio: (String?) -> BigDecimal = { valueStr: String? ->
                if (totalBigDecimal.signum() == 0) {
                    BigDecimal.ZERO
                } else {
                    valueStr?.let {
                        // Shares are rounded HALF_UP to two decimals, so 1 of 3 analysts gives
                        // 0.33, and a null count gives zero.
                        BigDecimal(it).divide(
                            totalBigDecimal,
                            2,
                            RoundingMode.HALF_UP,
                        )
                    } ?: BigDecimal.ZERO
                }
            }
            val relativeBuy = toRatio(analystRecommendations?.buy)
            val relativeOverweight = toRatio(analystRecommendations?.overweight)
            val relativeHold = toRatio(analystRecommendations?.hold)
            val relativeUnderweight = toRatio(analystRecommendations?.underweight)
            val relativeSell = toRatio(analystRecommendations?.sell)

            // When every share is zero the divisor falls back to ONE, so the divisions below never
            // divide by zero and every bar comes out as 0.
            val maxRelativeValue = listOf(
                relativeBuy,
                relativeOverweight,
                relativeHold,
                relativeUnderweight,
                relativeSell,
            ).maxOrNull()
                ?.takeIf { it > BigDecimal.ZERO } ?: BigDecimal.ONE

            // Turns a ratio into a percent value, e.g. 0.33 becomes 33.00.
            val toPercentage: BigDecimal.() -> BigDecimal = { multiply(BigDecimal(100)) }

            // Null when any link in the chain is missing, which disables the target price and
            // increase values below.
            val targetPriceValue = analystRecommendations
                ?.targetPrice
                ?.mean
                ?.let { BigDecimal(it) }

            // The analyst count is shown only when both the data and its total are present,
            // together with the formatted update date.
            val numberOfAnalystsText = if (analystRecommendations != null && total != null) {
                Text.Res(res.R.string.analysts_rating_number_of_analysts, total, analystRecommendations.updatedAt.formatNumericDate())
            } else {
                Text.empty()
            }

            // A currency code is required; with a currency but no mean price, the formatter
            // receives a null amount and decides the placeholder, while no currency gives a dash.
            val targetPriceText = analystRecommendations
                ?.targetPrice
                ?.currencyCode
                ?.let { currencyCode ->
                    val targetPriceAmount = targetPriceValue?.let {
                        Amount(it, Units.CURRENCY, currencyCode)
                    }
                    amountFormatter.formatOrPlaceholder(
                        amount = targetPriceAmount,
                        valueContext = ValueContext.POSITION_QUOTE,
                        amountUnit = AmountUnit(Units.CURRENCY, currencyCode),
                    )
                } ?: Text.Value("–")

            // The direction flag is null when either value is missing or they are equal; equality
            // here is BigDecimal.equals, so values differing only in scale, like 10.0 and 10.00,
            // pass and yield false.
            val targetIncreaseIsPositive = if (currentQuote != null &&
                targetPriceValue != null &&
                targetPriceValue != currentQuote
            ) {
                targetPriceValue > currentQuote
            } else {
                null
            }

            val targetPriceRelativeIncrease = if (currentQuote != null && targetPriceValue != null) {
                // Relative change is rounded HALF_UP to four decimals before scaling, e.g. target
                // 110 and quote 100 give 0.1000 and then 10.0000; a quote of zero makes divide
                // throw ArithmeticException.
                val targetRelIncrease = targetPriceValue.minus(currentQuote).divide(currentQuote, 4, RoundingMode.HALF_UP)
                val targetRelIncreasePercentage = targetRelIncrease.toPercentage()
                amountFormatter.formatOrPlaceholder(
                    amount = Amount(targetRelIncreasePercentage, Units.PERCENT, null),
                    valueContext = ValueContext.PERFORMANCE_OVERALL_RELATIVE,
                    usePrefix = true,
                    amountUnit = AmountUnit(Units.PERCENT, null),
                )
            } else {
                Text.Value("–")
            }
            // Rows appear in this fixed order, not the order computed above; `/` keeps the
            // dividend's two-decimal scale with HALF_EVEN, so 0.10 / 0.60 gives 0.17.
            val investmentRatings = listOf<InvestmentRating>(
                InvestmentRating(
                    title = Text.Res(res.R.string.analysts_rating_underweight),
                    percentage = amountFormatter.formatPercent(relativeUnderweight.toPercentage()),
                    relativePercentage = relativeUnderweight / maxRelativeValue,
                ),
                InvestmentRating(
                    title = Text.Res(res.R.string.analysts_rating_sell),
                    percentage = amountFormatter.formatPercent(relativeSell.toPercentage()),
                    relativePercentage = relativeSell / maxRelativeValue,
                ),
                InvestmentRating(
                    title = Text.Res(res.R.string.analysts_rating_hold),
                    percentage = amountFormatter.formatPercent(relativeHold.toPercentage()),
                    relativePercentage = relativeHold / maxRelativeValue,
                ),
                InvestmentRating(
                    title = Text.Res(res.R.string.analysts_rating_buy),
                    percentage = amountFormatter.formatPercent(relativeBuy.toPercentage()),
                    relativePercentage = relativeBuy / maxRelativeValue,
                ),
                InvestmentRating(
                    title = Text.Res(res.R.string.analysts_rating_overweight),
                    percentage = amountFormatter.formatPercent(relativeOverweight.toPercentage()),
                    relativePercentage = relativeOverweight / maxRelativeValue,
                ),
            )

            return InstrumentDetailsAnalystsRatingItem(
                numberOfAnalystsText = numberOfAnalystsText,
                targetPrice = targetPriceText,
                targetIncreasePercentage = targetPriceRelativeIncrease,
                targetIncreasePercentageIsPositive = targetIncreaseIsPositive,
                investmentRatings = investmentRatings,
            )
        }

        /**
         * Formats a share as a percent using the nominal order-amount context and no sign prefix,
         * unlike the increase value above.
         */
        private fun AmountFormatter.formatPercent(amount: BigDecimal): Text {
            return formatOrPlaceholder(
                amount = Amount(amount, Units.PERCENT, null),
                valueContext = ValueContext.ORDER_AMOUNT_NOMINAL,
                amountUnit = AmountUnit(Units.PERCENT, null),
            )
        }
    }
}
