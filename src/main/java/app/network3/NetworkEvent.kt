package app.network3

import H0.z_2

/**
 * One-shot screen events; none of them carries any data.
 */
sealed interface NetworkEvent {
    @z_2
    data object GoToNetworkSettings : NetworkEvent
    @z_2
    data object CheckConnection : NetworkEvent
    @z_2
    data object ConnectedAgain : NetworkEvent
}
