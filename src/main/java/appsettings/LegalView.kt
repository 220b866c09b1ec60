/*
 * Draws a legal notice as full-width text with an underlined clickable part, and sends the item's
 * action to the handler when it is clicked.
 */
package appsettings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.settings.items.AppSettingsLegalItem
import app.settings.items.SettingsAction
import app.theme.Theme
import text.ClickableText

@Composable
fun LegalView(item: AppSettingsLegalItem, onActionHandler: (SettingsAction) -> Unit) {
    // The text and the link both use the legalText colour, so the link stands out only by its
    // underline.
    ClickableText(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Theme.dimens.contentPadding),
        text = stringResource(item.title),
        color = Theme.colors.legalText,
        linkableText = stringResource(item.linkableText),
        linkColor = Theme.colors.legalText,
        underline = true,
        onClick = { onActionHandler(item.action) }
    )
}
