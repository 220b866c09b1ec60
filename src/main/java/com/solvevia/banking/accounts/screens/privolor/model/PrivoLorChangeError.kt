package com.solvevia.banking.accounts.screens.privolor.model

/**
 * Why a change of the instant payment limit did not go through.
 */
sealed class PrivoLorChangeError : Throwable() {
    object PrivoLorChangeFailed : PrivoLorChangeError()
    object PrivoLorChangeNotConfirmed : PrivoLorChangeError()
    object PrivoLorChangeExpired : PrivoLorChangeError()
    object PrivoLorUnknownChangeError : PrivoLorChangeError()
}
