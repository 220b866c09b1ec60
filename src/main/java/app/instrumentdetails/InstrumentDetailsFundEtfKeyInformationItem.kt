/*
 * Builds the fund and ETF key-information row of the instrument details list from optional key
 * figures. Factory.create reads the currency, total expense ratio and distribution frequency from
 * fund or ETF figures. It formats these into display texts alongside fixed header resources. Any
 * missing value is shown as an en dash. It returns null when there are no figures, or when the
 * figures are not fund or ETF figures.
 */
package app.instrumentdetails

import app.broker.format.AmountFormatter
import app.resource.ResourceIds
import app.text3.Text
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.DistributionFrequency
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.EtfKeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.FundKeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.KeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.StockKeyFigures
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Units
import number.format.ValueContext

/**
 * Each value field is paired with its own header resource.
 */
data class InstrumentDetailsFundEtfKeyInformationItem(
    val totalExpenseRatioHeader: Text,
    val totalExpenseRatioValue: Text,
    val currencyHeader: Text,
    val currencyValue: Text,
    val distributionHeader: Text,
    val distributionValue: Text,
    val distributionFrequencyHeader: Text,
    val distributionFrequencyValue: Text
) : InstrumentDetailsItem {
    companion object Factory {
        /**
         * Returns null for null input, for stock figures, and for any figure type other than fund
         * or ETF; otherwise all four rows are filled.
         */
        fun create(
            keyFigures: KeyFigures?,
            amountFormatter: AmountFormatter
        ): InstrumentDetailsFundEtfKeyInformationItem? {
            if (keyFigures == null || keyFigures is StockKeyFigures) return null
            val isFund = keyFigures is FundKeyFigures
            // Fund and ETF figures are each checked by type so their own currencyCode can be read;
            // a missing code shows as an en dash.
            val currencyValue =
                if (keyFigures is FundKeyFigures) {
                    keyFigures.currencyCode?.value?.let { Text.Value(it) } ?: Text.Value("\u2013")
                } else if (keyFigures is EtfKeyFigures) {
                    keyFigures.currencyCode?.value?.let { Text.Value(it) } ?: Text.Value("\u2013")
                } else {
                    Text.Value("\u2013")
                }
            val totalExpenseRatio =
                if (isFund) {
                    keyFigures.totalExpenseRatio
                } else if (keyFigures is EtfKeyFigures) {
                    keyFigures.totalExpenseRatio
                } else {
                    null
                }
            // The ratio is wrapped as a percent Amount with a null third argument and formatted in
            // the overall-relative performance context; a null ratio stays null here and becomes
            // an en dash further down.
            val totalExpenseRatioValue =
                totalExpenseRatio?.let {
                    amountFormatter.format(
                        amount = Amount(
                            value = it,
                            unit = Units.PERCENT,
                            null
                        ),
                        valueContext = ValueContext.PERFORMANCE_OVERALL_RELATIVE
                    )
                }
            // A null frequency is kept as null rather than replaced, because it decides which
            // distribution text is chosen below.
            val distributionFrequency =
                if (isFund) {
                    keyFigures.distributionFrequency
                } else if (keyFigures is EtfKeyFigures) {
                    keyFigures.distributionFrequency
                } else {
                    null
                }

            // check if some key-figures are available
            if (isFund or (keyFigures is EtfKeyFigures)) {
                // A non-breaking space and p.a. are appended, so a formatted ratio X reads X p.a.
                // with no line break before the suffix.
                val totalExpenseRatioValueText = totalExpenseRatioValue?.let {
                    it.concat(Text.Value("\u00A0p.a."))
                } ?: Text.Value("\u2013")

                // Only presence is checked here: any non-null frequency picks the with-frequency
                // text, even one that the mapping below turns into an en dash.
                val distributionValue =
                    if (distributionFrequency == null) {
                        Text.Res(ResourceIds.distributionWithoutFrequency)
                    } else {
                        Text.Res(ResourceIds.distributionWithFrequency)
                    }

                // Each listed frequency maps to its own resource; null and any unlisted constant
                // fall through to the en dash.
                val distributionFrequencyValue = when (distributionFrequency) {
                    DistributionFrequency.ANNUALLY -> Text.Res(ResourceIds.distributionFrequencyAnnually)
                    DistributionFrequency.SEMI_ANNUALLY -> Text.Res(ResourceIds.distributionFrequencySemiAnnually)
                    DistributionFrequency.MONTHLY -> Text.Res(ResourceIds.distributionFrequencyMonthly)
                    DistributionFrequency.QUARTERLY -> Text.Res(ResourceIds.distributionFrequencyQuarterly)
                    DistributionFrequency.WEEKLY -> Text.Res(ResourceIds.distributionFrequencyWeekly)
                    DistributionFrequency.DAILY -> Text.Res(ResourceIds.distributionFrequencyDaily)
                    DistributionFrequency.THRICE_ANNUALLY -> Text.Res(ResourceIds.distributionFrequencyThriceAnnually)
                    DistributionFrequency.SEMI_MONTHLY -> Text.Res(ResourceIds.distributionFrequencySemiMonthly)
                    DistributionFrequency.BI_MONTHLY -> Text.Res(ResourceIds.distributionFrequencyBiMonthly)
                    DistributionFrequency.BI_ANNUALLY -> Text.Res(ResourceIds.distributionFrequencyBiAnnually)
                    DistributionFrequency.HOURLY -> Text.Res(ResourceIds.distributionFrequencyHourly)
                    else -> Text.Value("\u2013")
                }

                // The headers are fixed resources; only the four values depend on the figures.
                return InstrumentDetailsFundEtfKeyInformationItem(
                    totalExpenseRatioHeader = Text.Res(ResourceIds.totalExpenseRatioHeader),
                    totalExpenseRatioValue = totalExpenseRatioValueText,
                    currencyHeader = Text.Res(ResourceIds.currencyHeader),
                    currencyValue = currencyValue,
                    distributionHeader = Text.Res(ResourceIds.distributionHeader),
                    distributionValue = distributionValue,
                    distributionFrequencyHeader = Text.Res(ResourceIds.distributionFrequencyHeader),
                    distributionFrequencyValue = distributionFrequencyValue
                )
            } else {
                // Reached only for figures that are neither stock, fund nor ETF.
                return null
            }
        }
    }
}
