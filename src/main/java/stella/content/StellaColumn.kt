/*
 * Builds a full-width, vertically scrolling Column from a StellaScrollState, with an outer padding
 * that is marked as consumed window insets and an inner content padding that scrolls with the
 * children. The ime padding is applied last and inside the scroll, so an open keyboard adds space
 * the user can scroll past.
 */
package stella.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.Theme
import stella.StellaScrollState
import stella.rememberStellaScrollState
import androidx.compose.foundation.verticalScroll

/**
 * Only padding and scrollState are read; the other padding and state arguments just feed their
 * defaults, so passing padding overrides innerPadding and paddingValues.
 */
@Composable
fun StellaColumn(
    modifier: Modifier = Modifier,
    innerPadding: PaddingValues = PaddingValues(),
    stellaScrollState: StellaScrollState = rememberStellaScrollState(),
    contentPadding: PaddingValues = PaddingValues(all = Theme.dimens.contentPadding),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    scrollState: StellaScrollState = stellaScrollState,
    paddingValues: PaddingValues = innerPadding,
    padding: PaddingValues = paddingValues,
    content: @Composable ColumnScope.() -> Unit
) {
    // Padding outside verticalScroll stays fixed, while contentPadding scrolls. imePadding
    // subtracts consumed insets: with bottom padding 56dp and a 300dp keyboard, it adds 244dp.
    Column(
        modifier = modifier.fillMaxWidth(fraction = 1f).padding(paddingValues = padding)
            .consumeWindowInsets(paddingValues = padding).verticalScroll(state = scrollState.scrollState)
            .padding(paddingValues = contentPadding).imePadding(),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment
    ) {
        content()
    }
}
