/*
 * Renders one list-item card with a title, a description, an icon and a row of small buttons
 * beneath them. The showPermissionButton flag picks one of two layouts. When it is false, the
 * primary grant button appears before learn-more. When it is true, the grant button is left out
 * and a pill-shaped activated checkmark follows learn-more. Clicks go straight to the caller's
 * lambdas.
 */
package app.valrenex.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources.ids.ColorIds
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import app.theme.Theme
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import button.Button
import button.ButtonColors
import button.ButtonTypes
import stella.content.component.StellaSpacer

@Composable
fun SecurityCheckCard(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @DrawableRes iconRes: Int,
    @StringRes buttonRes: Int,
    showPermissionButton: Boolean,
    onGrantPermissionClick: () -> Unit,
    onLearnMoreClick: () -> Unit
) {
    // The fixed test tag lets UI tests find the card; the icon goes into the headline slot and the
    // buttons into the supporting slot.
    ListItem(
        modifier = Modifier.testTag("ValreNexConsent_valreNexCard_card"),
        headlineText = stringResource(id = titleRes),
        supportingText = stringResource(id = descriptionRes),
        groupPosition = GroupPosition.ONLY,
        headlineContent = {
            Image(painterResource(id = iconRes), contentDescription = null)
        },
        supportingContent = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Theme.dimens.small),
                horizontalArrangement = Arrangement.spacedBy(Theme.dimens.buttonSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Shown only when showPermissionButton is false; when it is true, the grant button
                // is left out and the checkmark below ends the row instead.
                if (showPermissionButton.not()) {
                    Button(
                        text = stringResource(id = buttonRes),
                        buttonType = ButtonTypes.small,
                        color = ButtonColors.primary,
                        onClick = onGrantPermissionClick
                    )
                }
                // The learn-more button is drawn in both states, so its place shifts: second after
                // the grant button, or first ahead of the checkmark.
                Button(
                    text = stringResource(id = StringIds.learnMore),
                    buttonType = ButtonTypes.small,
                    color = ButtonColors.secondary,
                    onClick = onLearnMoreClick,
                )

                // StellaSpacer is placed before the checkmark, in addition to the spacedBy gap the
                // row already puts between its children.
                if (showPermissionButton) {
                    StellaSpacer()
                    ActivatedCheckmark()
                }
            }
        }
    )
}

/**
 * Draws a pill-shaped badge holding a checkmark image and the activated label; in this file it is
 * called only from the card's true-flag branch.
 */
@Composable
private fun ActivatedCheckmark(
    modifier: Modifier = Modifier
) {
    // RoundedCornerShape(100) takes a percentage, so the ends come out fully rounded. Clip comes
    // before background so the fill follows that shape, and padding comes after background so the
    // fill surrounds the content.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(100))
            .background(colorResource(id = ColorIds.checkmarkBackground))
            .padding(Theme.dimens.small)
            .testTag("ValreNexConsent_activatedCheckmark_box"),
        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = DrawableIds.checkmark),
            contentDescription = null
        )
        Text(
            text = stringResource(id = StringIds.activated),
            color = colorResource(id = ColorIds.checkmarkText)
        )
    }
}
