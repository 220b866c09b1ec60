/*
 * Renders one row of the linked devices list, made of the device name, a connected-date line and,
 * only for the current device, an extra caption underneath. The trailing icon comes from
 * LinkedDevicesMenu, which hands the whole item back to onActionHandler when tapped. The item's
 * isPreferredDevice flag drives both the row's vertical padding and which trailing icon is drawn.
 * groupPosition goes to both the padding helper and ListItem, so spacing and grouping agree.
 */
package obratro.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import com.solvevia.banking.profile.screens.obratro.model.LinkedDevicesDefaultItem
import ui.listitem.ListItem
import listitem.paddingItemTopBottom
import profile.R
import app.theme.Theme

@Composable
fun LinkedDevicesDefaultItemView(
    modifier: Modifier = Modifier,
    item: LinkedDevicesDefaultItem,
    onActionHandler: (LinkedDevicesDefaultItem) -> Unit,
) {
    // Preferred devices use the preferred vertical padding and all others the standard item
    // padding; the test tag is applied after the padding.
    ListItem(
        modifier = modifier
            .paddingItemTopBottom(
                startEnd = Theme.dimens.itemHorizontalPadding,
                topBottom = Theme.dimens.preferredItemVerticalPadding.takeIf { item.isPreferredDevice }
                    ?: Theme.dimens.itemVerticalPadding,
                groupPosition = item.groupPosition,
            )
            .testTag("ObraTro_defaultItem_view"),
        headlineText = item.text,
        supportingText = stringResource(R.string.linked_devices_connected_date, item.connectedDate),
        groupPosition = item.groupPosition,
        content = if (item.isCurrentDevice) {
            {
                LinkedDevicesThirdText()
            }
        } else {
            // Null leaves the content slot empty for every device other than the current one.
            null
        },
        trailingContent = {
            LinkedDevicesMenu(item, onActionHandler)
        },
    )
}

@Composable
private fun LinkedDevicesMenu(
    item: LinkedDevicesDefaultItem,
    onActionHandler: (LinkedDevicesDefaultItem) -> Unit,
) {
    // The ripple is unbounded, and the remembered interaction source survives recomposition; with
    // no content description, only Role.Button is announced for the icon.
    Icon(
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                role = Role.Button,
                onClick = { onActionHandler(item) },
            ),
        painter = painterResource(
            if (item.isPreferredDevice) R.drawable.ic_preferred_device else R.drawable.ic_device_menu,
        ),
        contentDescription = null,
        tint = Theme.colors.iconTint,
    )
}

@Composable
private fun LinkedDevicesThirdText() {
    // A full-width caption, inset at the sides and top by the theme's third-text paddings, in
    // caption style with the secondary text colour.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = Theme.dimens.thirdTextTopPadding,
                start = Theme.dimens.thirdTextHorizontalPadding,
                end = Theme.dimens.thirdTextHorizontalPadding,
            ),
        text = stringResource(R.string.linked_devices_current_device),
        style = Theme.typography.caption.copy(color = Theme.colors.textSecondary),
    )
}
