/*
 * Defines three singleton events a network screen can raise, and the sealed interface lets a when
 * over them be exhaustive.
 */
package app.network3

import androidx.compose.runtime.internal.StabilityInferred as z_2

sealed interface NetworkEvent {
    @z_2(parameters = 0)
    data object GoToNetworkSettings : NetworkEvent
    @z_2(parameters = 0)
    data object CheckConnection : NetworkEvent
    @z_2(parameters = 0)
    data object ConnectedAgain : NetworkEvent
}
