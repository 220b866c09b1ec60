/*
 * Builds a full-width Box that insets its children by the caller's inner padding and then by
 * theme-based content padding, aligning them with the given alignment. The inner padding is also
 * marked as consumed window insets, so inset modifiers further down the tree do not add the same
 * space again.
 */
package stella.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.Theme

@Composable
fun StellaBox(
    modifier: Modifier = Modifier,
    innerPadding: PaddingValues,
    contentPadding: PaddingValues = PaddingValues(all = Theme.dimens.contentPadding),
    alignment: Alignment = Alignment.Center,
    content: @Composable BoxScope.() -> Unit
) {
    // Order matters: innerPadding is applied and consumed before contentPadding, so content
    // padding sits inside the inset area; propagateMinConstraints false lets children measure
    // smaller than the box.
    Box(
        modifier = modifier.fillMaxWidth(fraction = 1f).padding(paddingValues = innerPadding)
            .consumeWindowInsets(paddingValues = innerPadding).padding(paddingValues = contentPadding),
        contentAlignment = alignment,
        propagateMinConstraints = false
    ) {
        content()
    }
}
