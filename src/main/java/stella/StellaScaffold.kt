/*
 * Wraps a Material 3 Scaffold in the app Theme and hands one StellaScrollState, remembered by
 * default, to the top bar, bottom bar and content, so all three share the same instance.
 */
package stella

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme

/**
 * topBar and bottomBar default to topBarSlot and bottomBarSlot, so either name works; if both are
 * passed, the slot lambdas are ignored.
 */
@Composable
fun StellaScaffold(
    modifier: Modifier = Modifier,
    scrollState: StellaScrollState = rememberStellaScrollState(),
    topBarSlot: @Composable (StellaScrollState) -> Unit = {},
    bottomBarSlot: @Composable (StellaScrollState) -> Unit = {},
    topBar: @Composable (StellaScrollState) -> Unit = topBarSlot,
    bottomBar: @Composable (StellaScrollState) -> Unit = bottomBarSlot,
    content: @Composable (PaddingValues, StellaScrollState) -> Unit
) {
    // Theme wraps the Scaffold so that Theme.colors resolves the background inside it.
    Theme {
        Scaffold(
            modifier = modifier,
            topBar = {
                topBar(scrollState)
            },
            bottomBar = {
                bottomBar(scrollState)
            },
            containerColor = Theme.colors.background,
        ) { paddings ->
            content(paddings, scrollState)
        }
    }
}
