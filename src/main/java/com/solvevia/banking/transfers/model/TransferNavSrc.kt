package com.solvevia.banking.transfers.model

/** Where a transfer was started from. */
enum class TransferNavSrc {
    DEFAULT_TRANSFER,
    PHOTO_TRANSFER,
    QRCODE_TRANSFER,
}
