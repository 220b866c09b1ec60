package com.solvevia.banking.transfers.model

/** The field of a transfer that an edit dialog changes. */
enum class TransferEditMode {
    EDIT_AMOUNT,
    EDIT_CREDITOR,
    EDIT_DESCRIPTION,
    EDIT_CUSTOMER_REFERENCE,
    EDIT_LAST_EXECUTION_DATE,
}
