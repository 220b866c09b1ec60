package com.solvevia.banking.transfers.model

/**
 * What a transfer does: the kind of account it leaves or enters, or whether it repeats or edits an
 * earlier one.
 */
enum class TransferAction {
    GIRO_ACCOUNT_PAY_OUT,
    SAVINGS_ACCOUNT_PAY_IN,
    SAVINGS_ACCOUNT_PAY_OUT,
    CREDIT_CARD_PAY_IN,
    CREDIT_CARD_PAY_OUT,
    SCHEDULED_TRANSFER,
    EDIT_SCHEDULED_TRANSFER,
    RE_TRANSFER,
}
