/*
 * Shows one intro page's title above its subtitle, both centred and stretched across the available
 * width using theme colours and type styles.
 */
package intro.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.theme.Theme

@Composable
fun IntroPagerTexts(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    // The container, title and subtitle each carry their own test tag, so UI tests can find each
    // of them separately.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.fillMaxWidth().testTag("Intro_pager_textContainer"),
    ) {
        // The caller's modifier is applied only to the column, and each text starts from a fresh
        // Modifier.
        Text(
            modifier = Modifier.fillMaxWidth().testTag("Intro_pager_titleText"),
            text = title,
            color = Theme.colors.titleColor,
            style = Theme.typography.title,
            textAlign = TextAlign.Center,
        )

        // Only the subtitle gets top padding, and that padding sets the gap between it and the
        // title.
        Text(
            text = subtitle,
            color = Theme.colors.subtitleColor,
            style = Theme.typography.subtitle,
            textAlign = TextAlign.Center,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = Theme.dimens.subtitleTopPadding)
                    .testTag("Intro_pager_subtitleText"),
        )
    }
}
