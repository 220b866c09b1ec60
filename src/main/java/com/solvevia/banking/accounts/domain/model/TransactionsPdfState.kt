package com.solvevia.banking.accounts.domain.model

import com.solvevia.banking.customerdetails.domain.CustomerDetails

/**
 * The rows of a transaction list PDF and the customer details for its header.
 */
data class TransactionsPdfState(
    val transactions: List<PdfTransactionListItem>,
    val customerDetails: CustomerDetails = CustomerDetails()
)
