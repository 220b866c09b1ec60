package app.screen2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme
import app.ui.util.defaultSize
import androidx.compose.material3.Surface

@Composable
fun BottomBar(
    lazyListState: LazyListState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The shadow comes from the list state through defaultSize; the bar uses the theme surface color.
    Surface(
        modifier = modifier,
        color = Theme.colors.surface,
        shadowElevation = lazyListState.defaultSize(),
        content = content,
    )
}
