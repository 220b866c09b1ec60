/*
 * Compose-observable holder for a current item, back and forward lists and a configuration state,
 * where writes to these four trigger recomposition of readers, plus an unobserved pending event.
 */
package app.navigation.state

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.navigation.model.CardConfigurationState2
import app.navigation.model.DataPoint
import app.navigation.model.Event

/**
 * Holds the current, back and forward navigation info.
 */
@Stable
class NavigationEventState<T : DataPoint>(
    currentInfo: T,
    backInfo: List<T> = listOf(),
    forwardInfo: List<T> = listOf()
) {

    var state: CardConfigurationState2 by mutableStateOf(CardConfigurationState2.Default)

    var currentInfo by mutableStateOf(currentInfo)

    var backInfo by mutableStateOf(backInfo)

    var forwardInfo by mutableStateOf(forwardInfo)

    /**
     * A plain field rather than snapshot state, so assigning it never triggers recomposition.
     */
    var pendingEvent: Event<out DataPoint>? = null
}
