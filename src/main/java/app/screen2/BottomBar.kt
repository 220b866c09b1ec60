package app.screen2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme
import app.ui.util.defaultSize
import u0.M4_2

@Composable
fun BottomBar(
    lazyListState: LazyListState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Insets come from the list state through defaultSize; the bar uses the theme surface color.
    M4_2.c(
        modifier = modifier,
        containerColor = Theme.colors.surface,
        windowInsets = defaultSize(lazyListState),
        content = content,
    )
}
