/*
 * Maps one entry of the loan list into the domain LoanData.
 */
package com.solvevia.banking.api.loans.internal.model

import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.loans.model.LoanData

/**
 * Attributes of a loan in the loan list.
 */
internal data class LoanDataResponse(
    val displayName: String? = null,
    val accountId: String? = null
) {
    /**
     * The account info is built only when accountId is present. A loan without one gets a null
     * loanAccountInfo, not an empty wrapper.
     */
    fun toLoanData(id: String) = LoanData(
        id = Id(id),
        displayName = displayName,
        loanAccountInfo = accountId?.let { LoanData.LoanAccountInfo(Id(it)) }
    )
}
