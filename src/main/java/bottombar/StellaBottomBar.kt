/*
 * Draws a bottom surface that stacks caller content in a centered, full-width column, with its
 * background tinted by scroll position. The surface colour is recomputed on every recomposition
 * from the scroll state's endEdgeVisible flag.
 */
package bottombar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import app.theme.Theme
import stella.StellaScrollState
import stella.rememberStellaScrollState

@Composable
fun StellaBottomBar(
    modifier: Modifier = Modifier,
    stellaScrollState: StellaScrollState = rememberStellaScrollState(),
    contentPadding: PaddingValues = PaddingValues(Theme.dimens.m),
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(Theme.dimens.m),
    scrollState: StellaScrollState = stellaScrollState,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The outer navigationBarsPadding consumes the navigation-bar insets, so the column's
    // windowInsetsPadding below adds only the parts of BottomAppBarDefaults.windowInsets that are
    // not already consumed.
    Surface(
        modifier =
            modifier
                .then(Modifier.navigationBarsPadding()),
        color =
            if (scrollState.endEdgeVisible) {
                // When endEdgeVisible is true, the translucent overlay colour is blended onto the
                // surface colour to produce one opaque tint.
                Theme.colors.overlay.compositeOver(Theme.colors.surface)
            } else {
                Theme.colors.surface
            },
    ) {
        // Padding is applied in order: window insets first, then contentPadding, which defaults to
        // Theme.dimens.m on every side.
        Column(
            modifier = Modifier.fillMaxWidth().windowInsetsPadding(BottomAppBarDefaults.windowInsets).padding(contentPadding),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Children are spaced by verticalArrangement, which defaults to a Theme.dimens.m gap
            // between items.
            content()
        }
    }
}
