/*
 * Draws a section heading as themed text with a fixed test tag, so UI tests can find it;
 * SingleChoiceMenuList puts it above its rows.
 */
package listmenu

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.Theme

@Composable
fun ListMenuTitle(title: String) {
    Text(
        title,
        modifier = Modifier
            .testTag("ListMenu_title_text")
            .padding(Theme.dimens.titlePadding),
        color = Theme.colors.titleText,
        style = Theme.typography.title
    )
}
