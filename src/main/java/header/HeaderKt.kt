package header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import badge.BadgeColors
import graphics.TextStyle
import header.internal.HeaderButtonsContent
import header.internal.renderHeader

/**
 * Each text and click pair is always wrapped in a HeaderButtonsContent, even when both are null,
 * so renderHeader receives all three slots. Its parameters named buttonNOnClick take the whole
 * text-and-click pair.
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
    textStyle = textStyle,
    badgeColors = badgeColors,
    button1OnClick = HeaderButtonsContent(
        buttonText = button1Text,
        buttonOnClick = button1OnClick
    ),
    button2OnClick = HeaderButtonsContent(
        buttonText = button2Text,
        buttonOnClick = button2OnClick
    ),
    button3OnClick = HeaderButtonsContent(
        buttonText = button3Text,
        buttonOnClick = button3OnClick
    ),
)
