package header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import badge.BadgeColors
import androidx.compose.ui.text.TextStyle
import header.internal.HeaderButtonsContent
import header.internal.renderHeader

/**
 * Each text and click pair is always wrapped in a HeaderButtonsContent, even when both are null,
 * so renderHeader receives all three slots.
 */
@Composable
fun Header(
    modifier: Modifier = Modifier,
    title: String,
    textStyle: TextStyle? = null,
    subtitle: String? = null,
    badgeColors: BadgeColors? = null,
    button1Text: String? = null,
    button1OnClick: (() -> Unit)? = null,
    button2Text: String? = null,
    button2OnClick: (() -> Unit)? = null,
    button3Text: String? = null,
    button3OnClick: (() -> Unit)? = null,
) = renderHeader(
    modifier = modifier,
    title = title,
    subtitle = subtitle,
    titleStyle = textStyle,
    subtitleBadgeColors = badgeColors,
    primaryButtonContent = HeaderButtonsContent(
        text = button1Text,
        onClick = button1OnClick
    ),
    secondaryButtonContent = HeaderButtonsContent(
        text = button2Text,
        onClick = button2OnClick
    ),
    tertiaryButtonContent = HeaderButtonsContent(
        text = button3Text,
        onClick = button3OnClick
    ),
)
