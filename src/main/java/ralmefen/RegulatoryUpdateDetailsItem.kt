/*
 * Renders one regulatory update detail entry as a list item, with its label taken from a string
 * resource and its optional value resolved during composition.
 */
package ralmefen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.text3.resolveComposable
import belletia.ItemAction
import belletia.RegulatoryUpdateDetailsItem as RegulatoryUpdateDetailsEntry
import androidx.compose.ui.res.stringResource
import ui.listitem.ListItem

@Composable
fun RegulatoryUpdateDetailsItem(
    item: RegulatoryUpdateDetailsEntry,
    enabled: Boolean,
    onActionHandler: (ItemAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    ListItem(
        modifier = modifier.testTag("BelleTiaDetails_item"),
        groupPosition = item.groupPosition,
        headlineText = stringResource(item.label),
        supportingText = item.value?.resolveComposable(),
        chevronIcon = if (enabled) item.icon else null,
        onClick = if (enabled) { { dispatchAction(onActionHandler, item) } } else null
    )
}

/**
 * Passes the entry's own action to the handler, so every tap on a given row reports the same
 * action.
 */
private fun dispatchAction(onActionHandler: (ItemAction) -> Unit, item: RegulatoryUpdateDetailsEntry) {
    onActionHandler(item.action)
}
