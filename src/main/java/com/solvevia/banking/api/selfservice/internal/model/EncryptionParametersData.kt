/*
 * Holds the four encryption fields and copies them, in declaration order, into an f_2 through
 * toEncryptionParameters.
 */
package com.solvevia.banking.api.selfservice.internal.model

import com.solvevia.banking.api.selfservice.model.EncryptionParameters as f_2

internal data class EncryptionParametersData(
    val alg: String,
    val enc: String,
    val kid: String,
    val encryptionKey: String
) {

    fun toEncryptionParameters() = f_2(alg, enc, kid, encryptionKey)
}
