package mellenix.registration2

import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.mellenix.MelleNixEvent
import app.mellenix.MelleNixItem
import ui.listitem.ListItem
import sectionheader.SectionHeader
import text.ClickableText
import app.text3.resolveComposable
import app.theme.Theme

/**
 * Provides a rendering for Click to Pay's registration related items.
 */
internal object MelleNixRegistrationViewProvider {
    /**
     * Renders an information item, displaying an informative string.
     *
     * @param modifier the [Modifier] to be applied to the item.
     * @param item the [MelleNixItem.MelleNixRegistrationInfoItem] to be rendered.
     */
    @Composable
    private fun MelleNixRegistrationInfoView(
        modifier: Modifier = Modifier,
        item: MelleNixItem.MelleNixRegistrationInfoItem,
    ) {
        Text(
            text = stringResource(item.title),
            modifier = modifier.testTag(item.testTag),
            style = Theme.typography.body,
            color = Theme.colors.bodyText,
        )
    }

    /**
     * Renders a group header item.
     *
     * @param modifier the [Modifier] to be applied to the item.
     * @param item the [MelleNixItem.MelleNixCustomerDetailsGroupHeaderItem] to be rendered.
     */
    @Composable
    private fun MelleNixCustomerDetailsGroupHeaderView(
        modifier: Modifier = Modifier,
        item: MelleNixItem.MelleNixCustomerDetailsGroupHeaderItem,
    ) {
        // The top section spacing separates this group from the content above, and the smaller
        // bottom spacing sits before the group's items.
        SectionHeader(
            title = stringResource(item.title),
            modifier = modifier
                .padding(top = Theme.dimens.sectionSpacing, bottom = Theme.dimens.itemSpacing)
                .testTag(item.testTag),
        )
    }

    /**
     * Renders a list item displaying an label and content.
     *
     * @param modifier the [Modifier] to be applied to the item.
     * @param item the [MelleNixItem.MelleNixCustomerDetailsListItem] to be rendered.
     */
    @Composable
    private fun MelleNixCustomerDetailsListItemView(
        modifier: Modifier = Modifier,
        item: MelleNixItem.MelleNixCustomerDetailsListItem,
    ) {
        // Content goes through resolveComposable rather than stringResource, unlike the label. The
        // groupPosition is passed on so the list item can style itself by its place in the group.
        ListItem(
            modifier = modifier.testTag(item.testTag),
            headlineText = stringResource(item.label),
            headlineStyle = Theme.typography.label,
            headlineColor = Theme.colors.labelText,
            supportingText = item.content.resolveComposable(),
            supportingStyle = Theme.typography.value,
            supportingColor = Theme.colors.valueText,
            groupPosition = item.groupPosition,
        )
    }

    /**
     * Renders a clickable agreement text item whose linked parts open their URIs.
     *
     * @param modifier the [Modifier] to be applied to the item.
     * @param item the [MelleNixItem.MelleNixRegistrationAgreementClickableItem] to be rendered.
     * @param onActionHandler the handler to be invoked when an event occurs.
     */
    @Composable
    private fun MelleNixRegistrationAgreementClickableView(
        modifier: Modifier = Modifier,
        item: MelleNixItem.MelleNixRegistrationAgreementClickableItem,
        onActionHandler: (MelleNixEvent) -> Unit,
    ) {
        // Each map key and value is a string resource. The resolved key is the text that becomes a
        // link, and the resolved value is parsed into its Uri. If two keys resolve to the same
        // text, toMap keeps the last pair. Clicks are not opened here: they are forwarded as
        // OnLinkTextClicked events. Links use the body text colour, so the underline is what sets
        // them apart.
        ClickableText(
            modifier = modifier
                .padding(top = Theme.dimens.sectionSpacing)
                .testTag(item.testTag),
            text = stringResource(item.text),
            style = Theme.typography.body,
            color = Theme.colors.bodyText,
            textToIdentifierMap = item.textToLinkMap
                .map { (k, v) -> stringResource(k) to Uri.parse(stringResource(v)) }
                .toMap(),
            underline = true,
            linkColor = Theme.colors.bodyText,
            onClick = { uri -> onActionHandler(MelleNixEvent.OnLinkTextClicked(link = uri)) },
        )
    }

    /**
     * Renders the registration item composable.
     *
     * @param item the [MelleNixItem] to be rendered.
     * @param onActionHandler the handler to be invoked when an event occurs.
     */
    @Composable
    fun Provider(
        item: MelleNixItem,
        onActionHandler: (MelleNixEvent) -> Unit,
    ) {
        // Only the four registration item types are drawn. Any other MelleNixItem falls to the
        // else branch and renders nothing, so callers can pass a mixed list through this provider.
        // Only the agreement view receives the event handler.
        when (item) {
            is MelleNixItem.MelleNixRegistrationInfoItem -> MelleNixRegistrationInfoView(item = item)
            is MelleNixItem.MelleNixCustomerDetailsGroupHeaderItem -> MelleNixCustomerDetailsGroupHeaderView(item = item)
            is MelleNixItem.MelleNixCustomerDetailsListItem -> MelleNixCustomerDetailsListItemView(item = item)
            is MelleNixItem.MelleNixRegistrationAgreementClickableItem -> MelleNixRegistrationAgreementClickableView(
                item = item,
                onActionHandler = onActionHandler,
            )

            else -> Unit
        }
    }
}
