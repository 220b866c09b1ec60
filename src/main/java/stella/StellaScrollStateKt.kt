package stella

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable

/**
 * Creates a [StellaScrollState] via delegating to [rememberScrollState],
 * [rememberLazyListState], and [rememberLazyGridState].
 */
@Composable
fun rememberStellaScrollState(): StellaScrollState =
    StellaScrollState(rememberScrollState(), rememberLazyListState(), rememberLazyGridState())
