/*
 * Renders one entry of a portfolio analytics screen as Compose UI, picking a view from the runtime
 * subtype of PortfolioAnalyticsItem. Provider is the only public entry point and dispatches to a
 * donut chart, a section header, a list row or an empty state. Every user interaction becomes a
 * PortfolioEvent handed to the caller's onAction, so the object holds no UI state of its own
 * beyond two fixed width limits. Donut slices and list rows both get their colors from
 * getDonutPieceColor with an index, asset class and type.
 */
package analytics.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.donut.DonutChart
import app.donut.DonutDefaults
import app.donut.DonutPiece
import dorberio.PortfolioAnalyticsItem
import dorberio.PortfolioEvent
import app.broker.format.PerformanceFormatter
import app.theme.Theme
import resources.R
import app.text3.resolveComposable
import sectionheader.SectionHeader
import androidx.compose.ui.draw.alpha
import badge.Badge
import badge.BadgeColors
import badge.BadgeSizes
import button.Button
import button.ButtonColors
import button.ButtonTypes

object PortfolioAnalyticsViewProvider {

    /**
     * Despite the name, used only as the maximum width of the headline amount text, not as
     * padding.
     */
    private val primaryValueTopPadding = 220.dp

    /**
     * Despite the name, used only as the maximum width of the two-line description text.
     */
    private val secondaryValueTopPadding = 180.dp

    /**
     * Keeps each piece's angles and gaps unchanged and asks getDonutPieceColor for a color using
     * the piece's position in the list, the same kind of index that list rows pass through
     * item.index.
     */
    @Composable
    private fun toDonutPieces(
        pieces: List<PortfolioAnalyticsItem.AssetClassDonutPiece>,
    ): List<DonutPiece> = pieces.mapIndexed { index, piece ->
        DonutPiece(
            startAngle = piece.startAngle,
            endAngle = piece.endAngle,
            color = getDonutPieceColor(
                index = index,
                assetClass = piece.assetClass,
                type = piece.type,
            ),
            parallelGaps = piece.parallelGaps,
        )
    }

