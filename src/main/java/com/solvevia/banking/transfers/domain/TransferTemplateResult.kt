package com.solvevia.banking.transfers.domain

/**
 * Shared key for the result posted after a transfer template is created.
 */
const val TRANSFER_TEMPLATE_CREATED = "transfer_template_created"
