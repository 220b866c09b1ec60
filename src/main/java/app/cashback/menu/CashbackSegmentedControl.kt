/*
 * Draws a two-option pill toggle in which a half-width indicator slides between a start label for
 * available coupons and an end label for active ones. The indicator position is a bias float of -1
 * or 1, saved per value of isActiveSelected. It is animated and turned into the horizontal
 * alignment of the column that holds the indicator. Tapping the unselected label sends the
 * matching show-coupons action and flips the sign of the bias. Text colors and click guards follow
 * the isActiveSelected argument, not the local bias.
 */
package app.cashback.menu

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.cashback.CashbackOverviewSegmentedControlItem
import app.text3.resolveComposable
import app.theme.Theme
import button.ButtonColors
import com.solvevia.banking.products.cashback.overview.ui.CashbackOverviewAction

private val ControlHeight = 46.dp
/**
 * Used as the corner radius for the track's background, clip and border and for the indicator, not
 * as padding.
 */
private val ItemPadding = 40.dp

@Composable
internal fun CashbackSegmentedControl(
    item: CashbackOverviewSegmentedControlItem,
    onAction: (CashbackOverviewAction) -> Unit,
    isActiveSelected: Boolean = false
) {
    // Bottom padding comes before height, so the track is 46dp tall and the gap below it stays
    // outside the background, clip and border.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(bottom = Theme.dimensions.segmentedControlBottomPadding)
            .height(ControlHeight)
            .background(Color.Gray, RoundedCornerShape(ItemPadding))
            .clip(RoundedCornerShape(ItemPadding))
            .border(Theme.dimensions.borderWidth, Theme.colors.border, RoundedCornerShape(ItemPadding)),
        contentAlignment = Alignment.Center,
    ) {
        // Horizontal bias of the sliding indicator: -1 = start, 1 = end
        var indicatorOffset by rememberSaveable(isActiveSelected) {
            // Keyed on isActiveSelected, so a new argument value resets the bias to 1 for active
            // or -1 for available.
            mutableFloatStateOf(if (isActiveSelected) 1f else -1f)
        }

        val indicatorAlignment by animateHorizontalAlignmentAsState(indicatorOffset)

        Box(
            Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The indicator takes half the width, so bias -1 puts it over the start label and 1
            // over the end label. Bias 0, reached midway through the animation, centres it.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(Theme.dimensions.segmentedControlPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = indicatorAlignment,
            ) {
                Box(
                    Modifier
                        .clip(RoundedCornerShape(ItemPadding))
                        .fillMaxWidth(0.5f)
                        .background(ButtonColors.primary.backgroundColor)
                        .height(Theme.dimensions.indicatorHeight)
                )
            }

            // Declared after the indicator, so the labels draw on top of it, and each label covers
            // half the track.
            SegmentedControlText(
                color = if (!isActiveSelected) {
                    ButtonColors.primary.contentColor
                } else {
                    ButtonColors.tertiary.contentColor
                },
                onClick = {
                    if (isActiveSelected) {
                        onAction(CashbackOverviewAction.ShowInactiveCoupons)
                        // Negation works only because the bias is always exactly 1 or -1 here, so
                        // 1 becomes -1 and the indicator slides to the start.
                        indicatorOffset *= -1
                    }
                },
                text = item.available.resolveComposable(),
                alignment = Alignment.CenterStart,
            )

            SegmentedControlText(
                color = if (isActiveSelected) {
                    ButtonColors.primary.contentColor
                } else {
                    ButtonColors.tertiary.contentColor
                },
                onClick = {
                    if (!isActiveSelected) {
                        onAction(CashbackOverviewAction.ShowActiveCoupons)
                        indicatorOffset *= -1
                    }
                },
                text = item.active.resolveComposable(),
                alignment = Alignment.CenterEnd,
            )
        }
    }
}

/**
 * Half-width tap area aligned within the parent Box. Passing null for interactionSource and
 * indication gives a click with no ripple.
 */
@Composable
private fun BoxScope.SegmentedControlText(
    color: Color,
    onClick: () -> Unit,
    text: String,
    alignment: Alignment
) {
    Box(
        Modifier
            .fillMaxWidth(0.5f)
            .align(alignment)
            .clickable(interactionSource = null, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text,
            color = color,
            style = Theme.typography.label,
        )
    }
}

@Composable
private fun animateHorizontalAlignmentAsState(targetBias: Float): State<BiasAlignment.Horizontal> {
    // Animates toward the target with the default spring each time targetBias changes.
    val bias by animateFloatAsState(targetBias)
    // The derived state is created once and rereads the animated bias, so the returned alignment
    // updates on every animation frame without rebuilding the derived state on recomposition.
    return remember { derivedStateOf { BiasAlignment.Horizontal(bias) } }
}
