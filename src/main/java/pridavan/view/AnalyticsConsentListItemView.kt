/*
 * Renders one consent list entry as a vertical column. A title in the theme's title style sits
 * above a description whose link phrase, from ConsentStrings.listItemLinkText, forwards clicks to
 * textInteractAction. Callers pass resource ids, not text.
 */
package pridavan.view

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import consentresources.ConsentStrings
import text.ClickableText

@Composable
internal fun AnalyticsConsentListItemView(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    textInteractAction: () -> Unit
) {

    // Both strings are resolved during composition, so they follow the current configuration's
    // resources.
    val title = stringResource(titleRes)
    val description = stringResource(descriptionRes)

    // There is no end padding, so the right edge depends on the caller's modifier. Children are
    // separated by itemSpacing.
    Column(
        modifier = modifier.padding(
            start = Theme.dimens.contentSpacing,
            top = Theme.dimens.contentSpacing,
            bottom = Theme.dimens.contentSpacing
        ),
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier,
            color = Theme.colors.textPrimary,
            style = Theme.typography.title
        )
        // Only the link phrase within the description triggers textInteractAction.
        ClickableText(
            text = description,
            linkableText = stringResource(ConsentStrings.listItemLinkText),
            onClick = textInteractAction
        )
    }
}
