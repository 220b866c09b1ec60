package bottombar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.G1_2
import androidx.compose.foundation.layout.H1_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.p1_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import app.theme.Theme
import stella.StellaScrollState
import u0.P_2

/**
 * Padding and spacing between children both default to Theme.dimens.m.
 */
@Composable
fun StellaBottomBar(
    modifier: Modifier = Modifier,
    stellaScrollState: StellaScrollState,
    contentPadding: PaddingValues = PaddingValues(Theme.dimens.m),
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(Theme.dimens.m),
    content: @Composable ColumnScope.() -> Unit,
) {
    // The background depends on scroll position, so it changes as the user scrolls.
    Surface(
        modifier =
            modifier
                .then(H1_2.a(Modifier)),
        color =
            if (stellaScrollState.isEndScrolledTo) {
                // At the scroll end the overlay colour is blended onto the surface colour, giving
                // a tint.
                Theme.colors.overlay.compositeOver(Theme.colors.surface)
            } else {
                Theme.colors.surface
            },
    ) {
        // contentPadding is applied last, so it sits inside the other column modifiers.
        Column(
            modifier = G1_2.g(p1_2.h(Modifier), P_2.a).padding(contentPadding),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = Alignment.g,
        ) {
            content()
        }
    }
}
