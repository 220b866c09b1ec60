package app.card2

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.Theme
import ui.card.Card as Card2
import ui.card.CardCornerRadius
import ui.card.CornerMode
import ui.listitem.GroupPosition
import com.solvevia.banking.uilibrary.compose.util.conditional

/**
 * @param groupPosition: Is needed to correctly design the card.
 * A card has different design depending on its position in a group of cards.
 * It differentiates between: [GroupPosition.FIRST], [GroupPosition.MIDDLE], [GroupPosition.LAST], [GroupPosition.ONLY]
 *
 * @param content: body of the card.
 * If you have a card with other needs you can use this function to create a generic card with custom composable content
 *
 * @param startClick: invoked when the card is clicked
 *
 * @param endClick: invoked when the card is long-clicked
 */
@Composable
fun MultipartCardComposeView(
    groupPosition: GroupPosition = GroupPosition.NONE,
    modifier: Modifier = Modifier,
    showDivider: Boolean = true,
    startClick: (() -> Unit)? = null,
    endClick: (() -> Unit)? = null,
    position: GroupPosition = groupPosition,
    onClick: (() -> Unit)? = startClick,
    onLongClick: (() -> Unit)? = endClick,
    content: @Composable () -> Unit,
) {
    // The clip limits drawing, including the cell's ripple, to the bounds of this box.
    Box(
        modifier = modifier.clip(RectangleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        MultipartCardCell(
            modifier = Modifier.padding(horizontal = Theme.dimens.cardHorizontalPadding),
            groupPosition = position,
            showDivider = showDivider,
            startClick = onClick,
            endClick = onLongClick,
            content = content
        )
    }
}

/**
 * A card split into two cells, optionally separated by a vertical divider.
 * Each cell reacts to a click (start click) and a long click (end click).
 */
@Composable
fun MultipartDividedCardComposeView(
    groupPosition: GroupPosition,
    modifier: Modifier = Modifier,
    showDivider: Boolean = true,
    firstCellStartClick: (() -> Unit)? = null,
    secondCellStartClick: (() -> Unit)? = null,
    firstCellEndClick: (() -> Unit)? = null,
    secondCellEndClick: (() -> Unit)? = null,
    startCellContent: @Composable () -> Unit,
    endCellContent: @Composable () -> Unit,
) {
    // No card-level clicks are passed here, so only the two cells react to touches.
    MultipartCardCell(
        modifier = modifier.padding(horizontal = Theme.dimens.cardHorizontalPadding),
        groupPosition = groupPosition,
        showDivider = showDivider,
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1F) on both cells splits the width left after the divider evenly. The
                // clip comes before the clickable, so its ripple stays inside this cell.
                Box(
                    modifier = Modifier
                        .clip(RectangleShape)
                        .weight(1F)
                        .conditional(firstCellStartClick != null || firstCellEndClick != null) {
                            // Both callbacks are wrapped in lambdas, so a cell with only one of
                            // them set still accepts the other gesture as a no-op.
                            combinedClickable(
                                onLongClick = { firstCellEndClick?.invoke() },
                                onClick = { firstCellStartClick?.invoke() },
                            )
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    startCellContent()
                }
                // The same flag also controls the horizontal separator. When it is false, the
                // cells meet with no line between them.
                if (showDivider) {
                    // fillMaxHeight works here because the Row is sized to IntrinsicSize.Max,
                    // which is the taller cell's height. The group-dependent padding keeps the
                    // line away from the card's top and bottom edges.
                    VerticalDivider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(
                                top = topMargin(groupPosition),
                                bottom = bottomMargin(groupPosition)
                            )
                            .width(1.dp),
                        thickness = DividerDefaults.Thickness,
                        color = Theme.colors.divider
                    )
                }
                // This mirrors the first cell, so both halves keep equal width and the same click
                // rules.
                Box(
                    modifier = Modifier
                        .clip(RectangleShape)
                        .weight(1F)
                        .conditional(secondCellStartClick != null || secondCellEndClick != null) {
                            combinedClickable(
                                onLongClick = { secondCellEndClick?.invoke() },
                                onClick = { secondCellStartClick?.invoke() },
                            )
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    endCellContent()
                }
            }
        }

    )
}

@Composable
private fun MultipartCardCell(
    groupPosition: GroupPosition,
    showDivider: Boolean,
    modifier: Modifier = Modifier,
    startClick: (() -> Unit)? = null,
    endClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Any position outside the four listed ones falls back to the middle radius.
    val radius = when (groupPosition) {
        GroupPosition.FIRST -> CardCornerRadius.topRounded
        GroupPosition.MIDDLE -> CardCornerRadius.zero
        GroupPosition.LAST -> CardCornerRadius.bottomRounded
        GroupPosition.ONLY -> CardCornerRadius.default
        else -> CardCornerRadius.zero
    }
    // Any position outside the four listed ones gets no rounded corners.
    val cornerMode = when (groupPosition) {
        GroupPosition.FIRST -> CornerMode.WITHOUT_BOTTOM
        GroupPosition.MIDDLE -> CornerMode.ONLY_VERTICAL
        GroupPosition.LAST -> CornerMode.WITHOUT_TOP
        GroupPosition.ONLY -> CornerMode.ALL
        else -> CornerMode.NONE
    }

    // The clickable modifier is attached only when at least one callback is set, so a card without
    // callbacks takes no touch input through this modifier.
    Card2(
        modifier = modifier
            .fillMaxWidth()
            .conditional(startClick != null || endClick != null) {
                // Null endClick is passed straight through, so it disables long press, while the
                // tap handler is always a lambda. A card with only a long-click action still gets
                // a no-op tap.
                combinedClickable(
                    onLongClick = endClick,
                    onClick = { startClick?.invoke() },
                )
            },
        onClick = startClick,
        cornerRadius = radius,
        cornerMode = cornerMode,
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            // Content comes first, so the separator below always sits under it.
            content()

            // Cards followed by another card of the group get a separator at their bottom
            if (showDivider && (groupPosition == GroupPosition.FIRST || groupPosition == GroupPosition.MIDDLE)) {
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    color = Theme.colors.divider
                )
            }
        }
    }
}

// Cards at the top edge of a group use the outer margin, all others the inner one
@Composable
private fun topMargin(groupPosition: GroupPosition): Dp =
    if (groupPosition == GroupPosition.FIRST || groupPosition == GroupPosition.ONLY) {
        Theme.dimens.outerMargin
    } else {
        Theme.dimens.innerMargin
    }

// Cards at the bottom edge of a group use the outer margin, all others the inner one
@Composable
private fun bottomMargin(groupPosition: GroupPosition): Dp =
    if (groupPosition == GroupPosition.LAST || groupPosition == GroupPosition.ONLY) {
        Theme.dimens.outerMargin
    } else {
        Theme.dimens.innerMargin
    }
