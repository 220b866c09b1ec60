/*
 * Turns each enrollment list item into the composable that draws it, through one public entry
 * point that picks a view by the item's subtype. Card entries show the holder name, an overline
 * built from the optional product name and masked number, a fixed-size card image and an info
 * message box with its icon removed. Header entries are one full-width themed line of text. The
 * manage entry is a clickable row whose only output is the fixed ManageMelleNix action sent to the
 * caller's handler. The object holds no state, and every element carries a test tag.
 */
package app.mellenix.enrolled

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import model.EnrollmentItem as ContinentItemView
import model.EnrollmentItem.CardInfo as EligibleCard
import model.EnrollmentItem.Header as HeaderTextItem
import model.EnrollmentItem.ManageMelleNix as ManageMelleNixItem
import model.EnrollmentAction as UiAction
import model.EnrollmentAction.ManageMelleNix
import app.res.values.DimenRes
import app.resid.ImageResIds
import app.theme.Dimens
import app.theme.Theme
import ui.listitem.ListItem
import ui.message.MessageBox
import ui.message.MessageBoxStyle

/** Renders the list items of the enrolled Click to Pay screen. */
public object MelleNixEnrolledViewProvider {
    @Composable
    public fun Provide(
        itemModel: ContinentItemView,
        onActionHandler: (UiAction) -> Unit
    ) {
        // Only the manage branch gets the handler, so card and header rows never emit actions.
        when (itemModel) {
            is EligibleCard -> CardInfoItemView(itemModel)
            is ManageMelleNixItem -> ManageMelleNixItemView(itemModel, onActionHandler)
            is HeaderTextItem -> HeaderItemView(itemModel)
        }
    }

    /**
     * Draws one card row; all text except the message title comes straight from the item, not from
     * resources.
     */
    @Composable
    private fun CardInfoItemView(item: EligibleCard) {
        ListItem(
            modifier = Modifier.testTag("MelleNixEnrolled_cardInfoItem"),
            headlineText = item.holderName,
            overlineText = buildString {
                // Product name and masked number are stacked on two lines, e.g. "Gold" and "••••
                // 1234" give "Gold\n•••• 1234"; when both are null the overline is an empty
                // string.
                item.productName?.let { append(it).append('\n') }
                item.maskedPan?.let { append(it) }
            },
            groupPosition = item.groupPosition,
            leadingContent = {
                Image(
                    modifier = Modifier.testTag("MelleNixEnrolled_card_image")
                        .width(dimensionResource(DimenRes.cardImageWidth))
                        .height(dimensionResource(DimenRes.cardImageHeight)),
                    painter = painterResource(item.cardImageResourceId),
                    contentDescription = null
                )
            },
            content = {
                MessageBox(
                    modifier = Modifier.testTag("MelleNixEnrolled_messageBox"),
                    style = MessageBoxStyle.info.copy(icon = null),
                    title = stringResource(item.approveTextResourceId)
                )
            }
        )
    }

    /**
     * Draws the section title from a string resource, full width, in the theme's header style and
     * primary text color.
     */
    @Composable
    private fun HeaderItemView(item: HeaderTextItem) {
        Text(
            modifier = Modifier.fillMaxWidth().testTag("MelleNixEnrolled_header_text"),
            text = stringResource(item.titleResourceId),
            style = Theme.typography.header,
            color = Theme.colors.textPrimary
        )
    }

    /**
     * Draws the manage row; its headline and overline both come from string resources on the item,
     * and the trailing icon is fixed rather than taken from the item.
     */
    @Composable
    private fun ManageMelleNixItemView(
        item: ManageMelleNixItem,
        onActionHandler: (UiAction) -> Unit
    ) {
        // The click sends the same ManageMelleNix action no matter which manage item was tapped,
        // so the handler cannot tell such items apart.
        ListItem(
            modifier = Modifier.testTag("MelleNixEnrolled_manageMelleNixItem"),
            headlineText = stringResource(item.descriptionResourceId),
            overlineText = stringResource(item.linkTextResourceId),
            groupPosition = item.groupPosition,
            trailingContent = {
                Icon(
                    modifier = Modifier.testTag("MelleNixEnrolled_manageMelleNix_icon")
                        .width(Dimens.spacing)
                        .height(Dimens.spacing),
                    painter = painterResource(ImageResIds.manageMelleNixIcon),
                    contentDescription = null,
                    tint = Theme.colors.iconTint
                )
            },
            onClick = { onActionHandler(ManageMelleNix) }
        )
    }
}
