package com.solvevia.banking.api.card.model

import java.io.Serializable

/**
 * A processed credential lookup: its status and the card's full number and verification code.
 */
data class CredentialLookupUpdate(
    val status: CredentialLookupStatus,
    val result: Result
) : Serializable {

    data class Result(val pan: String?, val verification: Verification) : Serializable

    data class Verification(val code: String?) : Serializable
}
