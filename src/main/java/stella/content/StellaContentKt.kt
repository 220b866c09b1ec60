/*
 * Wraps LazyVerticalGrid with screen defaults: it fills the available size, adds padding for the
 * navigation bar, and scrolls through the lazyGridState held by the passed StellaScrollState.
 * Because that state lives outside the grid, code that shares the StellaScrollState can observe or
 * drive the scroll position.
 */
package stella.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme
import com.solvevia.banking.uilibrary.compose.util.plus
import stella.StellaScrollState

/**
 * innerPadding has no default, so every caller must supply it. The other layout parameters default
 * to two fixed columns, top and start arrangement, and the theme's content padding.
 */
@Composable
internal fun StellaLazyVerticalGrid(
    modifier: Modifier = Modifier,
    innerPadding: PaddingValues,
    stellaScrollState: StellaScrollState,
    contentPadding: PaddingValues = PaddingValues(Theme.dimens.contentPadding),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    cells: GridCells = GridCells.Fixed(2),
    content: LazyGridScope.() -> Unit,
) {
    // innerPadding is applied once, combined with contentPadding below, so the grid content
    // scrolls beneath the scaffold bars.
    val modifier2 = modifier.fillMaxSize().navigationBarsPadding()

    // Combined with the plus operator from compose.util before being passed as the grid's content
    // padding.
    val paddingOffsets = innerPadding + contentPadding

    // content runs inside LazyGridScope, so callers declare their cells with the grid's item DSL.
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
