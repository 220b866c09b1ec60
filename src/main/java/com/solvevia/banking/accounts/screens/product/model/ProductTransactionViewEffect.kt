/*
 * Effects that the product transaction screens send once, for errors and for navigation.
 */
package com.solvevia.banking.accounts.screens.product.model

import com.solvevia.banking.api.loans.model.LoanDetails

/**
 * One-off effects of the product transaction screens.
 */
sealed class ProductTransactionViewEffect {
    data class Error(val cause: Throwable) : ProductTransactionViewEffect()
    object NavigateToMyBaufi : ProductTransactionViewEffect()
    object NavigateToAccountDetails : ProductTransactionViewEffect()
    /**
     * Only this navigation effect carries data: the loan whose details screen opens.
     */
    data class NavigateToLoanDetails(val loanDetails: LoanDetails) : ProductTransactionViewEffect()
}
