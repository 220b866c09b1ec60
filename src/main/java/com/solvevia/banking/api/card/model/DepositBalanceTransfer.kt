package com.solvevia.banking.api.card.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/**
 * Money moved onto a credit card; the MFA process [mfa] must approve it before it is processed.
 */
data class DepositBalanceTransfer(
    val id: Identifier,
    val amount: Amount,
    val transferStatus: DepositBalanceTransferStatus,
    val mfa: Mfa
) : Serializable {

    data class Mfa(val mfaId: MfaId) : Serializable
}
