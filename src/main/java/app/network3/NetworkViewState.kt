/*
 * Models two network screen states that share a reconnecting flag and a connected-again event,
 * which defaults to consumed(). The unavailable variant fixes isReconnecting to true, while the
 * turned-off variant lets the caller set it and defaults it to false.
 */
package app.network3

import androidx.compose.runtime.internal.StabilityInferred as z_2
import ui.state.EventState
import ui.state.consumed

@z_2(parameters = 0)
sealed class NetworkViewState(
    open val isReconnecting: Boolean,
    open val isConnectedAgain: EventState<Boolean>
) {
    @z_2(parameters = 0)
    data class NetworkUnavailableViewState(
        override val isConnectedAgain: EventState<Boolean> = consumed()
    ) : NetworkViewState(
        isReconnecting = true,
        isConnectedAgain = isConnectedAgain,
    )

    @z_2(parameters = 0)
    data class NetworkTurnedOffViewState(
        override val isReconnecting: Boolean = false,
        override val isConnectedAgain: EventState<Boolean> = consumed(),
    ) : NetworkViewState(
        isReconnecting = isReconnecting,
        isConnectedAgain = isConnectedAgain,
    )
}
