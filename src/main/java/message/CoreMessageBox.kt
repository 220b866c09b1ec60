package message

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.products.ui.ButtonContent
import app.products.ui.CoreButton
import app.theme.Theme
import button.ButtonColors
import button.ButtonTypes
import modifiers.coloredShadow
import com.solvevia.banking.uilibrary.compose.util.conditional
import ui.message.MessageBoxStyle

/**
 * Reusable message box component
 *
 * Features:
 * - Icon at the start (optional)
 * - Title (optional)
 * - Message text, selectable
 * - Primary action button (optional)
 * - Minimum height and drop shadow when [withShadow] is set
 *
 * @param text CharSequence
 * @param iconRes Icon drawable resource (optional)
 * @param modifier Modifier (optional)
 * @param title Title text (optional)
 * @param buttonText Primary button text (optional)
 * @param onClose Callback invoked when primary button clicked (optional)
 * @param style MessageBoxStyle providing background and content colors
 * @param withShadow Whether to add drop shadow
 * @param buttonStateColors ButtonColors
 * @param hasCloseButton Whether a close button sits beside the text (default: false)
 * @param isVisible Boolean Is visible (default: true)
 * @param onDismiss Callback invoked when the close button is clicked (optional)
 */
@Composable
fun CoreMessageBox(
    text: CharSequence?,
    @DrawableRes iconRes: Int? = null,
    modifier: Modifier = Modifier,
    title: String? = null,
    buttonText: String? = null,
    onClose: (() -> Unit)? = null,
    style: MessageBoxStyle,
    withShadow: Boolean = false,
    buttonStateColors: ButtonColors,
    hasCloseButton: Boolean = false,
    isVisible: Boolean = true,
    onDismiss: (() -> Unit)? = null,
) {
    // Returning before any layout means a hidden box takes no space and applies none of the
    // caller's modifier.
    if (!isVisible) return

    // The shadow and the clip share this one shape, so the shadow follows the same rounded corners
    // as the background.
    val shape = RoundedCornerShape(Theme.dimens.cornerRadius)

    // Order matters here. The shadow is applied before the clip, so it is not clipped away. The
    // clip comes before the background, so the fill gets rounded corners. The 64.dp minimum height
    // applies only when the shadow is on.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .conditional(
                condition = withShadow,
                modifier = {
                    heightIn(min = 64.dp)
                }
            )
            .conditional(
                condition = withShadow,
                modifier = {
                    coloredShadow(
                        color = Theme.colors.shadow,
                        blurRadius = Theme.dimens.elevation,
                        offset = DpOffset(0.dp, Theme.dimens.shadowOffsetY),
                        shape = shape
                    )
                }
            )
            .clip(shape)
            .background(style.backgroundColor),
        contentAlignment = Alignment.CenterStart
    ) {
        Row {
            // Optional icon (only if iconRes is not null)
            iconRes?.let { icon ->
                Icon(
                    painter = painterResource(icon),
                    contentDescription = "MessageBox",
                    modifier = Modifier.padding(
                        start = Theme.dimens.contentPadding,
                        top = Theme.dimens.verticalPadding,
                        end = Theme.dimens.innerPadding
                    ),
                    tint = style.contentColor
                )
            }

            val topPadding = Theme.dimens.verticalPadding
            // With a button, the bottom inset drops to innerPadding. The button row then sits
            // closer to the bottom edge than plain text would.
            val bottomPadding = if (buttonText == null) {
                Theme.dimens.verticalPadding
            } else {
                Theme.dimens.innerPadding
            }
            // The icon already carries innerPadding at its end, so with an icon the text adds only
            // iconTextSpacing. The total icon-to-text gap is innerPadding + iconTextSpacing.
            // Without an icon, the text takes the contentPadding the icon would have had at the
            // start.
            val startPadding = if (iconRes == null) {
                Theme.dimens.contentPadding
            } else {
                Theme.dimens.iconTextSpacing
            }

            Column(
                modifier = Modifier
                    .padding(
                        start = startPadding,
                        top = topPadding,
                        bottom = bottomPadding,
                    )
            ) {
                // Message text
                SelectionContainer {
                    // Only the text sits inside the selection container, so the button is never
                    // part of a text selection.
                    Column {
                        if (title != null) {
                            MessageContentTitleAvailable(
                                title,
                                text,
                                hasCloseButton,
                                style.contentColor,
                                onDismiss
                            )
                        } else {
                            MessageContentTitleNotAvailable(
                                text,
                                hasCloseButton,
                                style.contentColor,
                                onDismiss
                            )
                        }
                    }
                }

                // Optional primary button (only if buttonText is not null)
                buttonText?.let { text ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = Theme.dimens.buttonTopSpacing,
                                end = Theme.dimens.innerPadding
                            ),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The button appears whenever buttonText is non-null, even when onClose is
                        // null; a click then does nothing. loading is always false here.
                        CoreButton(
                            content = ButtonContent(
                                text = text,
                                textStyle = ButtonTypes.small.textStyle
                            ),
                            buttonType = ButtonTypes.small,
                            color = buttonStateColors,
                            loading = false,
                            onClick = { onClose?.invoke() }
                        )
                    }
                }
            }
        }
    }
}
