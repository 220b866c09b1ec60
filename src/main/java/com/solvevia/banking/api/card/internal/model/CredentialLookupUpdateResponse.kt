package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.CredentialLookupStatus
import com.solvevia.banking.api.card.model.CredentialLookupUpdate

/**
 * A processed credential lookup as the card service sends it: its status and the card's full
 * number and verification code.
 */
internal data class CredentialLookupUpdateResponse(val status: String?, val result: ResultData?) {

    data class ResultData(val pan: String?, val verification: VerificationData?)

    data class VerificationData(val code: String?)

    fun toCredentialLookupUpdate(relationships: RelationshipsData?) = CredentialLookupUpdate(
        CredentialLookupStatus.create(status),
        CredentialLookupUpdate.Result(result?.pan, CredentialLookupUpdate.Verification(result?.verification?.code)),
    )
}
