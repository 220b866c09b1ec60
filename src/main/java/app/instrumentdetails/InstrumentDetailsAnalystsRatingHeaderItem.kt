/*
 * Builds the analysts-rating header row for instrument details. The companion `create` always
 * returns a fixed title. It adds bottom-sheet texts (analyst count, target price, their dates and
 * a disclaimer) only when `AnalystRecommendations` is non-null, and otherwise leaves
 * `analystRatingBottomSheetData` null.
 */
package app.instrumentdetails

import app.banking.support.formatNumericDate
import app.broker.format.AmountFormatter
import app.resource.ResourceIds
import app.text3.Text
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.AnalystRecommendations
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Units
import number.format.ValueContext

@androidx.compose.runtime.internal.StabilityInferred(parameters = 0)
data class InstrumentDetailsAnalystsRatingHeaderItem(
    val title: Text,
    val analystRatingBottomSheetData: AnalystRatingBottomSheetData? = null
) : InstrumentDetailsItem {
    /**
     * Holds texts ready for display. `targetPriceTextResId` is a raw resource id for the
     * target-price label, not formatted text like the other fields.
     */
    @androidx.compose.runtime.internal.StabilityInferred(parameters = 0)
    data class AnalystRatingBottomSheetData(
        val numberOfAnalystsText: Text,
        val numberOfAnalystsDate: Text,
        val targetPrice: Text,
        val targetPriceTextResId: Int,
        val targetPriceDate: Text,
        val disclaimer: Text,
    )

    companion object {
        fun create(
            analystRecommendations: AnalystRecommendations?,
            amountFormatter: AmountFormatter,
        ): InstrumentDetailsItem {
            val headerTitle = Text.Res(ResourceIds.analyst_rating_title)
            var bottomSheetData: AnalystRatingBottomSheetData? = null
            // Computed before the `let`, so a null `mean` yields a null `targetPrice` here even
            // when recommendations exist.
            val targetPrice = analystRecommendations?.targetPrice?.mean?.toBigDecimal()

            // Bottom sheet data is only available when recommendations exist
            analystRecommendations?.let {
                // A null `total` becomes an empty string argument to the resource.
                val numberOfAnalysts = Text.Res(ResourceIds.analyst_rating_number_of_analysts, it.total.orEmpty())
                val numberOfAnalystsDate = Text.Value(it.updatedAt.formatNumericDate())
                val currency = analystRecommendations.targetPrice.currencyCode
                // With no mean price the formatter gets null instead of an `Amount`. The separate
                // `amountUnit` still passes the currency either way.
                val targetPriceValue = amountFormatter.formatOrPlaceholder(
                    targetPrice?.let { Amount(it, Units.CURRENCY, currency) },
                    ValueContext.POSITION_QUOTE,
                    amountUnit = AmountUnit(Units.CURRENCY, currency)
                )
                val targetPriceDate = Text.Value(analystRecommendations.targetPrice.updatedAt.formatNumericDate())
                val disclaimer = Text.Res(ResourceIds.analyst_rating_disclaimer)

                bottomSheetData = AnalystRatingBottomSheetData(
                    numberOfAnalysts,
                    numberOfAnalystsDate,
                    targetPriceValue,
                    ResourceIds.analyst_rating_target_price,
                    targetPriceDate,
                    disclaimer
                )
            }

            // Recommendations being null still produces a header, just with `bottomSheetData` left
            // null.
            return InstrumentDetailsAnalystsRatingHeaderItem(
                headerTitle,
                bottomSheetData
            )
        }
    }
}
