package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.CredentialLookupUpdateRequest

/**
 * The new status of a credential lookup, as the card service takes it.
 */
internal data class CredentialLookupUpdateRequestData(val status: String) {

    companion object {
        fun fromCredentialLookupUpdateRequest(request: CredentialLookupUpdateRequest) =
            CredentialLookupUpdateRequestData(request.status.value)
    }
}
