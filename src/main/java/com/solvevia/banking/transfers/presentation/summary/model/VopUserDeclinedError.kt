package com.solvevia.banking.transfers.presentation.summary.model

/** The payee check of a transfer ended without the customer's confirmation. */
class VopUserDeclinedError(message: String) : Exception(message)
