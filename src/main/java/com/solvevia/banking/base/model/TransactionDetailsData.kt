package com.solvevia.banking.base.model

import com.solvevia.banking.api.account.model.IbanInfo
import com.solvevia.banking.api.chargeback.model.DebitCardChargebackEligibility

/** What a transaction's details add to the transaction: whether it may be charged back, and the counterparty's bank. */
data class TransactionDetailsData(
    val eligibility: DebitCardChargebackEligibility? = null,
    val ibanInfo: IbanInfo? = null,
)
