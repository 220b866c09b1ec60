package com.solvevia.banking.transfers.domain

/** The severity the bank gives a message on a payment. */
enum class MessageSeverity(val value: String) {
    ERROR("ERROR"),
}
