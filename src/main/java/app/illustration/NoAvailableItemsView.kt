/*
 * Shows a centered empty-state block of an icon, a title and a message stacked vertically, with
 * both texts centered in the theme's secondary text color. Callers pass only resource ids, which
 * are resolved here.
 */
package app.illustration

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.Theme

/**
 * Both text ids are required, and the icon falls back to the default drawable when omitted.
 */
@Composable
fun NoAvailableItemsView(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @DrawableRes iconRes: Int = R.drawable.ic_objects_box_h
) = Column(
    modifier = modifier
        .testTag("NoAvailableItemView")
        .fillMaxWidth(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // A null description marks the icon as decorative, so accessibility services skip it and read
    // only the two texts.
    Image(
        painter = painterResource(iconRes),
        contentDescription = null
    )
    Text(
        text = stringResource(titleRes),
        color = Theme.colors.textSecondary,
        textAlign = TextAlign.Center,
        style = Theme.typography.headline
    )
    // Only the title and the message are spaced apart, so the icon sits directly above the title.
    Spacer(modifier = Modifier.height(Theme.dimens.spacingSmall))
    Text(
        text = stringResource(messageRes),
        color = Theme.colors.textSecondary,
        textAlign = TextAlign.Center,
        style = Theme.typography.body
    )
}
