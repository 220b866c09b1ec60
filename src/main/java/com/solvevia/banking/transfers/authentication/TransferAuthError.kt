package com.solvevia.banking.transfers.authentication

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.text3.Text

/**
 * Built with no message, so message is null; each subclass carries its Text instead.
 */
@z_2(parameters = 0)
sealed class TransferAuthError : Exception() {

    /**
     * Exception occurring while transfer confirmation.
     * @property errorMessage Custom message for transfer error.
     */
    @z_2(parameters = 0)
    class TransferError(val errorMessage: Text) : TransferAuthError()

    /**
     * Exception occurring while transfer confirmation.
     * @property notConfirmedMessage Custom message for transfer error.
     */
    @z_2(parameters = 0)
    class TransferNotConfirmed(val notConfirmedMessage: Text) : TransferAuthError()
}
