/*
 * Builds a full-width LazyColumn driven by the lazyListState of a StellaScrollState, where the
 * outer padding and the theme content padding are combined with the imported plus operator. The
 * result is passed as the list's own content padding, so that space scrolls with the items instead
 * of acting as a fixed margin.
 */
package stella.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.Theme
import stella.StellaScrollState
import stella.rememberStellaScrollState
import com.solvevia.banking.uilibrary.compose.util.plus

/**
 * content is a plain LazyListScope builder, not a composable, so it only declares items for the
 * list to compose lazily.
 */
@Composable
fun StellaLazyColumn(
    modifier: Modifier = Modifier,
    innerPadding: PaddingValues = PaddingValues(),
    stellaScrollState: StellaScrollState = rememberStellaScrollState(),
    contentPadding: PaddingValues = PaddingValues(all = Theme.dimens.contentPadding),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    scrollState: StellaScrollState = stellaScrollState,
    paddingValues: PaddingValues = innerPadding,
    padding: PaddingValues = paddingValues,
    content: LazyListScope.() -> Unit
) {
    // Only padding is consumed, so imePadding shrinks the viewport by the keyboard minus padding:
    // with bottom padding 56dp and a 300dp keyboard, 244dp.
    LazyColumn(
        modifier = modifier.fillMaxWidth(fraction = 1f).consumeWindowInsets(paddingValues = padding)
            .imePadding(),
        state = scrollState.lazyListState,
        contentPadding = padding + contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment
    ) {
        content()
    }
}
