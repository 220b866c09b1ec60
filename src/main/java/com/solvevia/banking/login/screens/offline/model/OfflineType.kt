package com.solvevia.banking.login.screens.offline.model

/**
 * Why the device is offline: the network is there but unusable, or it is switched off. Passed to
 * the offline screen as a navigation argument.
 */
enum class OfflineType {
    BadNetwork,
    NetworkTurnedOff,
}
