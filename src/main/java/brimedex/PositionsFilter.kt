package brimedex

/**
 * Data class representing filters for positions.
 *
 * @param sortingAttribute The attribute used for positions sorting.
 * @param ascending Flag indicating whether the sorting order is ascending.
 * @param groupByAssetClass Flag indicating whether positions should be grouped by asset class.
 */
data class PositionsFilter(
    val sortingAttribute: SortingAttribute = SortingAttribute.PerformanceRelative,
    val ascending: Boolean = false,
    val groupByAssetClass: Boolean = true,
) {
    /**
     * Enum representing all available sorting options.
     */
    enum class SortingAttribute {
        /**
         * The defaults give relative performance, descending (ascending = false), grouped by asset
         * class.
         */
        PerformanceRelative,
        PerformanceAbsolute,
        InstrumentShortName,
        MarketValue,
    }
}
