/*
 * Stacks the barcode logo above a centred legal caption, spaced by the theme's spacing. In dark
 * theme the logo is tinted with the card background colour, and in light theme it is drawn in its
 * own colours.
 */
package barcode.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import resources.CodeConstants
import resources.ProductIconResources
import app.theme.Theme

@Composable
fun BarcodeLegalView(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val icon = painterResource(ProductIconResources.barcodeLogo)
        // The logo is only tinted in dark theme
        val iconColor = ColorFilter.tint(Theme.colors.cardBackground).takeIf { isSystemInDarkTheme() }
        // In light theme iconColor is null, so no colour filter is applied. In dark theme every
        // opaque pixel of the logo takes the card background colour.
        Image(
            painter = icon,
            contentDescription = "BarcodeLogo",
            modifier = Modifier.testTag("BarCodeScreen_barcodeLogo_image"),
            contentScale = ContentScale.Fit,
            colorFilter = iconColor
        )

        // The caption is a string resource rather than state, so it reads the same wherever this
        // view is placed. Centre alignment keeps wrapped lines under the logo.
        Text(
            text = stringResource(CodeConstants.barcodeLegalText),
            modifier = Modifier.testTag("BarCodeScreen_barcodeLegal_text"),
            color = Theme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = Theme.typography.caption
        )
    }
}
