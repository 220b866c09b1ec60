/*
 * Renders the header's button row. Each of the three contents yields a medium button only when its
 * text is non-null, so the row holds zero to three buttons in fixed primary, secondary, tertiary
 * order. Clicks pass through private extension functions that invoke the content's optional
 * onClick. A button with text but a null onClick is still drawn and does nothing when pressed.
 */
package header.internal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.Theme
import button.Button
import button.ButtonColors
import button.ButtonTypes

@Composable
internal fun renderButtons(
    primaryButtonContent: HeaderButtonsContent,
    secondaryButtonContent: HeaderButtonsContent,
    tertiaryButtonContent: HeaderButtonsContent
) {
    // The top padding separates the buttons from the title or subtitle above. If all three texts
    // are null, the empty row still takes up this padding.
    Row(
        modifier = Modifier
            .padding(top = Theme.dimens.headerButtonsTop),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        primaryButtonContent.text?.let {
            // All three share the medium type and differ only in colors; each keeps end spacing,
            // the last one too.
            Button(
                text = it,
                buttonType = ButtonTypes.medium,
                color = ButtonColors.primary,
                onClick = primaryButtonContent::invokePrimaryClick,
                modifier = Modifier.padding(end = Theme.dimens.buttonSpacing),
            )
        }

        secondaryButtonContent.text?.let {
            Button(
                text = it,
                buttonType = ButtonTypes.medium,
                color = ButtonColors.secondary,
                onClick = secondaryButtonContent::invokeSecondaryClick,
                modifier = Modifier.padding(end = Theme.dimens.buttonSpacing),
            )
        }

        tertiaryButtonContent.text?.let {
            Button(
                text = it,
                buttonType = ButtonTypes.medium,
                color = ButtonColors.tertiary,
                onClick = tertiaryButtonContent::invokeTertiaryClick,
                modifier = Modifier.padding(end = Theme.dimens.buttonSpacing),
            )
        }
    }
}

/**
 * A null onClick makes the click a no-op instead of throwing.
 */
private fun HeaderButtonsContent.invokePrimaryClick() {
    onClick?.invoke()
}

private fun HeaderButtonsContent.invokeSecondaryClick() {
    onClick?.invoke()
}

private fun HeaderButtonsContent.invokeTertiaryClick() {
    onClick?.invoke()
}
