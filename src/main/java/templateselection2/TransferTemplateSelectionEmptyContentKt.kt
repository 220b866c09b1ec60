/*
 * Shows a centered placeholder for an empty template selection. A decorative image, the caller's
 * title and the caller's message are stacked in a full-size column, with an optional primary
 * button below them. The button's label comes from a string resource, not from the caller. Every
 * element has a test tag so UI tests can find it.
 */
package templateselection2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.Theme
import button.Button
import button.ButtonTypes
import button.ButtonColors
import transfers.R

@Composable
internal fun TransferTemplateSelectionEmptyContent(
    title: String,
    message: String,
    onClick: (() -> Unit)? = null,
) {
    // spacedBy with CenterVertically puts spacingMedium between the children and centers the whole
    // group in the available height, instead of stacking the items from the top.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag("TransferTemplateSelection_emptyScreen_card"),
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacingMedium, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With contentDescription set to null, accessibility services treat the image as
        // decorative, so the title and message must carry the meaning.
        Image(
            painter = painterResource(R.drawable.template_selection_empty_image),
            contentDescription = null,
            modifier = Modifier.testTag("TransferTemplateSelection_emptyScreenImage_image"),
        )
        // fillMaxWidth is needed for TextAlign.Center to center wrapped lines across the full
        // column width rather than within the text's own width.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("TransferTemplateSelection_emptyScreenTitle_text"),
            color = Theme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = Theme.typography.headlineSmall,
        )
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("TransferTemplateSelection_emptyScreenDescription_text"),
            color = Theme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = Theme.typography.bodyLarge,
        )
        // The button is only shown when a click handler is given.
        if (onClick != null) {
            // This top padding adds to the column's spacedBy gap, so the button sits twice as far
            // below the message (2 × spacingMedium) as the other items are from each other.
            Button(
                text = stringResource(R.string.template_selection_empty_button),
                buttonType = ButtonTypes.medium,
                color = ButtonColors.primary,
                onClick = onClick,
                modifier = Modifier.padding(
                    top = Theme.dimens.spacingMedium,
                ).testTag("TransferTemplateSelection_emptyScreenButton_button"),
            )
        }
    }
}
