/*
 * Picks the Compose color for one slice of the portfolio donut chart based on the slice type.
 * Empty and group slices get fixed theme colors. Asset-class slices map each class to a chart
 * color, and position slices cycle through a fifteen-color palette by their index. Every lookup
 * reads Theme.colors, so these functions only run inside composition.
 */
package analytics.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import dorberio.PortfolioAnalyticsItem
import app.theme.Theme
import com.solvevia.banking.api.broker.model.shared.AssetClass

@Composable
fun getDonutPieceColor(
    index: Int?,
    assetClass: AssetClass?,
    type: PortfolioAnalyticsItem.DonutPieceType,
): Color {
    return when (type) {
        PortfolioAnalyticsItem.DonutPieceType.Empty -> Theme.colors.empty
        PortfolioAnalyticsItem.DonutPieceType.AssetClass -> getDonutPieceColorByAssetClass(assetClass)
        // Position slices must carry an index; requireNotNull throws IllegalArgumentException when
        // it is null.
        PortfolioAnalyticsItem.DonutPieceType.Position -> getDonutPieceColorByIndex(requireNotNull(index))
        PortfolioAnalyticsItem.DonutPieceType.PositionsGroup -> Theme.colors.group
    }
}

@Composable
private fun getDonutPieceColorByAssetClass(assetClass: AssetClass?): Color {
    // A null asset class, or any class not listed, falls through to the empty color.
    return when (assetClass) {
        AssetClass.STOCK -> Theme.colors.chart2
        AssetClass.ETF -> Theme.colors.chart1
        AssetClass.FUND -> Theme.colors.chart3
        AssetClass.DERIVATIVE -> Theme.colors.chart4
        AssetClass.BOND -> Theme.colors.chart5
        AssetClass.OTHER -> Theme.colors.group
        else -> Theme.colors.empty
    }
}

@Composable
private fun getDonutPieceColorByIndex(i: Int): Color {
    // For example, index 17 gives 17 % 15 = 2, which selects chart3.
    val colors = listOf<Color>(
        Theme.colors.chart1,
        Theme.colors.chart2,
        Theme.colors.chart3,
        Theme.colors.chart4,
        Theme.colors.chart5,
        Theme.colors.chart6,
        Theme.colors.chart7,
        Theme.colors.chart8,
        Theme.colors.chart9,
        Theme.colors.chart10,
        Theme.colors.chart11,
        Theme.colors.chart12,
        Theme.colors.chart13,
        Theme.colors.chart14,
        Theme.colors.chart15
    )

    // Colors repeat once the position index exceeds the palette size
    return colors[i % colors.size]
}
