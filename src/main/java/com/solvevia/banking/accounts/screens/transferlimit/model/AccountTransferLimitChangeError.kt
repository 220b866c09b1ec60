package com.solvevia.banking.accounts.screens.transferlimit.model

/** Why a change of an account's transfer limit did not take effect. */
sealed class AccountTransferLimitChangeError : Exception() {
    data object AccountTransferLimitChangeFailed : AccountTransferLimitChangeError()
    data object AccountTransferLimitChangePending : AccountTransferLimitChangeError()
    data object AccountTransferLimitChangeNotConfirmed : AccountTransferLimitChangeError()
    data object AccountTransferLimitUnknownChangeError : AccountTransferLimitChangeError()
}
