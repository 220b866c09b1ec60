/*
 * Turns an IBAN lookup answer into IbanInfo.
 */
package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.IbanBank
import com.solvevia.banking.api.account.model.IbanInfo
import com.solvevia.banking.api.core.model.common.Iban

data class IbanResponse(
    val iban: String,
    val bankName: String?,
    val bic: String?
) {
    /**
     * IbanBank is null only when both bankName and bic are null.
     */
    fun toIbanInfo() = IbanInfo(Iban(iban), if (bankName == null && bic == null) null else IbanBank(bankName, bic))
}
