package com.solvevia.banking.api.selfservice.model

import java.io.Serializable

/**
 * Encryption parameters: algorithm, encryption method, key id and encryption key.
 */
data class EncryptionParameters(
    val alg: String,
    val enc: String,
    val kid: String,
    val encryptionKey: String
) : Serializable
