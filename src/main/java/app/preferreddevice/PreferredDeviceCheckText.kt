/*
 * Draws one full-width row holding a tinted logo icon followed by a one-line title. Spacing,
 * typography and colours all come from Theme, and both elements use the theme's content colour.
 * Each element has its own test tag, so UI tests can find the row, the icon and the text
 * separately.
 */
package app.preferreddevice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.fenbemex.DrawableIds
import app.fenbemex.StringIds
import ui2.Theme

@Composable
fun PreferredDeviceCheckText() {
    Row(
        modifier = Modifier
            .testTag("PreferredDeviceCheckText_row")
            .padding(top = Theme.dimens.rowTopSpacing)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description is null, so accessibility services treat the icon as decorative
        // and announce only the text.
        Icon(
            modifier = Modifier
                .testTag("PreferredDeviceCheckText_icon")
                .padding(start = Theme.dimens.smallSpacing, end = Theme.dimens.mediumSpacing),
            painter = painterResource(DrawableIds.logoDrawable),
            contentDescription = null,
            tint = Theme.colors.contentColor,
        )

        // A long title stays on one line and ends in an ellipsis instead of wrapping.
        Text(
            modifier = Modifier
                .testTag("PreferredDeviceCheckText_text")
                .padding(end = Theme.dimens.smallSpacing),
            text = stringResource(StringIds.titleString5),
            style = Theme.typography.bodyText.copy(color = Theme.colors.contentColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
