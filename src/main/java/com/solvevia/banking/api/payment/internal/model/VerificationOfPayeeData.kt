package com.solvevia.banking.api.payment.internal.model

/** The payment endpoints take and give the customer's payee decision as the SEPA credit transfer ones do. */
typealias PatchVerificationOfPayeeRequest = com.solvevia.banking.api.sepacredittransfer.internal.model.PatchVerificationOfPayeeRequest
typealias PatchVerificationOfPayeeResponse = com.solvevia.banking.api.sepacredittransfer.internal.model.PatchVerificationOfPayeeResponse

/** The payment endpoints describe an IBAN as the account endpoints do. */
typealias IbanData = com.solvevia.banking.api.account.internal.model.IbanResponse
