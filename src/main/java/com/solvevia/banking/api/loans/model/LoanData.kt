package com.solvevia.banking.api.loans.model

import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * A loan of the customer as the loan list gives it.
 * @property loanAccountInfo The account that books the loan, if it has one.
 */
data class LoanData(
    val id: Id,
    val displayName: String?,
    val loanAccountInfo: LoanAccountInfo?
) : Serializable {
    data class LoanAccountInfo(val accountId: Id) : Serializable
}
