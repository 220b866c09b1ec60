package com.solvevia.banking.accounts.domain.model

/**
 * One row of a transaction list PDF: the date, the counterparty text and the amount, all as shown.
 */
data class PdfTransactionListItem(
    val date: String,
    val title: String,
    val transactionAmount: String
)
