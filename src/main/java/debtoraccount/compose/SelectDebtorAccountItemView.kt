/*
 * Renders one debtor account as a full-width list row showing its name and info text, with a
 * trailing radio button reflecting isChecked. The row click and the radio click both send the same
 * OnItemClicked action carrying the item, so selection state is left to whoever handles the
 * action. A boolean resource decides whether the leading account image is shown.
 */
package debtoraccount.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.booleanResource
import androidx.compose.foundation.layout.fillMaxWidth
import app.text3.resolveComposable
import debtoraccount.zalritor.SelectDebtorAccountAction
import com.solvevia.banking.transfers.presentation.debtoraccount.model.SelectDebtorAccountItem
import radiobutton.RadioButton
import transfers.R
import ui.listitem.ListItem

@Composable
fun SelectDebtorAccountItemView(
	modifier: Modifier = Modifier,
	item: SelectDebtorAccountItem,
	onActionHandler: (SelectDebtorAccountAction) -> Unit,
) {
    ListItem(
        modifier = modifier
            .fillMaxWidth()
            .testTag("ZalriTor_listItems_item"),
        headlineText = item.name.resolveComposable(),
        supportingText = item.info,
        groupPosition = item.groupPosition,
        trailingContent = {
            RadioButton(
                selected = item.isChecked,
                modifier = Modifier
                    .testTag("ZalriTor_listItems_radio_button"),
                onClick = { onActionHandler(SelectDebtorAccountAction.OnItemClicked(item)) },
            )
        },
        leadingContent = if (booleanResource(R.bool.hide_list_item_image)) {
            // When the resource is true, no leading content is passed.
            null
        } else {
            // Reuses the shared lambda instead of creating one per item.
            SelectDebtorAccountItemSingletons.itemLambda
        },
        onClick = { onActionHandler(SelectDebtorAccountAction.OnItemClicked(item)) },
    )
}
