package com.solvevia.banking.api.core.model

/**
 * A second-factor process of the core API and how far it has come.
 */
data class MfaProcess(
    val id: MfaId,
    val status: MfaStatus
)
