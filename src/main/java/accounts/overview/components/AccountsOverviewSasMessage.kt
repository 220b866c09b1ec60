/*
 * Renders a clickable, rounded, fixed-height card showing a title, a message and an optional
 * trailing icon on the accounts overview. The caller's modifier is applied first and the card's
 * own styling is chained after it with then. Tapping anywhere on the card calls onClick.
 */
package accounts.overview.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import resources.R
import app.theme.Theme

@Composable
fun AccountsOverviewSasMessage(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    @DrawableRes icon: Int?,
    onClick: () -> Unit
) {
    // Clip precedes background and clickable, so both the fill and the press ripple follow the
    // rounded corners. Padding comes after clickable, so the padded area is still part of the
    // touch target.
    Row(
        modifier = modifier
            .then(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Theme.dimens.cardCornerRadius))
                    .height(dimensionResource(R.dimen.sas_message_height))
                    .background(Theme.colors.background)
                    .clickable(onClick = onClick)
                    .padding(Theme.dimens.contentPadding)
                    .testTag("AccountsOverview_sasMessage_row")
            ),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column all width left over after the icon, so long text wraps
        // instead of pushing the icon out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.testTag("AccountsOverview_sasMessageTitle_text"),
                text = title,
                style = Theme.typography.title,
                color = Theme.colors.textPrimary
            )
            Text(
                modifier = Modifier.testTag("AccountsOverview_sasMessageDescription_text"),
                text = message,
                style = Theme.typography.body,
                color = Theme.colors.textSecondary
            )
        }
        // A null icon draws no Image, and the text column then spans the full width. The image has
        // no content description, so accessibility services skip it.
        icon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.testTag("AccountsOverview_sasMessageImage_image")
            )
        }
    }
}
