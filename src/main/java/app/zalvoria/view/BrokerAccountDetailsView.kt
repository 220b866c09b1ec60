/*
 * Renders the successful account-details state as a lazy list with one row per state item, showing
 * a title, optional value text and a chevron icon. A row that has an action sends it to onAction
 * on click, and a row that has a value copies that text to the clipboard on long press.
 */
package app.zalvoria.view

import accountdetails.AccountDetailsAction
import accountdetails.AccountDetailsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.text3.resolveComposable
import app.ui.util.plus
import app.theme.Theme
import ui.listitem.ListItem
import ui.listitem.groupListItemPadding

@Composable
fun BrokerAccountDetailsView(
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    state: AccountDetailsState.Success,
    onAction: (AccountDetailsAction) -> Unit,
) {
    // Read here in composable scope and handed to addAccountItems, which is a plain LazyListScope
    // extension and is not itself composable.
    val clipboard = LocalClipboardManager.current

    LazyColumn(
        modifier =
            Modifier
                .fillMaxSize(),
        state = lazyListState,
        contentPadding = paddingValues +
            PaddingValues(Theme.dimens.spacing),
    ) {
        addAccountItems(state, onAction, clipboard)
    }
}

private fun LazyListScope.addAccountItems(
    state: AccountDetailsState.Success,
    onAction: (AccountDetailsAction) -> Unit,
    clipboardManager: ClipboardManager
) {
    items(state.items) { item ->
        val subtitle = item.value?.resolveComposable()

        ListItem(
            modifier =
                Modifier
                    .groupListItemPadding(
                        bottom = Theme.dimens.spacing,
                        groupPosition = item.groupPosition
                    )
                    .testTag("TortaRexView_list_item"),
            headlineText = stringResource(item.title),
            chevronIcon = item.actionIcon,
            onClick =
                item.action?.let {
                    {
                        onAction(it)
                    }
                },
            supportingText = subtitle,
            onLongClick =
                subtitle?.let {
                    {
                        clipboardManager.setText(
                            AnnotatedString(
                                it
                            )
                        )
                    }
                },
            groupPosition = item.groupPosition,
        )
    }
}
