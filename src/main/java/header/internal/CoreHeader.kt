/*
 * Lays out a full-width header column that stacks the title, then an optional subtitle, then a row
 * of up to three buttons, all top- and start-aligned. The subtitle and button data pass straight
 * through to renderSubtitle and renderButtons, which decide whether anything is drawn.
 */
package header.internal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.theme.Theme
import badge.BadgeColors

@Composable
internal fun renderHeader(
    modifier: Modifier = Modifier,
    title: String,
    titleStyle: TextStyle? = null,
    subtitle: String? = null,
    subtitleBadgeColors: BadgeColors? = null,
    primaryButtonContent: HeaderButtonsContent,
    secondaryButtonContent: HeaderButtonsContent,
    tertiaryButtonContent: HeaderButtonsContent
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A non-null titleStyle replaces the themed style entirely, including its color. A null
        // titleStyle falls back to the theme title typography with the title text color.
        Text(
            text = title,
            style = titleStyle ?: Theme.typography.title.copy(color = Theme.colors.titleText),
        )

        renderSubtitle(
            text = subtitle,
            badgeColors = subtitleBadgeColors
        )

        renderButtons(
            primaryButtonContent = primaryButtonContent,
            secondaryButtonContent = secondaryButtonContent,
            tertiaryButtonContent = tertiaryButtonContent
        )
    }
}
