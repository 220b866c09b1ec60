package com.solvevia.banking.api.documentexchange.internal.model

/**
 * The body of a statement of charges request: the account's IBAN.
 */
data class StatementOfChargesRequest(val iban: String)
