/*
 * Lays out a full-width row with an optional leading icon column, a weighted title and subtitle
 * column, and an optional trailing slot, each centered vertically. The leading column appears when
 * either badge or iconText is given, and IconContent stacks both when both are set. The trailing
 * slot goes through LoadingContent, so isLoading only has an effect when trailingContent is
 * supplied.
 */
package listitems.internal

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import com.solvevia.banking.uilibrary.compose.util.IconTextAttributes
import listitems.CustomIconText
import app.loading3.CustomCircularProgressBar
import ui2.Theme

@Composable
fun BaseActionLabel(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleStyle: TextStyle? = null,
    subtitle: String? = null,
    subtitleStyle: TextStyle? = null,
    badge: Painter? = null,
    isLoading: Boolean = false,
    iconText: String? = null,
    attributes: IconTextAttributes? = null,
    trailingContent: @Composable (() -> Unit)? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = Theme.spacing.medium,
                bottom = Theme.spacing.medium
            )
    ) {
        if (badge != null || iconText != null) {
            Column(
                modifier = Modifier
                    .padding(start = Theme.spacing.medium)
                    .align(Alignment.CenterVertically)
            ) {
                IconContent(badge, iconText, attributes)
            }
        }

        // weight(1f) gives this column the width left after the icon and trailing slots are
        // measured, so long text wraps instead of pushing the trailing content out of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Theme.spacing.medium)
                .align(Alignment.CenterVertically)
        ) {
            title?.let {
                Text(
                    text = it,
                    style = titleStyle ?: Theme.typography.title.copy(color = Theme.colors.textPrimary)
                )
            }

            subtitle?.let {
                // The small top gap is applied even when title is null, leaving extra space above
                // a lone subtitle.
                Text(
                    text = it,
                    modifier = Modifier.padding(top = Theme.spacing.small),
                    style = subtitleStyle ?: Theme.typography.subtitle.copy(color = Theme.colors.textSecondary)
                )
            }
        }

        trailingContent?.let {
            Box(
                modifier = Modifier
                    .padding(end = Theme.spacing.medium)
                    .align(Alignment.CenterVertically)
            ) {
                // While isLoading is true the caller's trailing content is not composed at all, so
                // state kept inside it is lost until loading ends.
                LoadingContent(it, isLoading)
            }
        }
    }
}

@Composable
private fun IconContent(badge: Painter?, iconText: String?, attributes: IconTextAttributes?) {
    // A null contentDescription marks the badge as decorative, so accessibility services skip it.
    badge?.let {
        Image(
            painter = it,
            contentDescription = null,
            alignment = Alignment.Center,
        )
    }

    iconText?.let {
        CustomIconText(
            iconText = it,
            attributes = attributes,
        )
    }
}

// Shows a progress indicator in place of the content while loading.
@Composable
private fun LoadingContent(
    content: @Composable () -> Unit,
    isLoading: Boolean
) {
    Box(contentAlignment = Alignment.Center) {
        if (isLoading) {
            CustomCircularProgressBar()
        } else {
            content()
        }
    }
}
