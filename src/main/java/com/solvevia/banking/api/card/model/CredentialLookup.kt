package com.solvevia.banking.api.card.model

import com.solvevia.banking.api.card.internal.model.CredentialLookupId
import com.solvevia.banking.api.core.model.MfaId
import java.io.Serializable

/**
 * A started lookup of a card's credentials, waiting for the MFA process [mfaId].
 */
data class CredentialLookup(
    val credentialLookupId: CredentialLookupId,
    val mfaId: MfaId,
    val status: CredentialLookupStatus
) : Serializable
