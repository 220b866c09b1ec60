package com.solvevia.banking.accounts.screens.privolor.model

/**
 * Why a change of the instant payment limit did not go through.
 */
sealed class InstantPaymentLimitChangeError : Throwable() {
    object InstantPaymentLimitChangeFailed : InstantPaymentLimitChangeError()
    object InstantPaymentLimitChangeNotConfirmed : InstantPaymentLimitChangeError()
    object InstantPaymentLimitChangeExpired : InstantPaymentLimitChangeError()
    object InstantPaymentLimitUnknownChangeError : InstantPaymentLimitChangeError()
}
