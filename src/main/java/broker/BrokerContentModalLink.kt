/*
 * Draws a full-width, underlined text styled as a link that runs onClick when tapped.
 */
package broker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import res.R
import app.theme.Theme

@Composable
fun BrokerContentModalLinkView(modifier: Modifier, onClick: () -> Unit) {
    // The caller's modifier is chained after the built-in width, top padding and click handler, so
    // it adds to them rather than replacing them; the top padding lies outside the clickable area.
    Text(
        text = stringResource(R.string.broker_content_modal_link),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Theme.dimens.spacingTop)
            .clickable { onClick() }
            .then(modifier),
        color = Theme.colors.linkText,
        textDecoration = TextDecoration.Underline,
        style = Theme.typography.linkStyle
    )
}
