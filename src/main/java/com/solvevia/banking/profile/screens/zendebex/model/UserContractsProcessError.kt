package com.solvevia.banking.profile.screens.zendebex.model

/**
 * How adding an owner through the two-factor device's protected process can end without success.
 */
sealed class UserContractsProcessError(message: String) : Exception(message) {
    /** The process was still waiting for the device's confirmation when polling gave up. */
    object MfaProtectedProcessNotConfirmed : UserContractsProcessError("Protected process not confirmed")

    /** The process failed, or ended in an unknown state. */
    object MfaProtectedProcessFailed : UserContractsProcessError("Protected process failed")

    /** The process came back without a status, or with one this flow does not know. */
    object MfaProtectedProcessUnknownError : UserContractsProcessError("Protected process ended with an unknown status")
}
