/*
 * Renders a change-order options screen as a column with a scrolling list of option rows from
 * OptionsState and a continue button fixed below it. User input leaves the screen only through
 * onAction.
 */
package briteno.view

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.changeorder.Action
import app.changeorder.OptionsState
import app.screen2.BottomButtonSection
import app.theme.Dimens
import app.resource.ResourceIds
import app.ui.util.plus
import button.Button
import button.ButtonColors
import button.ButtonTypes

/**
 * The caller owns lazyListState and passes it to both the list and the bottom button section, so
 * both observe the same scroll position.
 */
@Composable
fun ChangeOrderView(
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    state: OptionsState,
    onAction: (Action) -> Unit,
) {
    // weight(1f) gives the list all the height the button section leaves over, so the button stays
    // at the bottom. The nested scroll interop connection lets the list's scrolling work inside a
    // view-based nested scrolling parent. The list's content padding combines the caller's padding
    // with extra vertical list padding.
    Column(modifier = Modifier.fillMaxSize()) {
        // Lists
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .nestedScroll(rememberNestedScrollInteropConnection()),
            state = lazyListState,
            contentPadding = paddingValues.plus(PaddingValues(horizontal = 0.dp, vertical = Dimens.listVerticalPadding)),
        ) {
            // The list's rows all come from state.items.
            populateList(state, onAction)
        }

        // Button
        BottomButtonSection(lazyListState) {
            // While state.loading is true the button shows its loading state, and each click sends
            // OnContinueClick.
            Button(
                text = stringResource(ResourceIds.continueButton),
                buttonType = ButtonTypes.medium,
                color = ButtonColors.primary,
                onClick = {
                    onAction(Action.OnContinueClick)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("BriteNoView_continue_button"),
                loading = state.loading,
            )
        }
    }
}

private fun LazyListScope.populateList(state: OptionsState, onAction: (Action) -> Unit) {
    // Each model becomes one lazy item. The provider receives the whole state and the action
    // callback, so each row can use both the screen state and the callback.
    items(state.items) { model ->
        ChangeOrderViewProvider.provide(model, state, onAction)
    }
}
