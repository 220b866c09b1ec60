package com.solvevia.banking.creditcards.domain

import com.solvevia.banking.api.card.internal.model.CredentialLookupId
import com.solvevia.banking.api.card.model.CredentialLookupStatus
import com.solvevia.banking.api.core.model.MfaId

/**
 * A lookup of the card's full number and verification code; each step of the lookup copies in
 * what it learned. A new one needs only cardId.
 */
data class CredentialLookupDTO(
    val cardId: String,
    val credentialLookupId: CredentialLookupId? = null,
    val mfaId: MfaId? = null,
    val status: CredentialLookupStatus = CredentialLookupStatus.MFA_REQUIRED,
    val verificationCode: String? = null,
    val pan: String? = null
)
