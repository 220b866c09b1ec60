/*
 * Wraps caller content in a full-width, padded column inside BottomBar, so the buttons stack above
 * the navigation bar with medium spacing while the bar's shadow follows a list state.
 */
package app.screen2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Dimens
import app.theme.Theme

/**
 * Only listState reaches BottomBar; lazyListState matters just as its default, so passing
 * lazyListState alone still drives the shadow.
 */
@Composable
fun BottomButtonSection(
    lazyListState: LazyListState = rememberLazyListState(),
    listState: LazyListState = lazyListState,
    content: @Composable ColumnScope.() -> Unit,
) {
    // navigationBarsPadding runs before the medium padding, so the system inset and the theme
    // padding add up.
    BottomBar(
        lazyListState = listState,
        content = {
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
                    .fillMaxWidth()
                    .padding(Theme.dimens.medium),
                verticalArrangement = Arrangement.spacedBy(
                    space = Dimens.medium,
                ),
                content = content,
            )
        },
    )
}