    /**
     * Lays the amount and description text and the chart on top of each other, centered in a
     * full-width box.
     */
    @Composable
    private fun DonutChartView(
        item: PortfolioAnalyticsItem.PortfolioAnalyticsDonutItemModel,
        isLoading: Boolean,
        onAction: (PortfolioEvent) -> Unit,
        onDonutTap: (() -> Unit)?,
    ) {
        // Taps that reach the box itself emit a selection with a null index. indication = null
        // suppresses the ripple, and the interaction source is remembered so it is not recreated
        // on every recomposition.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { emitDonutClick(onAction) },
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Drawn first, so the chart is layered above the text inside the Box.
            DonutChartViewFilling(item)

            // Build-up animation runs for 600 only when the item has data and nothing is loading.
            // For example, empty = false with isLoading = true gives null. onDonutTap is wired to
            // the end of that build-up, not to a tap.
            DonutChart(
                modifier = Modifier.size(DonutDefaults.outerPadding), donutPieces = toDonutPieces(item.donutPieces), selectedIndex = item.selectedDonutPieceIndex, onDonutPieceSelected = { index ->
                    emitDonutSelection(item = item, onAction = onAction, index = index)
                },
                buildupDuration = if (item.empty || isLoading) null else 600,
                onBuildupFinished = onDonutTap,
            )
        }
    }

    /**
     * Fires even for an empty donut, unlike slice selection below.
     */
    private fun emitDonutClick(onAction: (PortfolioEvent) -> Unit) {
        onAction(PortfolioEvent.OnDonutPieceSelected(index = null))
    }

    private fun emitDonutSelection(
        item: PortfolioAnalyticsItem.PortfolioAnalyticsDonutItemModel,
        onAction: (PortfolioEvent) -> Unit,
        index: Int?,
    ) {
        // Slice selections on an empty donut are dropped, so no event reaches onAction for them.
        if (item.empty) return
        onAction(PortfolioEvent.OnDonutPieceSelected(index = index))
    }

    @Composable
    private fun DonutChartViewFilling(
        item: PortfolioAnalyticsItem.PortfolioAnalyticsDonutItemModel
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The badge stays in the layout at alpha 0 when there is no relative amount, so the
            // amount text below keeps the same position either way.
            Badge(
                modifier = Modifier
                    .padding(bottom = Theme.dimens.spacingSmall)
                    .alpha(if (item.amountRelative != null) 1f else 0f),
                text = item.amountRelative?.resolveComposable() ?: "",
                colors = BadgeColors.informative,
                sizes = BadgeSizes.medium,
                fontWeight = FontWeight.Medium,
            )

            // Kept to one line and ellipsized once it exceeds primaryValueTopPadding in width.
            Text(text = item.amountAbsolute.resolveComposable(), modifier = Modifier.widthIn(max = primaryValueTopPadding), color = Theme.colors.textHighlight, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1, style = Theme.typography.headline,
            )

            // Setting minLines and maxLines both to 2 fixes the block at two lines of height,
            // whether the description is short or long.
            Text(text = item.description.resolveComposable(), modifier = Modifier.widthIn(max = secondaryValueTopPadding), color = Theme.colors.text, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 2, minLines = 2, style = Theme.typography.body,
            )
        }
    }

    @Composable
    private fun PortfolioAnalyticsEmptyView(
        onAction: (PortfolioEvent) -> Unit,
    ) {
        // Fills the available space with large padding and centers the title, description and
        // button both ways.
        Column(
            modifier = Modifier.padding(Theme.dimens.spacingLarge)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = stringResource(R.string.res_lower_view_portfolio_analytics_empty_title),
                color = Theme.colors.text,
                textAlign = TextAlign.Center,
                style = Theme.typography.title,
            )

            Text(
                text = stringResource(R.string.res_lower_view_portfolio_analytics_empty_emptyDescription),
                modifier = Modifier.padding(
                    top = Theme.dimens.spacingSmall,
                    bottom = Theme.dimens.spacingMedium,
                ),
                color = Theme.colors.text,
                textAlign = TextAlign.Center,
                style = Theme.typography.body,
            )

            // The only action in the empty state; it emits OnSearchClick through
            // emitEmptyViewAction.
            Button(stringResource(R.string.res_lower_view_portfolio_analytics_empty_search), buttonType = ButtonTypes.medium, color = ButtonColors.primary, onClick = {
                emitEmptyViewAction(onAction)
            },
            )
        }
    }

    private fun emitEmptyViewAction(onAction: (PortfolioEvent) -> Unit) {
        onAction(PortfolioEvent.OnSearchClick)
    }

    @Composable
    private fun PortfolioAnalyticsListItem(
        item: PortfolioAnalyticsItem.PortfolioAnalyticsListItemModel,
        onAction: (PortfolioEvent) -> Unit,
    ) {
        // The test tag is applied before padding, so tests locate the padded row.
        val modifier = Modifier.Companion
            .testTag("PortfolioAnalyticsView_listItem_item")
            .padding(start = Theme.dimens.spacingLarge, end = Theme.dimens.spacingLarge)

        // The indicator color uses the same function and inputs as the donut slices.
        val value = getDonutPieceColor(
            item.index,
            item.assetClass,
            item.type
        )
        val title = item.title.resolveComposable()
        val subtitle = item.percentageValue?.resolveComposable()
        val description = item.absoluteValue?.resolveComposable()
        val amountDescription = item.performanceValues?.resolveComposable()

        // Positive maps to success and Negative to danger. Any other status value falls back to
        // the inactive badge colors.
        val color = when (item.performanceStatus) {
            PerformanceFormatter.Companion.Sign.Positive -> BadgeColors.success
            PerformanceFormatter.Companion.Sign.Negative -> BadgeColors.danger
            else -> BadgeColors.inactive
        }

        val groupPosition = item.groupPosition

        AnalyticsListItem(
            modifier = modifier,
            indicatorColor = value,
            title = title,
            onClick = { emitListItemClick(onAction, item) },
            groupPosition = groupPosition,
            firstLine = subtitle,
            secondLine = description,
            thirdLine = amountDescription,
            badgeColors = color,
            iconRes = item.assetClassIcon,
        )
    }

    /**
     * Forwards the event stored on the item itself, so whoever built the model decides what a row
     * tap does.
     */
    private fun emitListItemClick(
        onAction: (PortfolioEvent) -> Unit,
        item: PortfolioAnalyticsItem.PortfolioAnalyticsListItemModel
    ) {
        onAction(item.action)
    }

    @Composable
    private fun PortfolioAnalyticsSectionTitle(
        item: PortfolioAnalyticsItem.PortfolioAnalyticsSectionTitleItemModel
    ) {
        // item.title is a string resource id, resolved with stringResource.
        val modifier = Modifier.Companion.testTag("PortfolioAnalyticsView_listTitle_text")
            .padding(top = Theme.dimens.spacingExtraLarge, start = Theme.dimens.spacingLarge, end = Theme.dimens.spacingLarge, bottom = Theme.dimens.spacingSmall)
        SectionHeader(title = stringResource(item.title), modifier = modifier)
    }

    /**
     * The when covers the four item subtypes; isLoading and onDonutTap are used only by the donut
     * view, and onDonutTap defaults to null.
     */
    @Composable
    fun Provider(
        item: PortfolioAnalyticsItem, isLoading: Boolean, onAction: (PortfolioEvent) -> Unit, onDonutTap: (() -> Unit)? = null,
    ) {
        when (item) {
            is PortfolioAnalyticsItem.PortfolioAnalyticsDonutItemModel -> DonutChartView(
                item,
                isLoading,
                onAction,
                onDonutTap
            )
            is PortfolioAnalyticsItem.PortfolioAnalyticsSectionTitleItemModel -> PortfolioAnalyticsSectionTitle(item)
            is PortfolioAnalyticsItem.PortfolioAnalyticsListItemModel -> PortfolioAnalyticsListItem(
                item,
                onAction
            )
            is PortfolioAnalyticsItem.PortfolioAnalyticsEmptyItemModel -> PortfolioAnalyticsEmptyView(
                onAction
            )
        }
    }
}
