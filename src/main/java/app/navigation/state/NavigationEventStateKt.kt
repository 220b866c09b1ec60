/*
 * Creates the navigation state once per composition and copies the latest arguments into it after
 * every successful recomposition.
 */
package app.navigation.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import app.navigation.model.DataPoint

/**
 * Remembers the [NavigationEventState] and keeps it in sync with the given info.
 */
@Composable
fun <T : DataPoint> rememberNavigationEventState(
    currentInfo: T,
    backInfo: List<T> = listOf(),
    forwardInfo: List<T> = listOf()
): NavigationEventState<T> {
    // Constructor arguments only seed the first instance; later argument changes reach it solely
    // through the SideEffect below.
    val state = remember { NavigationEventState(currentInfo, backInfo, forwardInfo) }
    SideEffect {
        state.currentInfo = currentInfo
        state.backInfo = backInfo
        state.forwardInfo = forwardInfo
    }
    return state
}
