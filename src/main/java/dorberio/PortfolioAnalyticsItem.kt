/*
 * Models for the rows of a portfolio analytics screen. The sealed interface has four row kinds:
 * empty, section title, donut chart and list entry. The donut row carries its arcs as
 * AssetClassDonutPiece values and the index of the selected arc. List rows implement
 * PositionedCopyable, so grouping code can give them a new groupPosition without knowing their
 * other fields.
 */
package dorberio

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.broker.format.PerformanceFormatter
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.AssetClass
import compose.Keep2
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

sealed interface PortfolioAnalyticsItem {

    /**
     * One arc of the donut, spanning startAngle to endAngle. assetClass may be null, and type says
     * what the arc stands for.
     */
    @Keep2
    data class AssetClassDonutPiece(
        val startAngle: Float,
        val endAngle: Float,
        val assetClass: AssetClass?,
        val type: DonutPieceType,
        val parallelGaps: Boolean = true
    )

    enum class DonutPieceType {
        Empty,
        AssetClass,
        Position,
        PositionsGroup
    }

    @Keep2
    data object PortfolioAnalyticsEmptyItemModel : PortfolioAnalyticsItem

    @Keep2
    data class PortfolioAnalyticsSectionTitleItemModel(@StringRes val title: Int) : PortfolioAnalyticsItem

    /**
     * selectedDonutPieceIndex points into donutPieces and is null when no arc is selected.
     * performance and its sign default to null when there is none to show.
     */
    @Keep2
    data class PortfolioAnalyticsDonutItemModel(
        val donutPieces: List<AssetClassDonutPiece>,
        val empty: Boolean,
        val selectedDonutPieceIndex: Int?,
        val amountRelative: Text?,
        val amountAbsolute: Text,
        val description: Text,
        val performance: String? = null,
        val performanceStatus: PerformanceFormatter.Companion.Sign? = null
    ) : PortfolioAnalyticsItem

    /**
     * index and the optional texts default to null. groupPosition starts as ONLY until grouping
     * code assigns a position.
     */
    @Keep2
    data class PortfolioAnalyticsListItemModel(
        val assetClass: AssetClass,
        @DrawableRes val assetClassIcon: Int?,
        val title: Text,
        val percentageValue: Text? = null,
        val absoluteValue: Text? = null,
        val performanceValues: Text? = null,
        val performanceStatus: PerformanceFormatter.Companion.Sign? = null,
        val type: DonutPieceType,
        val index: Int? = null,
        val action: PortfolioEvent,
        override val groupPosition: GroupPosition = GroupPosition.ONLY
    ) : PortfolioAnalyticsItem, PositionedCopyable<PortfolioAnalyticsListItemModel> {
        /**
         * Calls the generated data-class copy and changes only groupPosition, so every other field
         * carries over unchanged.
         */
        override fun copy(position: GroupPosition): PortfolioAnalyticsListItemModel =
            copy(groupPosition = position)
    }
}
