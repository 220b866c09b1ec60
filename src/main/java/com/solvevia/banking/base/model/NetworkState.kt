package com.solvevia.banking.base.model

/**
 * Connection state of the device as the app sees it.
 */
sealed class NetworkState {
    object Connected : NetworkState()
    object ConnectedToUnstableNetwork : NetworkState()
    object Disconnected : NetworkState()
}
