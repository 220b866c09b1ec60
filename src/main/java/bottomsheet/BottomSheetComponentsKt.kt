/*
 * Composables that build the parts of a bottom sheet: a toolbar, a content column, a bottom button
 * area and a drag handle. The toolbar, content and buttons all take the same ScrollState, so the
 * content's scroll position decides where separators are drawn. The toolbar shows a bottom
 * separator while the content can still scroll forward. The button area shows a top separator once
 * the content has scrolled away from its start. Separators only react when BottomSheetContent is
 * actually scrolling, which it does only if fillHeight is false.
 */
package bottomsheet

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.theme.Theme
import button.ButtonColors
import button.IconButton
import button.IconButtonSizes
import app.ui.util.SeparatorPosition
import com.solvevia.banking.uilibrary.compose.util.conditional
import app.ui.util.scrollSeparator
import resources.Resources

//region Buttons
@Composable
fun BottomButtons(
    contentScrollState: ScrollState,
    buttons: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .conditional(contentScrollState.canScrollBackward) {
                scrollSeparator(
                    position = SeparatorPosition.TOP
                )
            }
            .padding(all = Theme.dimens.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Buttons stack top-to-bottom and start-aligned inside the large padding.
        buttons()
    }

}
//endregion

//region Content
@Composable
fun ColumnScope.BottomSheetContent(
    contentScrollState: ScrollState,
    fillHeight: Boolean = false,
    weighted: Boolean = false,
    content: @Composable () -> Unit,
    compact: Boolean
) {
    // With weighted true, the column takes the remaining height of the parent ColumnScope. With
    // fillHeight true it fills the height without scrolling, so contentScrollState never moves and
    // neither separator appears.
    val modifier: Modifier = Modifier
        .fillMaxWidth()
        .conditional(condition = weighted) { weight(weight = 1f) }
        .conditional(condition = !fillHeight) { verticalScroll(state = contentScrollState) }
        .conditional(condition = fillHeight) { fillMaxHeight() }

    // For example, compact = true gives large horizontal padding and compact = false gives small,
    // while the vertical padding is always medium.
    val horizontalPadding = when {
        compact -> Theme.dimens.large
        else -> Theme.dimens.small
    }

    Column(
        modifier = modifier
            .padding(
                horizontal = horizontalPadding,
                vertical = Theme.dimens.medium
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }

}
//endregion

//region Toolbar
@Composable
fun BottomSheetToolbar(
    contentScrollState: ScrollState,
    title: String?,
    subtitle: String? = null,
    onEnd: (() -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    compact: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .conditional(contentScrollState.canScrollForward) {
                scrollSeparator(
                    position = SeparatorPosition.BOTTOM
                )
            }
            .padding(
                start = Theme.dimens.large,
                top = Theme.dimens.large,
                end = Theme.dimens.extraSmall,
                bottom = if (compact) Theme.dimens.large else Theme.dimens.small
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Toolbar
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The start button is composed only when onStart is given, and its end padding
                // separates it from the text.
                if (onStart != null) IconButton(
                    size = IconButtonSizes.medium,
                    color = ButtonColors.subtle,
                    icon = Resources.startIcon,
                    onClick = { onStart() },
                    modifier = Modifier.padding(end = Theme.dimens.large)
                )

                Column { // Text
                    // A null title or subtitle is skipped, so if both are null this column is
                    // empty.
                    title?.let {
                        Text(
                            text = it,
                            color = Theme.colors.onSurface,
                            style = Theme.typography.headline
                        )
                    }
                    subtitle?.let {
                        Text(
                            text = it,
                            color = Theme.colors.onSurfaceVariant,
                            style = Theme.typography.body
                        )
                    }
                }
            }

            // SpaceBetween pushes this optional button to the far end of the row, opposite the
            // start button and text.
            if (onEnd != null) IconButton(
                size = IconButtonSizes.medium,
                color = ButtonColors.subtle,
                icon = Resources.endIcon,
                onClick = { onEnd() }
            )
        }
    }
}
//endregion

@Composable
fun DragHandle(
    modifier: Modifier = Modifier,
    width: Dp = BottomSheetTokens.getBottomSheetTopPadding(),
    height: Dp = BottomSheetTokens.getDragHandleWidth(),
    shape: Shape = BottomSheetTokens.getDragHandleShape(),
    color: Color = BottomSheetTokens.getDragHandleColor()
) {
    // Because this padding comes before Surface's own shape and color, the vertical space stays
    // outside the colored handle.
    val modifier: Modifier = modifier.padding(vertical = Theme.dimens.medium)

    Surface(
        modifier = modifier,
        shape = shape,
        color = color
    ) {
        // The empty Box gives the Surface its size, so the handle's visible size is width by
        // height.
        Box(modifier = Modifier.size(width = width, height = height))
    }
}
