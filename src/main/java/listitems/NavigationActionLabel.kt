package listitems

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import listitems.internal.BaseActionLabel
import com.solvevia.banking.uilibrary.compose.util.IconTextAttributes
import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import ui2.Theme

/**
 * Builds a combination of a [listitems.internal.BaseActionLabel] with [Image] that behaves like navigation element.
 *
 * @param modifier An optional [Modifier].
 * @param title The title of the item.
 * @param titleStyle The [TextStyle] that defines the content of the title.
 * @param subtitle The subtitle of the item.
 * @param subtitleStyle The [TextStyle] that defines the content of the subtitle.
 * @param badge An optional badge shown with the item.
 * @param actionIcon Represents the graphic that will be displayed on the trailing side.
 * @param actionIconTint The [ColorFilter] applied to the action icon. Defaults to a tint with the theme's icon color.
 * @param contentDescription The text associated with the a11y.
 * @param attributes An [IconTextAttributes] that specifies labels and values of the item.
 * @param onItemClicked Callback that is triggered when the item is clicked.
 */
@Composable
fun NavigationActionLabel(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleStyle: TextStyle? = null,
    subtitle: String? = null,
    subtitleStyle: TextStyle? = null,
    badge: Painter? = null,
    actionIcon: Painter,
    actionIconTint: ColorFilter? = ColorFilter.tint(Theme.colors.icon),
    contentDescription: String? = null,
    attributes: IconTextAttributes? = null,
    onItemClicked: () -> Unit
) {
    // The click handler is appended after the caller's modifier, so any padding the caller passes
    // lies outside the clickable area. The whole label reacts to taps, not only the icon. The icon
    // gets a null content description, so accessibility services read only the label's own
    // contentDescription and do not announce the icon separately.
    BaseActionLabel(
        modifier = modifier
            .clickable(onClick = { onItemClicked() })
            .then(
                if (contentDescription != null) {
                    Modifier.semantics { this.contentDescription = contentDescription }
                } else {
                    Modifier
                }
            ),
        title = title,
        titleStyle = titleStyle,
        subtitle = subtitle,
        subtitleStyle = subtitleStyle,
        badge = badge,
        attributes = attributes,
        trailingContent = {
            Image(
                painter = actionIcon,
                contentDescription = null,
                colorFilter = actionIconTint
            )
        }
    )
}
