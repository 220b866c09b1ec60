package ralmefen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import text.resolveComposable
import belletia.ItemAction
import belletia.BelleTiaDetailsEntry
import strings.resolve
import ui.listitem.ListItem

@Composable
fun BelleTiaDetailsItem(
    item: BelleTiaDetailsEntry,
    enabled: Boolean,
    onActionHandler: (ItemAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    ListItem(
        modifier = modifier.testTag("BelleTiaDetails_item"),
        group = item.groupPosition,
        title = if (item.value != null) item.label.resolve() else null,
        suffixContent = item.value?.resolveComposable() ?: item.label.resolve(),
        suffixIcon = if (enabled) item.icon else null,
        onClick = if (enabled) { { dispatchAction(onActionHandler, item) } } else null
    )
}

private fun dispatchAction(onActionHandler: (ItemAction) -> Unit, item: BelleTiaDetailsEntry) {
    onActionHandler(item.action)
}
