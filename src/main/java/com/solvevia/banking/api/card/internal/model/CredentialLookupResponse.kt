package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.CredentialLookup
import com.solvevia.banking.api.card.model.CredentialLookupStatus
import com.solvevia.banking.api.core.model.MfaId

/**
 * A started credential lookup as the card service sends it: the MFA process that guards it and
 * its status.
 */
internal data class CredentialLookupResponse(val mfaId: String?, val status: String?) {

    fun toCredentialLookup(id: String, relationships: RelationshipsData?) =
        CredentialLookup(CredentialLookupId(id), MfaId(mfaId.orEmpty()), CredentialLookupStatus.create(status))
}
