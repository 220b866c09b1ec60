/*
 * Renders a vertically centred block with a vector image at the top and an optional headline and
 * body message below it, each stretched to full width and centred. The resource-id overload turns
 * its string ids into text and passes them to the string overload, which does all of the layout.
 * Spacing is added only between elements that are present, so an image shown alone gets no
 * trailing gap.
 */
package stella.content.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.Theme

/**
 * A null id stays null, so the matching text is left out rather than looked up.
 */
@Composable
fun StellaIllustration(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    @StringRes titleRes: Int? = null,
    @StringRes messageRes: Int? = null,
) {
    StellaIllustration(
        modifier = modifier,
        icon = icon,
        title = titleRes?.let { stringResource(it) },
        message = messageRes?.let { stringResource(it) },
    )
}

@Composable
fun StellaIllustration(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    title: String? = null,
    message: String? = null,
) {
    // The order is the image, then section spacing if any text exists, then the title, then
    // paragraph spacing before the message only when a title precedes it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the image as decorative, and the test tags let UI tests
        // find each part.
        Image(
            imageVector = ImageVector.vectorResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("Illustration_view_image"),
            alignment = Alignment.Center,
        )

        // For example, with a null title and message "x", section spacing is followed directly by
        // the message, with no paragraph spacing.
        if (title != null || message != null) {
            StellaSpacer(Theme.dimens.sectionSpacing)
        }

        title?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("Illustration_view_header"),
                text = it,
                color = Theme.colors.textDefault,
                textAlign = TextAlign.Center,
                style = Theme.typography.headline,
            )
        }

        message?.let {
            // Without a title, the section spacing above already separates the message from the
            // image.
            if (title != null) StellaSpacer(Theme.dimens.paragraphSpacing)
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("Illustration_view_message"),
                text = it,
                color = Theme.colors.textDefault,
                textAlign = TextAlign.Center,
                style = Theme.typography.body,
            )
        }
    }
}
