package com.solvevia.banking.api.card.model

import java.io.Serializable

/**
 * Describes the information needed to update the credential lookup of a card.
 *
 * @property status the new status of a credential lookup
 */
data class CredentialLookupUpdateRequest(val status: CredentialLookupStatus) : Serializable
