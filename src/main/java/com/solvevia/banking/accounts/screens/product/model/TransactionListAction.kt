package com.solvevia.banking.accounts.screens.product.model

/**
 * What a click in the transaction list of a product asks for.
 */
enum class TransactionListAction {
    ACCOUNT_BALANCE,
    ACCOUNT_MORE,
    DETAILS,
    TRANSACTION_PAY_OUT,
    TRANSACTION_SAVINGS_PAY_IN,
    TRANSACTION_SAVINGS_PAY_OUT,
    TRANSACTION_CREDIT_CARD_PAY_IN,
    TRANSACTION_CREDIT_CARD_PAY_OUT,
    CREDIT_CARD_TRANSACTION_INFO,
    CREDIT_CARD_TRANSACTION,
    MY_BAUFI,
    MY_BAUFI_CLOSE,
    TRANSACTIONS_EXPORT
}
