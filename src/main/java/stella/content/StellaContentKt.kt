package stella.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.G1_2
import androidx.compose.foundation.layout.H1_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.p1_2
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme
import app.ui.util.plus
import stella.StellaScrollState

/**
 * Grid whose scroll position lives in stellaScrollState.lazyGridState; by default it has two fixed
 * columns and uses the theme's content padding.
 */
@Composable
internal fun StellaLazyVerticalGrid(
    modifier: Modifier = Modifier,
    innerPadding: PaddingValues,
    stellaScrollState: StellaScrollState,
    contentPadding: PaddingValues = PaddingValues(Theme.dimens.contentPadding),
    verticalArrangement: Arrangement.Vertical = Arrangement.a.j(),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.a.i(),
    cells: GridCells = GridCells.Fixed(2),
    content: LazyGridScope.() -> Unit,
) {
    // innerPadding goes into the modifier chain here and is also combined with contentPadding
    // below, so both places see it.
    val modifier2 = H1_2.a(G1_2.c(p1_2.f(modifier, 0.0f, 1, null), innerPadding))

    // Combined with the plus operator from app.ui.util before being passed as the grid's content
    // padding.
    val paddingOffsets = innerPadding + contentPadding

    LazyVerticalGrid(
        modifier = modifier2,
        state = stellaScrollState.lazyGridState,
        columns = cells,
        contentPadding = paddingOffsets,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
        content = content,
    )
}
