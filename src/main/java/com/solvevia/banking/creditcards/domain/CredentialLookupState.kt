/*
 * Holds the state of a credential lookup for one cardId; a new state starts at MFA_REQUIRED with
 * no lookup id, MFA id, CVV or PAN, and copy can set those fields later.
 */
package com.solvevia.banking.creditcards.domain

import com.solvevia.banking.api.card.internal.model.CredentialLookupId
import com.solvevia.banking.api.card.model.CredentialLookupStatus
import com.solvevia.banking.api.core.model.MfaId

data class CredentialLookupState(
    val cardId: String,
    val credentialLookupId: CredentialLookupId? = null,
    val mfaId: MfaId? = null,
    val status: CredentialLookupStatus = CredentialLookupStatus.MFA_REQUIRED,
    val cvv: String? = null,
    val pan: String? = null
)
