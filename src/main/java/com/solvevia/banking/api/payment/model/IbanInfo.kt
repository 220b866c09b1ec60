package com.solvevia.banking.api.payment.model

/**
 * The payment API describes an IBAN the same way as the account API.
 */
typealias IbanInfo = com.solvevia.banking.api.account.model.IbanInfo
