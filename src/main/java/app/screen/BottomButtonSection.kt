/*
 * Puts bottom-of-screen content on a themed card whose elevation is taken from a list's scroll
 * state. BottomButtonSection passes a list state to BottomBar and lays out the caller's content in
 * a full-width, padded column with spaced, centred children.
 */
package app.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.solvevia.banking.uilibrary.compose.util.bottomElevation
import androidx.compose.material.Card
import ui2.Spacing
import ui2.Theme

/**
 * The theme sets the background and the list state sets the elevation, so callers only shape the
 * card through the modifier.
 */
@Composable
fun BottomBar(
    lazyListState: LazyListState,
    modifier: Modifier = Modifier,
    content : @Composable () -> Unit
) {
    Card(
        modifier = modifier,
        backgroundColor = Theme.colors.background,
        elevation = lazyListState.bottomElevation,
        content = content
    )
}

/**
 * Only listState reaches BottomBar. lazyListState is used only as its default, and when neither is
 * passed a freshly remembered state is used.
 */
@Composable
fun BottomButtonSection(
    lazyListState: LazyListState = rememberLazyListState(),
    listState: LazyListState = lazyListState,
    content: @Composable ColumnScope.() -> Unit,
) {
    BottomBar(listState) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Theme.dimens.sectionPadding),
            verticalArrangement = Arrangement.spacedBy(Spacing.buttonSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
                    content()
        }
    }
}
