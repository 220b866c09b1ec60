/*
 * Lays out an illustration, a centred title and an optional centred subtitle straight into the
 * caller's Column, since it is an extension on ColumnScope. The image fills the width, keeps its
 * aspect ratio and has no content description, so it is treated as decorative.
 */
package broker

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import stella.content.component.StellaSpacer as ColumnSpacer
import app.theme.Theme

@Composable
fun ColumnScope.BrokerIllustrationScreen(
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int? = null,
    @DrawableRes illustrationRes: Int,
    showSpacer: Boolean = false
) {
    // With showSpacer set, one spacer goes above the image and one below it, so the image sits
    // between two spacers.
    if (showSpacer) {
        ColumnSpacer()
    }
    Image(
        painter = painterResource(illustrationRes),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Theme.dimens.cornerRadius))
            .padding(bottom = Theme.dimens.spacingItem),
        contentScale = ContentScale.Fit
    )
    if (showSpacer) {
        ColumnSpacer()
    }
    // The gap under the title depends on whether a subtitle follows: spacingTitleToSubtitle when
    // one does, spacingTitleBottom otherwise.
    Text(
        text = stringResource(titleRes),
        modifier = Modifier.padding(
            bottom = if (subtitleRes != null) Theme.dimens.spacingTitleToSubtitle else Theme.dimens.spacingTitleBottom
        ),
        color = Theme.colors.title,
        textAlign = TextAlign.Center,
        style = Theme.typography.titleStyle
    )
    // A null subtitleRes emits nothing here, so no subtitle text or extra space appears.
    subtitleRes?.let { resId ->
        Text(
            text = stringResource(resId),
            color = Theme.colors.subtitle,
            textAlign = TextAlign.Center,
            style = Theme.typography.subtitleStyle
        )
    }
}
