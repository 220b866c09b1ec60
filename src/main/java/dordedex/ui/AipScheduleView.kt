/*
 * Shows the schedule items as a scrollable list with a continue button pinned below it. Everything
 * is drawn from one AipScheduleState, and every user action goes out through onAction. While
 * state.isLoading is true, every item is shown with forcedEnabled false and the button shows its
 * loading state. The list and the bottom section share the same LazyListState.
 */
package dordedex.ui

import app.lanrolix.AipScheduleEvent
import app.lanrolix.AipScheduleState
import app.resource.ResourceIds
import app.screen2.BottomButtonSection
import app.theme.Dimens
import app.ui.util.plus
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import button.Button
import button.ButtonColors
import button.ButtonTypes

@Composable
fun orderOptionsContent(
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    state: AipScheduleState,
    onAction: (AipScheduleEvent) -> Unit
) {
    // fillMaxHeight here and weight(1f) on the list give the list whatever height the button
    // section leaves, so the button stays at the bottom.
    Column(modifier = Modifier.fillMaxHeight()) {
        // The nested-scroll interop connection passes this list's scrolling on to an enclosing
        // View-based scrolling parent.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .nestedScroll(rememberNestedScrollInteropConnection()),
            state = lazyListState,
            contentPadding = paddingValues.plus(PaddingValues(Dimens.listPadding)),
        ) {
            // Each item is drawn by the provider, and isLoading is inverted, so every row is
            // forced off while a request runs.
            items(state.items) { item ->
                AipScheduleViewProvider.Provider(
                    item = item,
                    forcedEnabled = !state.isLoading,
                    onAction = onAction
                )
            }
        }
        // The button section gets the list's scroll state, so it can react to the list's position.
        BottomButtonSection(lazyListState = lazyListState) {
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("DordeDexView_continue_button"),
                text = stringResource(ResourceIds.continueButton),
                buttonType = ButtonTypes.medium,
                color = ButtonColors.primary,
                loading = state.isLoading,
                onClick = { onAction(AipScheduleEvent.OnContinueClick) },
            )
        }
    }
}
