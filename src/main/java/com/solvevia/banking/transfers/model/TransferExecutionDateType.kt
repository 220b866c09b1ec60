package com.solvevia.banking.transfers.model

/** Which execution date the date picker sets. */
enum class TransferExecutionDateType {
    NONE,
    IS_RECURRING_TRANSFER_FIRST_DATE,
    IS_RECURRING_TRANSFER_LAST_DATE,
}
