/*
 * Builds the "top five" breakdown shown for a fund or ETF: up to three sections covering assets,
 * industries and regions, taken from the instrument's key figures. create picks the matching
 * distribution lists from the key figures and sorts each by relative share, highest first. It
 * keeps at most five entries per list, sums their shares and turns each non-empty list into a
 * section with a title, the summed ratio, an info text and one row per entry. The two private
 * helpers format the sums and shares, one into a plain String for resource arguments and one into
 * Text through the AmountFormatter.
 */
package app.instrumentdetails

import app.banking.support.countryCodeToEmoji
import app.banking.support.formatPercent
import app.broker.format.AmountFormatter
import app.resource.ResourceIds
import app.text3.Text
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.EtfKeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.FundKeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.KeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.MainAssetDistribution
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.MainIndustryDistribution
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.MainRegionDistribution
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.StockKeyFigures
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.Units
import compose.Keep2
import number.format.ValueContext
import ui.listitem.GroupPosition
import java.math.BigDecimal

/**
 * Holds the sections in the fixed order assets, industries, regions; create never returns an
 * instance whose list is empty.
 */
@Keep2
data class InstrumentDetailsFundEtfItem(
    val fundEtfData: List<InstrumentDetailsFundEtfDataItem>,
) : InstrumentDetailsItem {

    /**
     * One section: topFiveRatio is the formatted sum of the kept shares, and bottomInfo is a
     * resource text filled with the entry count and that same sum.
     */
    @Keep2
    data class InstrumentDetailsFundEtfDataItem(
        val title: Text,
        val topFiveRatio: Text,
        val bottomInfo: Text,
        val topFiveItems: List<InstrumentDetailsFundEtfTopFiveItem>,
    )

    /**
     * One row of a section. In create, only asset rows get an isin and isClickable = true, and
     * only region rows get a flagEmoji; groupPosition is always left at NONE.
     */
    @Keep2
    data class InstrumentDetailsFundEtfTopFiveItem(
        val title: String,
        val isin: String? = null,
        val flagEmoji: String? = null,
        val value: Text,
        val groupPosition: GroupPosition = GroupPosition.NONE,
        val isClickable: Boolean = false,
    )

    companion object {

        /**
         * Returns null for stock key figures, for null key figures, and when every distribution is
         * null or empty, so callers can drop the item entirely.
         */
        fun create(
            assetClass: AssetClass,
            keyFigures: KeyFigures?,
            amountFormatter: AmountFormatter,
        ): InstrumentDetailsFundEtfItem? {
            // Stock key figures carry no distributions to rank, so they produce no item, just like
            // missing key figures.
            if (keyFigures is StockKeyFigures || keyFigures == null) {
                return null
            }

            // Either flag selects the ETF wording, so FundKeyFigures on an instrument whose asset
            // class is ETF still gets ETF texts; the fund texts are used only when both flags are
            // false.
            val isETF = assetClass == AssetClass.ETF
            val isEtfKeyFigures = keyFigures is EtfKeyFigures

            // Any KeyFigures subtype other than Etf or Fund yields null for all three lists, which
            // makes every section null and create return null.
            val mainAssetDistribution = when {
                keyFigures is EtfKeyFigures -> keyFigures.mainAssetDistribution
                keyFigures is FundKeyFigures -> keyFigures.mainAssetDistribution
                else -> null
            }
            val mainIndustryDistribution = when {
                keyFigures is EtfKeyFigures -> keyFigures.mainIndustryDistribution
                keyFigures is FundKeyFigures -> keyFigures.mainIndustryDistribution
                else -> null
            }
            val mainRegionDistribution = when {
                keyFigures is EtfKeyFigures -> keyFigures.mainRegionDistribution
                keyFigures is FundKeyFigures -> keyFigures.mainRegionDistribution
                else -> null
            }

            // Lists shorter than five are kept whole. Example: shares 30, 25, 20, 10, 8, 7 keep 30
            // to 8, and the 7 is dropped. sortedByDescending is stable, so tied shares keep their
            // input order.
            val topFiveAssets: List<MainAssetDistribution>? =
                mainAssetDistribution?.sortedByDescending { it.relativeShare }?.take(5)
            val topFiveIndustries: List<MainIndustryDistribution>? =
                mainIndustryDistribution?.sortedByDescending { it.relativeShare }?.take(5)
            val topFiveRegions: List<MainRegionDistribution>? =
                mainRegionDistribution?.sortedByDescending { it.relativeShare }?.take(5)

            // Starting the fold at zero gives 0 for an empty list, while a null list stays null.
            // In the example above, the sum is 30+25+20+10+8 = 93.
            val topFiveAssetsAccumulated: BigDecimal? =
                topFiveAssets?.fold(BigDecimal.valueOf(0)) { acc, mainAssetDistribution ->
                    acc + mainAssetDistribution.relativeShare
                }
            val topFiveIndustriesAccumulated: BigDecimal? =
                topFiveIndustries?.fold(BigDecimal.valueOf(0)) { acc, mainIndustryDistribution ->
                    acc + mainIndustryDistribution.relativeShare
                }
            val topFiveRegionsAccumulated: BigDecimal? =
                topFiveRegions?.fold(BigDecimal.valueOf(0)) { acc, mainRegionDistribution ->
                    acc + mainRegionDistribution.relativeShare
                }

            // Empty lists are filtered out here, so a distribution that is present but has no
            // entries produces no section.
            val topFiveAssetsSection = topFiveAssets?.takeIf { it.isNotEmpty() }?.let { assets ->
                val countResId = when {
                    isETF || isEtfKeyFigures -> ResourceIds.topFiveAssetsEtfInfo
                    keyFigures is FundKeyFigures -> ResourceIds.topFiveAssetsFundInfo
                    else -> error("Unsupported key figures type")
                }

                InstrumentDetailsFundEtfDataItem(
                    title = Text.Res(ResourceIds.topFiveAssetsTitle),
                    bottomInfo = Text.Res(countResId, *arrayOf<Any>(assets.size.toString(), formatPercent(topFiveAssetsAccumulated))),
                    topFiveRatio = formatAccumulatedPercent(amountFormatter, topFiveAssetsAccumulated),
                    topFiveItems = assets.map {
                        // Asset rows carry the ISIN and are the only clickable rows; a missing
                        // name becomes an empty title.
                        InstrumentDetailsFundEtfTopFiveItem(
                            title = it.name.orEmpty(),
                            isin = it.isin,
                            value = formatAccumulatedPercent(amountFormatter, it.relativeShare),
                            isClickable = true,
                        )
                    },
                )
            }

            val topFiveIndustrySection = topFiveIndustries?.takeIf { it.isNotEmpty() }?.let { industries ->
                val countResId = when {
                    isETF || isEtfKeyFigures -> ResourceIds.topFiveIndustriesEtfInfo
                    keyFigures is FundKeyFigures -> ResourceIds.topFiveIndustriesFundInfo
                    else -> error("Unsupported key figures type")
                }

                InstrumentDetailsFundEtfDataItem(
                    title = Text.Res(ResourceIds.topFiveIndustriesTitle),
                    bottomInfo = Text.Res(countResId, *arrayOf<Any>(industries.size.toString(), formatPercent(topFiveIndustriesAccumulated))),
                    topFiveRatio = formatAccumulatedPercent(amountFormatter, topFiveIndustriesAccumulated),
                    topFiveItems = industries.map {
                        // Industry rows have no ISIN, flag or click action, only the name and that
                        // industry's formatted share.
                        InstrumentDetailsFundEtfTopFiveItem(
                            title = it.industryName.orEmpty(),
                            value = formatAccumulatedPercent(amountFormatter, it.relativeShare),
                        )
                    },
                )
            }

            val topFiveRegionsSection = topFiveRegions?.takeIf { it.isNotEmpty() }?.let { regions ->
                val countResId = when {
                    isETF || isEtfKeyFigures -> ResourceIds.topFiveRegionsEtfInfo
                    keyFigures is FundKeyFigures -> ResourceIds.topFiveRegionsFundInfo
                    else -> error("Unsupported key figures type")
                }

                InstrumentDetailsFundEtfDataItem(
                    title = Text.Res(ResourceIds.topFiveRegionsTitle),
                    bottomInfo = Text.Res(countResId, *arrayOf<Any>(regions.size.toString(), formatPercent(topFiveRegionsAccumulated))),
                    topFiveRatio = formatAccumulatedPercent(amountFormatter, topFiveRegionsAccumulated),
                    topFiveItems = regions.map {
                        // The flag comes from the country code when present; without a code the
                        // row has no flag.
                        InstrumentDetailsFundEtfTopFiveItem(
                            title = it.regionName.orEmpty(),
                            flagEmoji = it.countryCode?.countryCodeToEmoji(),
                            value = formatAccumulatedPercent(amountFormatter, it.relativeShare),
                        )
                    },
                )
            }

            // listOfNotNull skips missing sections without changing the order of the rest, and
            // takeIf turns an item with no sections into null.
            return InstrumentDetailsFundEtfItem(
                fundEtfData = listOfNotNull(topFiveAssetsSection, topFiveIndustrySection, topFiveRegionsSection),
            ).takeIf { it.fundEtfData.isNotEmpty() }
        }

        /**
         * Produces a String rather than Text so it can be used as a resource argument; a null
         * value becomes a dash.
         */
        private fun formatPercent(accumulated: BigDecimal?): String =
            accumulated?.formatPercent(ValueContext.PERFORMANCE_OVERALL_RELATIVE) ?: "–"

        /**
         * Wraps the value as a percent Amount in the same value context as formatPercent. A null
         * value is formatted as zero rather than being passed on as null.
         */
        private fun formatAccumulatedPercent(amountFormatter: AmountFormatter, accumulated: BigDecimal?): Text =
            amountFormatter.formatOrPlaceholder(
                Amount(accumulated ?: BigDecimal.ZERO, Units.PERCENT, null),
                ValueContext.PERFORMANCE_OVERALL_RELATIVE,
                amountUnit = AmountUnit(Units.PERCENT, null),
            )
    }
}
